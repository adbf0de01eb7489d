/*
 * Backs the financial position detail screen with two independent requests that share one lazily
 * created FinancialPositionDetailModel. loadPositionDetail fetches the position itself, and
 * loadHistoryValue fetches revenue history for a fund over a given interval. Either may be called
 * first, since each creates the model if needed. Detail failures reset the refresh state, notify
 * the view and go to the crash reporter; history failures only notify the view.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.model.FinancialPositionDetailModel;
import com.bs.trade.financial.model.bean.FinancialPositionDetail;
import com.bs.trade.financial.model.bean.PositionRevenue;
import com.bs.trade.financial.view.FinancialPositionView;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * @Package com.bs.trade.financial.presenter
 */
public class PositionDetailPresenter extends BasePresenter<FinancialPositionView> {

    /**
     * Shared by both load methods; whichever runs first creates it.
     */
    private FinancialPositionDetailModel detailModel;

    public void loadPositionDetail(Context context, String positionId) {

        if (detailModel == null) {
            detailModel = new FinancialPositionDetailModel();
        }
        addSubscription(detailModel.fetchFinancialPositionDetail(positionId).subscribe(new ApiCallback<FinancialPositionDetail>(context) {

            @Override
            public void onSuccess(FinancialPositionDetail positionDetail) {

                if (view == null) return;
                view.resetRefreshStatus();
                view.onPositionDetailSuccess(positionDetail);
            }

            @Override
            public void onErrorHandled(Throwable errorBean) {

                // super.onErrorHandled is not called here. The crash report is sent even after the
                // view has detached.
                if (view != null) {
                    view.resetRefreshStatus();
                    view.onPositionDetailFailed();
                }
                CrashReport.postCatchedException(errorBean);
            }
        }));
    }

    public void loadHistoryValue(Context context, int interval, String fundCode) {

        if (detailModel == null) {
            detailModel = new FinancialPositionDetailModel();
        }
        // interval and fundCode go to the model unchanged, and no refresh state is touched by this
        // request.
        addSubscription(detailModel.fetchPositionRevenue(interval, fundCode).subscribe(new ApiCallback<PositionRevenue>(context, true) {
            @Override
            public void onSuccess(PositionRevenue revenue) {

                if (view == null) return;
                // revenue.data is forwarded to the view as-is.
                view.requestHistoryValueSuccess(revenue.data);
            }

            @Override
            public void onErrorHandled(Throwable errorBean) {

                if (view == null) return;
                view.requestHistoryValueError(errorBean);
            }
        }));
    }
}
