/*
 * Backs the HK market screen and delivers every result to HkMarketView. The market index and
 * ranking come from QuotationApi for MarketType.HK, tips from an owned TipPresenter, dialog ads
 * from AdManager and IPO centre info from TradeApi. Each network load is registered with
 * addSubscription so detach can cancel it. detach also detaches the tip presenter, because its
 * subscriptions are held separately.
 */
package com.bs.trade.quotation.presenter;

import rx.android.schedulers.AndroidSchedulers;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.api.ApiCallback;
import com.bs.trade.api.TradeApi;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.MarketIndexBean;
import com.bs.trade.main.bean.MarketRankHKBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.AdManager;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.mine.model.bean.IpoCenterInfoBean;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.view.HkMarketView;
import com.bs.trade.quotation.view.TipView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HkMarketPresenter extends BasePresenter {

    private HkMarketView view;
    /**
     * Created in the constructor and owned by this presenter. Its subscriptions live in its own
     * base presenter, which is why detach forwards to it.
     */
    private TipPresenter tipPresenter;

    public HkMarketPresenter(HkMarketView view, TipView tipView ){
        this.view = view;
        tipPresenter = new TipPresenter(tipView);
    }

    public void loadMarketIndex() {
        addSubscription(QuotationApi.getInstance().getMarketIndex(MarketType.HK)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<MarketIndexBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first, so ErrorSubscriber's handling happens even
                        // after the view is gone. The refresh indicator is then hidden before the
                        // error is reported, so a failed pull-to-refresh still stops spinning.
                        if( view==null)return;
                        view.hideRefresh();
                        view.onMarketIndexError(e);
                        LogUtils.logError(e, e.getMessage());
                    }

                    @Override
                    public void onNext(MarketIndexBean marketIndexBean) {
                        if( view == null) return;
                        view.hideRefresh();
                        view.refreshMarketIndex(marketIndexBean);
                    }
                }));

    }

    public void loadMarketRank(){
        // Only onNext is overridden, so errors get ErrorSubscriber's default handling. The view is
        // never told about a failed ranking load, and the refresh indicator is not hidden here.
        addSubscription(QuotationApi.getInstance().getMarketRankHK()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<MarketRankHKBean>() {
                    @Override
                    public void onNext(MarketRankHKBean marketRankHKBean) {
                        if( view == null) return;
                        view.refreshMarketRank(marketRankHKBean);
                    }
                }));
    }

    public void loadTip(Context context, String market){
        tipPresenter.loadTip(context,market);
    }

    @Override
    public void detach() {
        super.detach();
        tipPresenter.detach();
    }

    public void loadDialogAds(){
        // A null ad list does nothing. Otherwise the list is emitted with Observable.just and
        // delivered on the main thread. This subscription is not passed to addSubscription, so
        // detach does not cancel it.
        ArrayList<Ad> dialogAds = AdManager.getDialogAds();
        if( dialogAds != null){
            Observable.just(dialogAds)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorSubscriber<List<Ad>>() {
                        @Override
                        public void onNext(List<Ad> ads) {
                            view.onDialogAdNew(ads);
                        }
                        @Override
                        public void onError(Throwable e) {
                            LogUtils.logMessage(e.getMessage());
                        }
                    });
        }

    }

    /**
     * ipo信息
     */
    public void loadIpoCenter(Context context){
        // Unlike the quotation loads above, this chain adds no observeOn, so callbacks arrive on
        // whatever thread getIpoCenterInfo emits on. Errors are only logged.
        addSubscription(TradeApi.getInstance().getIpoCenterInfo()
                .subscribe(new ApiCallback<IpoCenterInfoBean>(context,true) {
                    @Override
                    public void onNext(IpoCenterInfoBean ipoCenterInfoBean) {
                        view.onIpoCenterSuccess(ipoCenterInfoBean);
                    }

                    @Override
                    public void onErrorHandled(Throwable e) {
                        LogUtils.logMessage(e.getMessage());
                    }
                }));
    }
}
