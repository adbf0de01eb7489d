/*
 * Loads one page of financial orders for a list screen. loadFinancialOrder first checks login and
 * account state, then fetches the page through FinancialOrderListModel on an IO thread. It
 * delivers the outcome on the main thread to the attached ListDataView, as either the order data
 * or the error.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.baseclass.ListDataView;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.model.FinancialOrderListModel;
import com.bs.trade.financial.model.bean.FinancialOrder;
import com.bs.trade.main.helper.AccountHelper;

/**
 * @Package com.bs.trade.financial.presenter
 */
public class FinancialOrderPresenter extends BasePresenter<ListDataView> {

    /**
     * Built once in the constructor, so it is never null when loadFinancialOrder runs.
     */
    private FinancialOrderListModel orderModel;

    public FinancialOrderPresenter() {
        orderModel = new FinancialOrderListModel();
    }

    public void loadFinancialOrder(Context context, final int page) {

        // Both a logged-in user and an opened account are required. Otherwise no request is made
        // and the view gets no callback, so it must not wait for one.
        if (!AccountHelper.isLoggedIn() || !AccountHelper.isAccountOpened()) {
            return;
        }

        addSubscription(orderModel.fetchFinancialOrders(page)
					   .subscribeOn(rx.schedulers.Schedulers.io())
					   .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					   .subscribe(new ApiCallback<FinancialOrder>(context) {
						   @Override
						   public void onErrorHandled(Throwable errorBean) {

							   // The base ApiCallback handling runs before the view is notified.
							   super.onErrorHandled(errorBean);
							   // The view can detach while the request is in flight; the null
							   // check then drops the update.
							   if (view == null) return;
							   view.requestDataError(errorBean);
						   }

						   @Override
						   public void onSuccess(FinancialOrder bean) {

							   if (view == null) return;
							   view.requestDataSuccess(bean.data);
						   }
					   }));
    }
}
