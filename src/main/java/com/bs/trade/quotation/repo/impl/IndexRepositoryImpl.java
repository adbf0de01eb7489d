/*
 * Fulfils IndexRepository by forwarding the market and offset to QuotationApi's index list request
 * and returning its Observable unchanged.
 */
package com.bs.trade.quotation.repo.impl;

import com.bs.trade.main.bean.IndexObjBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.repo.IndexRepository;

import java.util.List;

import rx.Observable;

public class IndexRepositoryImpl implements IndexRepository {
    @Override
    public Observable<List<IndexObjBean>> getIndexes(MarketType market, int offset, int limit) {
        return fetchIndexes(market,offset,limit);
    }

    private Observable<List<IndexObjBean>> fetchIndexes(MarketType market, int offset, int limit) {
        return QuotationApi.getInstance().getIndexList(market,offset);
    }
}
