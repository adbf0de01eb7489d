/*
 * Declares an RxJava lookup of one quote panel for a market, date pattern and fund id.
 */
package com.bs.trade.quotation.repo;

import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.constant.MarketType;

import rx.Observable;

/**
 * 行情面板
 */

public interface PanelRepository {
    Observable<PanelBean> getPanel(MarketType market, int datePattern, String fundId);
}
