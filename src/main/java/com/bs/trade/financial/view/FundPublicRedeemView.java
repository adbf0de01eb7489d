/*
 * Loading-screen callbacks for redeeming a public fund: the product detail or its Throwable, then
 * the redeem result as a FundApplyOrder, a timeout, or any other error without detail.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.financial.model.bean.FundApplyOrder;
import com.bs.trade.financial.model.bean.FundPublicDetailResult;

public interface FundPublicRedeemView extends LoadingView {
    void onDetailInfo(FundPublicDetailResult result);
    void onDetailInfoError(Throwable e);

    void onRedeemSuccess(FundApplyOrder result);
    void onRedeemOtherError();
    void onRedeemTimeOut();
}
