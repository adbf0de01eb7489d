/*
 * Loads the detail of one public fund position by order id and hands it to FundPublicPositionView.
 * The view's refresh state is reset on both success and failure, so a refresh ends whatever the
 * outcome. Failures are also reported to the crash reporter.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.model.FundPublicPositionDetailModel;
import com.bs.trade.financial.model.bean.FundPublicPositionDetail;
import com.bs.trade.financial.view.FundPublicPositionView;
import com.tencent.bugly.crashreport.CrashReport;

public class FundPublicPositionDetailPresenter extends BasePresenter<FundPublicPositionView> {

    /**
     * Created on the first load and reused afterwards.
     */
    private FundPublicPositionDetailModel publicPositionDetailModel;


    public void loadPublicPositionDetail(Context context, String orderId){

        if(publicPositionDetailModel==null){
            publicPositionDetailModel=new FundPublicPositionDetailModel();
        }
        // No schedulers are applied here, so threading depends on the model's observable.
        addSubscription(publicPositionDetailModel.fetchFundPublicPositionDetail(orderId).subscribe(new ApiCallback<FundPublicPositionDetail>(context) {

            @Override
            public void onSuccess(FundPublicPositionDetail result) {
                if(view == null) return;
                view.resetRefreshStatus();
                view.onPositionDetailSuccess(result);

            }

            @Override
            public void onErrorHandled(Throwable errorBean) {

                // super.onErrorHandled is not called, so this method is the only error handling.
                // The crash report is sent even after the view has detached.
                if (view != null) {
                    view.resetRefreshStatus();
                    view.onPositionDetailFailed();
                }
                CrashReport.postCatchedException(errorBean);
            }
        }));
    }


}
