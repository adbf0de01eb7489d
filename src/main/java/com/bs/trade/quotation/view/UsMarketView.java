/*
 * Callbacks for a US market screen: index and rank refreshes, an index error with its Throwable,
 * and stopping the refresh indicator.
 */
package com.bs.trade.quotation.view;

import com.bs.trade.main.bean.MarketIndexBean;
import com.bs.trade.main.bean.MarketRankUSBean;

public interface UsMarketView {
    void hideRefresh();
    void refreshMarketIndex(MarketIndexBean marketIndexHKBean);  //刷新指数
    void refreshMarketRank(MarketRankUSBean rankUSBeans);   //刷新几条涨幅榜
    void onMarketIndexError(Throwable throwable);

}
