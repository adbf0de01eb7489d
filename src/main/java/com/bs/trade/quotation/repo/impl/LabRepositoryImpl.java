/*
 * Fulfils LabRepository by forwarding market type and category to QuotationApi's lab list request
 * and returning its Observable as is.
 */
package com.bs.trade.quotation.repo.impl;

import com.bs.trade.main.bean.LabBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.repo.LabRepository;

import java.util.List;

import rx.Observable;

public class LabRepositoryImpl implements LabRepository {
    @Override
    public Observable<List<LabBean>> getLabs(MarketType marketType, int category) {
        return fetchLabs(marketType, category);
    }

    private Observable<List<LabBean>> fetchLabs(MarketType marketType, int category) {
        return QuotationApi.getInstance().getLabList(marketType, category);
    }
}
