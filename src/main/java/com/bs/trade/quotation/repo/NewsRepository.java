/*
 * Declares RxJava lookups for a news list, with a cache flag, and for one news item by fund id and
 * news id.
 */
package com.bs.trade.quotation.repo;

import com.bs.trade.main.bean.News;

import java.util.List;

import rx.Observable;

/**
 * 实时要闻或个股要闻
 */

public interface NewsRepository {
    Observable<List<News>> getNewsList(String fundId, String showSelf, int count, boolean ignoreCache);

    Observable<News> getNews(String fundId, String newsId);
}
