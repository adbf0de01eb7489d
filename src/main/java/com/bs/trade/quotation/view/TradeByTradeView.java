/*
 * Callbacks for trade-by-trade lists: a fresh page, an appended page, a load-more error with its
 * cause, and a general fetch error.
 */
package com.bs.trade.quotation.view;

import com.bs.trade.main.bean.TradeByTradeApiBean;

public interface TradeByTradeView  {
    void onRefreshData(TradeByTradeApiBean data);
    void onLoadMore(TradeByTradeApiBean data);
    void onLoadMoreError(Throwable e);
    void onFetchError();
}
