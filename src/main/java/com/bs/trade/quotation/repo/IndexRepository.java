/*
 * Declares an RxJava lookup of index entries for a market, taking an offset and a limit.
 */
package com.bs.trade.quotation.repo;

import com.bs.trade.main.bean.IndexObjBean;
import com.bs.trade.main.constant.MarketType;

import java.util.List;

import rx.Observable;

public interface IndexRepository {

    Observable<List<IndexObjBean>> getIndexes(MarketType market, int offset, int limit);
}
