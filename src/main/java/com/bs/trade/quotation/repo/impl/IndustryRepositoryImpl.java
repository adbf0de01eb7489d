/*
 * Fulfils IndustryRepository by forwarding market and category id to QuotationApi's industry list
 * request and returning its Observable unchanged, with no caching.
 */
package com.bs.trade.quotation.repo.impl;

import com.bs.trade.main.bean.IndustryBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.repo.IndustryRepository;

import java.util.List;

import rx.Observable;

public class IndustryRepositoryImpl implements IndustryRepository {
    @Override
    public Observable<List<IndustryBean>> getIndustries(MarketType market, int categoryId) {
        return fetchIndustries(market, categoryId);
    }

    private Observable<List<IndustryBean>> fetchIndustries(MarketType market, int categoryId) {
        return QuotationApi.getInstance().getIndustryList(market, categoryId);
    }

}
