/*
 * Backs the financial order detail screen. loadOrderDetail fetches one order, and
 * cancelFundPublicOrder cancels a public fund order; each reports to FinancialOrderDetailView. The
 * detail model is created with the presenter, and the cancel model only on the first cancel. A
 * cancel failure whose mapped error code is 100212 also posts an IntPair event on the default
 * EventBus.
 */
package com.bs.trade.financial.presenter;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.net.ApiException;
import com.bs.trade.R;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.model.FinancialOrderCancelModel;
import com.bs.trade.financial.model.FinancialOrderDetailModel;
import com.bs.trade.financial.model.bean.FinancialOrderDetailBean;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.view.FinancialOrderDetailView;
import com.bs.trade.main.helper.ApiErrorMapper;
import com.bs.trade.main.helper.ResUtils;

/**
 * @Package com.bs.trade.financial.presenter
 */

public class OrderPresenter extends BasePresenter<FinancialOrderDetailView> {


    /**
     * Package-private and created eagerly, unlike the cancel model.
     */
    FinancialOrderDetailModel orderModel = new FinancialOrderDetailModel();
    /**
     * Created on the first cancelFundPublicOrder call and reused afterwards.
     */
    private FinancialOrderCancelModel fundOrderModel;


    public void loadOrderDetail(Context context, String orderId, final int position) {

        // The order id and list position both go to the model. The refresh state is reset on
        // success and on failure.
        addSubscription(orderModel.fetchFinancialOrderDetail(orderId, position).subscribe(new ApiCallback<FinancialOrderDetailBean>(context, true) {
            @Override
            public void onErrorHandled(Throwable e) {

                if (view == null) return;
                view.resetRefreshStatus();
                // The view receives the exception's message string, which is null for exceptions
                // built without one.
                view.onFinancialOrderDetailError(e.getMessage());
            }

            @Override
            public void onSuccess(FinancialOrderDetailBean order) {

                if (view == null) return;
                view.resetRefreshStatus();
                view.onFinancialOrderDetailSuccess(order);

            }
        }));
    }


    public void cancelFundPublicOrder(Context context, String orderNo, String fundCode) {

        if (fundOrderModel == null) {
            fundOrderModel = new FinancialOrderCancelModel();
        }
        addSubscription(fundOrderModel.cancelFinancialOrder(orderNo, fundCode).subscribe(new ApiCallback<Object>(context, true) {
            @Override
            public void onSuccess(Object o) {

                if (view == null) return;
                // The success text comes from the fund_cancel_order_success resource, not from the
                // response, which is typed only as Object.
                view.cancelFundPublicOrderSuccess(ResUtils.getString2(R.string.fund_cancel_order_success));
            }

            // onError is overridden here rather than onErrorHandled, and super is not called, so
            // this method alone handles a failed cancel.
            @Override
            public void onError(Throwable e) {

                if (view == null) return;
                if (e instanceof ApiException) {
                    ApiException exception = (ApiException) e;
                    // The code is taken from ApiErrorMapper with this presenter's tag rather than
                    // directly from getCode(). Only a mapped value of 100212 posts the event.
                    int error = ApiErrorMapper.mapApiErrorCode(getTag(), exception);
                    if (error == 100212) {
                        EventBus.getDefault().post(new IntPair(11, 2));
                    }
                }
                // After the event check every failure reports a message: the exception's own text,
                // or fund_cancel_order_fail when that is null or empty.
                String msg = e.getMessage();
                if (TextUtils.isEmpty(msg)) {
                    view.cancelFundPublicOrderError(ResUtils.getString2(R.string.fund_cancel_order_fail));
                } else {
                    view.cancelFundPublicOrderError(msg);
                }
            }
        }));
    }

}
