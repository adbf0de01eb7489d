/*
 * Loading-screen callbacks for an order detail: the detail arrives as a bean or an error message,
 * and a cancel reports success with the order number or an error text.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.financial.model.bean.FinancialOrderDetailBean;

public interface FinancialOrderDetailView extends LoadingView{
    void onFinancialOrderDetailError(String msg);

    void onFinancialOrderDetailSuccess(FinancialOrderDetailBean financialOrderDetailBean);

    void cancelFundPublicOrderSuccess(String orderNo);

    void cancelFundPublicOrderError(String errorMsg);
}
