/*
 * Loading-screen callbacks for subscribing to a fund: the reservation lookup yields a
 * ReservationBean or a Throwable; the balance check yields one currency's fund info, a plain
 * failure or a shortfall message with the order; submission ends in a SubscribeFundSuccessBean, a
 * timeout or an error message.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.financial.model.bean.FinancialBasicOrder;
import com.bs.trade.financial.model.bean.ReservationBean;
import com.bs.trade.financial.model.bean.SubscribeFundSuccessBean;
import com.bs.trade.trade.model.bean.AssetBean;

public interface FundSubscribeView extends LoadingView{
    void fetchReservationSuccess(ReservationBean bean);
    void fetchReservationException(Throwable e);
    void onBalanceInfoSuccess(AssetBean.CurrencyFundInfosBean bean);
    void onBalanceInfoFailed();
    void onBalanceNotEnough(String msg, FinancialBasicOrder order);
    void onOtherException(String error);
    void onTimeOutException();
    void subscribeFundSuccess(SubscribeFundSuccessBean subscribeFundSuccessBean);
}
