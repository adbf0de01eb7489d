/*
 * Declares an RxJava lookup of the industry list for a market and category id.
 */
package com.bs.trade.quotation.repo;

import com.bs.trade.main.bean.IndustryBean;
import com.bs.trade.main.constant.MarketType;

import java.util.List;

import rx.Observable;

public interface IndustryRepository {
    Observable<List<IndustryBean>> getIndustries(MarketType market, int categoryId);
}
