/*
 * Fulfils TimeSharingRepository by forwarding each lookup to the shared QuotationApi instance and
 * returning its Observable unchanged: a time-span request, a request for one date string, and a
 * five-day request. Nothing is cached or transformed; the private fetch helpers only wrap the same
 * calls.
 */
package com.bs.trade.quotation.repo.impl;

import com.bs.trade.main.bean.TimeSharingApiBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.model.FiveDayTimeSharing;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.repo.TimeSharingRepository;

import rx.Observable;

public class TimeSharingRepositoryImpl implements TimeSharingRepository {



    /**
     * Calls QuotationApi directly, while the other two lookups go through private helpers that
     * make the same kind of call.
     */
    @Override
    public Observable<TimeSharingApiBean> getTimeSharingOnDate(MarketType marketType, String fundId, String date) {
        return QuotationApi.getInstance().getOneTimeSharing(marketType, fundId, date);
    }

    @Override
    public Observable<TimeSharingApiBean> getTimeSharing(MarketType marketType, String fundId, int timeSpan) {
        return fetchTimeSharing(marketType, fundId, timeSpan);
    }

    @Override
    public Observable<FiveDayTimeSharing> getFiveDayTimeSharing(MarketType marketType, String fundId) {
        return fetchFiveDayTimeSharing(marketType, fundId);
    }

    private Observable<TimeSharingApiBean> fetchTimeSharing(MarketType marketType, String fundId, int timeSpan) {
        return QuotationApi.getInstance().getTimeSharing(marketType, fundId, timeSpan);
    }

    private Observable<FiveDayTimeSharing> fetchFiveDayTimeSharing(MarketType marketType, String fundId) {
        return QuotationApi.getInstance().getFiveDayTimeSharing(marketType, fundId);
    }

}
