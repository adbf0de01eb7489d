/*
 * Loads the two data sets of the insurance list screen, policies and ad banners, and reports each
 * result to the attached view. Models are created on first load and reused afterwards, and each
 * subscription goes through addSubscription so the base presenter holds it. Every callback checks
 * that a view is still attached before touching it. Policy results also close the waiting dialog
 * and reset the refresh indicator, on success, on an empty list and on failure.
 */
package com.bs.trade.insurance.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.insurance.model.PolicyModel;
import com.bs.trade.insurance.model.bean.PolicyBean;
import com.bs.trade.insurance.view.InsuranceListView;
import com.bs.trade.main.model.AdModel;
import com.bs.trade.main.model.bean.Ad;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class InsurancePresenter extends BasePresenter<InsuranceListView> {
    private PolicyModel policyModel;
    private AdModel adModel;

    public InsurancePresenter() {
    }

    /**
     * 获取广告栏数据
     */
    public void loadAds(final Context context) {
        if (adModel == null){
            adModel = new AdModel();
        }

        // Ads use the fixed placement key "1005"; a null or empty list and an error both end in
        // onNoAds.
        addSubscription(adModel.getAd02("1005").subscribe(new ApiCallback<List<Ad>>(context) {
            @Override
            public void onNext(List<Ad> ads) {
                if(view == null){
                    return;
                }
                if (!CollectionUtils.isNullOrEmpty(ads)) {
                    view.onAds(ads);
                } else {
                    view.onNoAds();
                }
            }

            @Override
            public void onErrorHandled(Throwable e) {
                super.onErrorHandled(e);
                if(view != null){
                    view.onNoAds();
                }
            }
        }));
    }

    /**
     * 获取保险产品列表
     */
    public void loadPolicies(final Context context) {
        if (policyModel == null) {
            policyModel = new PolicyModel();
        }

        Observable<List<PolicyBean>> policyObservable = policyModel.getPolicyList();
        // Network work runs on the io scheduler and results arrive on the main thread, since the
        // callbacks change views.
        addSubscription(policyObservable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<PolicyBean>>(context) {
                    @Override
                    public void onNext(List<PolicyBean> list) {
                        if (view == null) {
                            return;
                        }
                        view.dismissWaiting();
                        view.resetRefreshStatus();
                        if (CollectionUtils.isNullOrEmpty(list)) {
                            view.onPolicyListEmpty();
                            return;
                        }
                        view.onPolicyListSuccess(list);
                    }

                    @Override
                    public void onErrorHandled(Throwable e) {
                        // The base handler runs first, then the view is reset the same way as on
                        // success before the failure is reported.
                        super.onErrorHandled(e);
                        if (view == null) {
                            return;
                        }
                        view.dismissWaiting();
                        view.resetRefreshStatus();
                        view.onPolicyListFailed();
                    }
                }));
    }
}
