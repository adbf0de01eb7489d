/*
 * Loading-screen callbacks for a redemption: success with the order, a timeout, or any other
 * error, the last two carrying no detail.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.financial.model.bean.FinancialRedeemOrder;

public interface FinancialRedeemView extends LoadingView {
    void onRedeemSuccess(FinancialRedeemOrder financialRedeemOrder);
    void onRedeemOtherError();
    void onRedeemTimeOut();
}
