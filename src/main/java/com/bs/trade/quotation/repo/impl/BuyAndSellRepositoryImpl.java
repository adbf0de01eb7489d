/*
 * Fulfils BuyAndSellRepository by passing market, fund id and time span straight to the shared
 * QuotationApi instance's bid-and-ask request, with no caching or transformation of the returned
 * Observable.
 */
package com.bs.trade.quotation.repo.impl;

import com.bs.trade.main.bean.BuyAndSellBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.repo.BuyAndSellRepository;

import rx.Observable;

public class BuyAndSellRepositoryImpl implements BuyAndSellRepository {
    @Override
    public Observable<BuyAndSellBean> getBuyAndSell(MarketType marketType, String fundId, int timeSpan) {
        return fetchBuyAndSell(marketType, fundId, timeSpan);
    }

    private Observable<BuyAndSellBean> fetchBuyAndSell(MarketType marketType, String fundId, int timeSpan) {
        return QuotationApi.getInstance().getBidAndAsk(marketType,fundId,timeSpan);
    }
}
