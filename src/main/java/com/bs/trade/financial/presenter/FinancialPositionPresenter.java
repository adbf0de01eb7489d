/*
 * Loads one page of financial positions for a list screen. It checks login and account state,
 * fetches through FinancialPositionModel, and forwards data or error to the ListDataView. Only
 * observeOn is applied here, so the thread the request itself runs on is whatever the model's
 * observable uses.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.baseclass.ListDataView;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.model.FinancialPositionModel;
import com.bs.trade.financial.model.bean.FinancialPosition;
import com.bs.trade.main.helper.AccountHelper;

/**
 * @Package com.bs.trade.financial.presenter
 */

public class FinancialPositionPresenter extends BasePresenter<ListDataView> {


    private FinancialPositionModel positionModel;


    public FinancialPositionPresenter() {
        positionModel = new FinancialPositionModel();
    }

    public void loadPosition(Context context, int pageIndex) {

        // If either check fails the method returns without a request and without any view
        // callback.
        if (!AccountHelper.isLoggedIn() || !AccountHelper.isAccountOpened()) {
            return;
        }
        // observeOn moves the callbacks to the main thread so they can update the view.
        addSubscription(positionModel.fetchFinancialPositions(pageIndex).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					   .subscribe(new ApiCallback<FinancialPosition>(context) {
						   @Override
						   public void onErrorHandled(Throwable errorBean) {

							   super.onErrorHandled(errorBean);
							   if (view == null) return;
							   view.requestDataError(errorBean);
						   }

						   @Override
						   public void onSuccess(FinancialPosition position) {

							   if (view == null) return;
							   // position.data is handed to the list as-is.
							   view.requestDataSuccess(position.data);
						   }
					   }));
    }


}
