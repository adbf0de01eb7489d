/*
 * Loads fund detail and fund net worth for a FundDetailView through two models built in the
 * constructor. Each fetch is registered with addSubscription and sends success or failure to the
 * matching view callback, and failures are also posted to Bugly. No schedulers are applied here,
 * so threading is whatever the models' observables use.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.model.FinancialDetailModel;
import com.bs.trade.financial.model.FundWorthModel;
import com.bs.trade.financial.model.bean.FinancialDetailResultNew;
import com.bs.trade.financial.model.bean.FundWorthInfo;
import com.bs.trade.financial.view.FundDetailView;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 基金详情
 */
public class FundDetailPresenter extends BasePresenter<FundDetailView> {

    private FinancialDetailModel detailModel;

    private FundWorthModel worthModel;

    /**
     * Both models are built eagerly, so fetchDetail and fetchWorth can be called right after
     * construction.
     */
    public FundDetailPresenter() {
        detailModel = new FinancialDetailModel();
        worthModel = new FundWorthModel();
    }

    public void fetchDetail(Context context, String productId) {
        addSubscription(detailModel.fetchFinancialDetail(productId)
                .subscribe(new ApiCallback<FinancialDetailResultNew>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike in fetchWorth, the crash report here is posted even after the
                        // view has detached.
                        if (view != null) {
                            view.onDetailInfoError(e);
                        }
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onSuccess(FinancialDetailResultNew detailResult) {
                        if (view == null) {return;}
                        view.onDetailInfo(detailResult);
                    }
                }));
    }


    /**
     * Runs independently of fetchDetail; both can be in flight at once and can reach the view in
     * either order.
     */
    public void fetchWorth(Context context, String productId) {
        addSubscription(worthModel.fetchFundWorth(productId)
                .subscribe(new ApiCallback<FundWorthInfo>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Returning here also skips the crash report when no view is attached.
                        if (view == null) {return;}
                        view.onFundWorthError(e);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onSuccess(FundWorthInfo detailResult) {
                        if (view == null) {return;}
                        view.onFundWorth(detailResult);
                    }
                }));
    }

}
