/*
 * Loads revenue records for one position, filtered by a type chosen by the caller, and forwards
 * them to a ListDataView as list data or as an error. The model is created on first use and reused
 * for later calls.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.baseclass.ListDataView;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.model.PositionRevenueModel;
import com.bs.trade.financial.model.bean.PositionRevenue;

/**
 * @Package com.bs.trade.financial.presenter
 */

public class PositionRevenuePresenter extends BasePresenter<ListDataView> {
    private PositionRevenueModel revenueModel;

    public void loadRevenue(Context context, int type, String positionId) {

        if (revenueModel == null) {
            revenueModel = new PositionRevenueModel();
        }
        // No login or account check is made before this request. type and positionId go to the
        // model unchanged.
        addSubscription(revenueModel.fetchPositionRevenueList(type, positionId).subscribe(new ApiCallback<PositionRevenue>(context, true) {

            @Override
            public void onSuccess(PositionRevenue revenue) {

                if (view == null) return;
                view.requestDataSuccess(revenue.data);
            }

            @Override
            public void onErrorHandled(Throwable errorBean) {

                if (view == null) return;
                // super.onErrorHandled is not called, so the view's requestDataError is the only
                // error handling.
                view.requestDataError(errorBean);

            }
        }));
    }
}
