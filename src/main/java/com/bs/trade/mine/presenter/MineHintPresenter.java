/*
 * Feeds the account home page with adverts for one slot, the account amount used for a capital
 * check, per-account hints, and marking a hint as read. Requests are registered through
 * addSubscription. Ad loading and the capital check subscribe on the IO scheduler and deliver on
 * the main thread; the two hint calls set no schedulers.
 */
package com.bs.trade.mine.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.main.bean.MinePageHintBean;
import com.bs.trade.main.model.AdModel;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.mine.model.bean.AccountAmountResult;
import com.bs.trade.mine.view.MineHomeView2;
import com.bs.trade.api.TradeApi;


import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineHintPresenter extends BasePresenter<MineHomeView2> {
    private AdModel adModel;
    /**
     * Ads from every non-empty load are appended; nothing in this class clears the list.
     */
    private List<Ad> ads = new ArrayList<>();

    public void loadAdPics(Context context) {
        if (adModel == null) adModel = new AdModel();
        // subscribeOn affects the upstream wherever it sits in the chain, so the request runs on
        // io and results still arrive on the main thread.
        addSubscription(adModel.getAd02("1006")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiCallback<List<Ad>>(context) {
                    @Override
                    public void onSuccess(List<Ad> data) {
                        if (view == null) return;
                        view.resetRefreshStatus();
                        // The refresh status is reset for both empty and non-empty results; a null
                        // or empty list goes to onAdPicsEmpty.
                        if (CollectionUtils.isNullOrEmpty(data)) {
                            view.onAdPicsEmpty();
                        } else {
                            ads.addAll(data);
                            view.onAdPics(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.resetRefreshStatus();
                    }
                }));
    }

    public void checkCapitalIn(Context context) {
        addSubscription(TradeApi.getInstance().getAccountAmount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new com.bs.trade.api.ApiCallback<AccountAmountResult>(context, true) {
                    @Override
                    public void onSuccess(AccountAmountResult accountAmountResult) {
                        view.onCheckUserCapitalIn(accountAmountResult);
                        view.resetRefreshStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    public void loadUserHints(Context context, String accountId) {
        if (adModel == null) adModel = new AdModel();
        // No schedulers are set, so the hints arrive on the thread the model's observable emits
        // on.
        addSubscription(adModel.getUserHintData(accountId)
                .subscribe(new ApiCallback<List<MinePageHintBean.ResultBean>>(context) {
                    @Override
                    public void onSuccess(List<MinePageHintBean.ResultBean> data) {
                        view.onUserHintData(data);
                    }
                }));
    }

    /**
     * Success is ignored; failures get ApiCallback's own handling.
     */
    public void markHintRead(Context context, int id) {
        if (adModel == null) adModel = new AdModel();
        addSubscription(adModel.readHintData(id)
                .subscribe(new ApiCallback<Object>(context) {
                    @Override
                    public void onSuccess(Object data) {

                    }
                }));
    }
}
