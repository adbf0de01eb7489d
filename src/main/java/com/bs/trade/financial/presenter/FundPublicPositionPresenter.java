/*
 * Loads a page of public fund positions for a list screen, with the page index and page size
 * chosen by the caller. A request is made only for a logged-in user with an opened account.
 * Results are delivered on the main thread and forwarded to the ListDataView as data or as an
 * error.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.baseclass.ListDataView;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.model.FundPublicPositionModel;
import com.bs.trade.financial.model.bean.FundPublicPosition;
import com.bs.trade.main.helper.AccountHelper;

/**
 * @Package com.bs.trade.financial.presenter
 */

public class FundPublicPositionPresenter extends BasePresenter<ListDataView> {

    /**
     * Built in the constructor, so loadPublicPosition never sees it null.
     */
    private FundPublicPositionModel publicPositionModel;


    public FundPublicPositionPresenter(){

      publicPositionModel=new FundPublicPositionModel();

    }

    public void loadPublicPosition(Context context,int pageIndex,int pageSize){

        // When either check fails the method returns without a request and without any view
        // callback.
        if (!AccountHelper.isLoggedIn() || !AccountHelper.isAccountOpened()) {
            return;
        }
        addSubscription(publicPositionModel.fetchFundPublicPositions(pageIndex,pageSize).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<FundPublicPosition>(context) {
                    @Override
                    public void onErrorHandled(Throwable errorBean) {


                        // The base ApiCallback handling runs before the view receives the error.
                        super.onErrorHandled(errorBean);
                        if (view == null) return;
                        view.requestDataError(errorBean);
                    }

                    @Override
                    public void onSuccess(FundPublicPosition position) {

                        if (view == null){
                            return;
                        }
                        // The list is read through getData() and passed on unchanged.
                        view.requestDataSuccess(position.getData());

                    }
                }));


    }




}
