/*
 * Backs the US market screen and delivers every result to UsMarketView. The market index and
 * ranking come from QuotationApi for MarketType.US, and tips come from an owned TipPresenter. Both
 * network loads are observed on the main thread and registered so detach can cancel them. detach
 * also detaches the tip presenter.
 */
package com.bs.trade.quotation.presenter;

import rx.android.schedulers.AndroidSchedulers;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.MarketIndexBean;
import com.bs.trade.main.bean.MarketRankUSBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.view.TipView;
import com.bs.trade.quotation.view.UsMarketView;

public class UsMarketPresenter extends BasePresenter {

    private UsMarketView view;
    /**
     * Built in the constructor from the TipView. It keeps its own subscriptions, so detach has to
     * forward to it.
     */
    private TipPresenter tipPresenter;



    public UsMarketPresenter(UsMarketView view,TipView tipView){
        this.view = view;
        tipPresenter = new TipPresenter(tipView);
    }

    public void loadMarketIndex(){
        addSubscription(QuotationApi.getInstance().getMarketIndex(MarketType.US)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<MarketIndexBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs even with no view. After that, the refresh
                        // indicator is hidden before onMarketIndexError, so a failed refresh still
                        // ends its spinner.
                        super.onError(e);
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
        // Only onNext is overridden. A failed ranking load falls back to ErrorSubscriber's default
        // handling, and the view hears nothing.
        addSubscription(QuotationApi.getInstance().getMarketRankUS()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<MarketRankUSBean>() {
                    @Override
                    public void onNext(MarketRankUSBean marketRankUSBean) {
                        if( view == null) return;
                        view.refreshMarketRank(marketRankUSBean);
                    }
                }));
    }

    public void loadTip(Context context, String market){
        tipPresenter.loadTip(context,market);
    }

    @Override
    public void detach() {
        super.detach();
        // Without this call, tip requests would outlive the screen, because they are not held in
        // this presenter's subscriptions.
        tipPresenter.detach();
    }
}
