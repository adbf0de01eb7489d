/*
 * Declares an RxJava lookup of buy and sell data for a market, fund id and time span.
 */
package com.bs.trade.quotation.repo;

import com.bs.trade.main.bean.BuyAndSellBean;
import com.bs.trade.main.constant.MarketType;

import rx.Observable;

/**
 * 买卖相关数据
 */

public interface BuyAndSellRepository {
    Observable<BuyAndSellBean> getBuyAndSell(MarketType marketType, String fundId, int timeSpan);
}
