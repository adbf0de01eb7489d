/*
 * Loads trade-by-trade records for one security, fixed at construction, through
 * TradeByTradeRepository into TradeByTradeView on the main thread. A start of -1 means refresh,
 * and any other start means load more.
 */
package com.bs.trade.quotation.presenter;

import rx.android.schedulers.AndroidSchedulers;

import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.main.bean.TradeByTradeApiBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.bs.trade.quotation.repo.TradeByTradeRepository;
import com.bs.trade.quotation.repo.impl.TradeByTradeRemoteRepository;
import com.bs.trade.quotation.view.TradeByTradeView;

public class TradeByTradePresenter extends BasePresenter {

    private final MarketType marketType;
    private final String code;
    private final TradeByTradeView view;
    private final TradeByTradeRepository repo;

    public TradeByTradePresenter(TradeByTradeView view, MarketType marketType, String code){
        this.view = view;
        this.marketType = marketType;
        this.code = code;
        repo = new TradeByTradeRemoteRepository();
    }

    public void loadTradeByTrade(final int start, int limit) {
        // An empty or null code makes every load a no-op, with no callback to the view.
        if (TextUtils.isEmpty(code)) return;

        // A fixed 50 is passed together with the caller's start and limit. Each call adds a new
        // subscription to the base presenter.
        addSubscription(repo.getTradeByTrade(marketType,code, start, 50, limit).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<TradeByTradeApiBean>(true) {
                    @Override
                    public void onErrorHandled(Throwable e) {
                        // start == -1 sends failures to onFetchError and results to onRefreshData.
                        // Any other start, for example 120, sends them to onLoadMoreError and
                        // onLoadMore. The view is not null-checked.
                        if( start == -1) view.onFetchError();
                        else view.onLoadMoreError(e);
                    }
                    @Override
                    public void onNext(TradeByTradeApiBean tradeByTradeApiBean) {
                        if( start == -1) view.onRefreshData(tradeByTradeApiBean);
                        else view.onLoadMore(tradeByTradeApiBean);
                    }
                })
        );
    }
}
