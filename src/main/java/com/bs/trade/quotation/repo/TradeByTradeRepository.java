/*
 * Declares an RxJava lookup of trade-by-trade data taking the last viewed id, last viewed max id
 * and a time span.
 */
package com.bs.trade.quotation.repo;

import com.bs.trade.main.bean.TradeByTradeApiBean;
import com.bs.trade.main.constant.MarketType;

import rx.Observable;

/**
 * 逐笔数据
 */

public interface TradeByTradeRepository {
    Observable<TradeByTradeApiBean> getTradeByTrade(MarketType marketType, String fundId, int lastViewId, int lastViewMaxId, int timeSpan);
}
