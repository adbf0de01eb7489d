/*
 * Remote source of trade-by-trade records that hands back the quotation API's observable
 * unchanged, with no mapping, caching or retry.
 */
package com.bs.trade.quotation.repo.impl;

import com.bs.trade.main.bean.TradeByTradeApiBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.repo.TradeByTradeRepository;

import rx.Observable;

public class TradeByTradeRemoteRepository implements TradeByTradeRepository {


    @Override
    public Observable<TradeByTradeApiBean> getTradeByTrade(MarketType marketType, String code, int start, int count, int pageFlag) {
        return queryTradeByTrade(marketType,code,start,count,pageFlag);
    }

    private Observable<TradeByTradeApiBean> queryTradeByTrade(MarketType marketType, String code, int start, int count, int pageFlag) {
        return QuotationApi.getInstance().getTradeList( marketType, code,  start,  count, pageFlag);

    }

}
