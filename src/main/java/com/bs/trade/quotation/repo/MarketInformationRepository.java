/*
 * Declares an RxJava lookup of information items for a market page tab, given tab index, market,
 * fund id, item count and socket id.
 */
package com.bs.trade.quotation.repo;

import com.bs.trade.main.bean.InformationBean;
import com.bs.trade.main.constant.MarketType;

import java.util.List;

import rx.Observable;

/**
 * 行情页资讯入口
 */

public interface MarketInformationRepository {
    Observable<List<InformationBean>> getMarketInformation(int tabIndex, MarketType marketType, String fundId, int count, String socketId);
}
