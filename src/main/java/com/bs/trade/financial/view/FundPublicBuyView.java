/*
 * Callbacks for buying a public fund in three groups: product detail or its error; the balance
 * check, which succeeds, fails or reports a shortfall with the pending order; and the apply
 * result, a FundApplyOrder, an error message or a timeout.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.financial.model.bean.FinancialBasicOrder;
import com.bs.trade.financial.model.bean.FundApplyOrder;
import com.bs.trade.financial.model.bean.FundPublicDetailResult;

public interface FundPublicBuyView extends LoadingView{
    void onDetailInfo(FundPublicDetailResult result);
    void onDetailInfoError(Throwable e);


    void onBalanceInfoSuccess(String msg);
    void onBalanceInfoFailed();
    void onBalanceNotEnough(String msg, FinancialBasicOrder applyOrder);

    void applyFundSuccess(FundApplyOrder fundApplyOrder);
    void onOtherException(String error);
    void onTimeOutException();

}
