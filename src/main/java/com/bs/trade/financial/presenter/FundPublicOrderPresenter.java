/*
 * Lists public-fund position trades and cancels a subscription or redemption order, and reports
 * both to a FundPublicCancelView. Each model is created on its first call. When a cancel fails and
 * its mapped API error code is 100212, IntPair(11, 2) is also posted on EventBus. The view then
 * receives either the error message or a default failure string.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.net.ApiException;
import com.bs.trade.R;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.model.FinancialOrderCancelModel;
import com.bs.trade.financial.model.FundPublicPositionTradeModel;
import com.bs.trade.financial.model.bean.FundPublicPositionTradeBean;
import com.bs.trade.financial.view.FundPublicCancelView;
import com.bs.trade.main.helper.ApiErrorMapper;
import com.bs.trade.main.helper.ResUtils;

import org.greenrobot.eventbus.EventBus;

public class FundPublicOrderPresenter extends BasePresenter<FundPublicCancelView> {

    private FundPublicPositionTradeModel positionModel;

    private FinancialOrderCancelModel orderModel;

    /**
     * offset and limit page the results; prodCode, the account and the date range pass unchanged
     * to the model.
     */
    public void loadPublicPosition(Context context, int offset, int limit, String prodCode, String accountUuid, String beginDate, String endDate) {
        if (positionModel == null) {
            positionModel = new FundPublicPositionTradeModel();
        }
        addSubscription(positionModel.fetchFundPublicPositionTrades(offset, limit, prodCode, accountUuid, beginDate, endDate)
                .subscribe(new ApiCallback<FundPublicPositionTradeBean>(context, true) {
                    @Override
                    public void onSuccess(FundPublicPositionTradeBean bean) {
                        if (view == null) { return; }
                        view.requestDataSuccess(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This override does not call super.onError, so only the view learns of
                        // the failure.
                        if (view == null) { return; }
                        view.requestDataError(e);
                    }
        }));
    }


    /**
     * 取消基金公开交易申购赎回订单
     */
    public void cancelOrder(Context context, String tradeUuid, String accountUuid) {
        if (orderModel == null) {
            orderModel = new FinancialOrderCancelModel();
        }
        addSubscription(orderModel.cancelFinancialOrder(tradeUuid, accountUuid)
                .subscribe(new ApiCallback<Object>(context, true) {
                    @Override
                    public void onSuccess(Object o) {
                        if (view == null) {
                            return;
                        }
                        // The success text comes from string resources; the server response itself
                        // is ignored.
                        view.cancelFundPublicOrderSuccess(ResUtils.getString2(R.string.fund_cancel_order_success));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (view == null) {return;}
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            // The raw exception code is translated through ApiErrorMapper, using
                            // this callback's tag, before the comparison.
                            int errorCode = ApiErrorMapper.mapApiErrorCode(getTag(), apiException);
                            if (errorCode == 100212) {
                                EventBus.getDefault().post(new IntPair(11, 2));
                            }
                        }
                        // When the exception has no message, for example an empty string, the
                        // localised default failure text is shown instead.
                        final String errorMsg = e.getMessage();
                        if (TextUtils.isEmpty(errorMsg)) {
                            view.cancelFundPublicOrderError(ResUtils.getString2(R.string.fund_cancel_order_fail));
                        } else {
                            view.cancelFundPublicOrderError(errorMsg);
                        }
                    }
        }));
    }

}
