/*
 * Declares three time-sharing lookups for a market and fund id: by time span, for one date string,
 * and over five days, each delivered as an RxJava Observable.
 */
package com.bs.trade.quotation.repo;

import com.bs.trade.main.bean.TimeSharingApiBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.model.FiveDayTimeSharing;

import rx.Observable;

/**
 * 分时数据
 */

public interface TimeSharingRepository {
    Observable<TimeSharingApiBean> getTimeSharing(MarketType marketType, String fundId, int timeSpan);

    Observable<TimeSharingApiBean> getTimeSharingOnDate(MarketType marketType, String fundId, String date);

    Observable<FiveDayTimeSharing> getFiveDayTimeSharing(MarketType marketType, String fundId);
}
