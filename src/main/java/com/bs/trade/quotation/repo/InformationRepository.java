/*
 * Declares an RxJava lookup of information items by fund id and category, with a cache flag.
 */
package com.bs.trade.quotation.repo;

import com.bs.trade.main.bean.InformationBean;

import java.util.List;

import rx.Observable;

/**
 * 通用资讯
 */

public interface InformationRepository {
    Observable<List<InformationBean>> getInformation(String fundId, int categoryId, boolean ignoreCache);
}
