/*
 * Supplies news lists and single news items from QuotationApi, storing the list fetched with an
 * empty symbol as JSON under one preference key. getNewsList either fetches alone or emits the
 * stored list first and then the fetched one; fetch errors become empty streams, and an empty
 * outcome becomes one null list. getNews forwards straight to the detail request without caching.
 */
package com.bs.trade.quotation.repo.impl;

import android.text.TextUtils;

import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.ListUtils;
import com.bs.trade.main.bean.News;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.repo.NewsRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class NewsRepositoryImpl implements NewsRepository {

    /**
     * With ignoreCache true, concat emits the stored list when present and non-empty, then the
     * network list, so subscribers can receive two lists; otherwise only the network list. If
     * neither emits, switchIfEmpty sends a single null list.
     */
    @Override
    public Observable<List<News>> getNewsList(String fundId, String symbol, int lastPublishTime, boolean ignoreCache) {
        Observable<List<News>> result = null;
        if (ignoreCache) {
            result = Observable.concat(getCachedNews(), fetchNewsList(fundId, symbol, lastPublishTime));
        } else {
            result = fetchNewsList(fundId, symbol, lastPublishTime);
        }

        return result.switchIfEmpty(Observable.just(new NoSuchElementException()).map(new Func1<Object, List<News>>() {
            @Override
            public List<News> call(Object o) {
                return null;
            }
        }));
    }

    /**
     * fetchNews takes the news id first, so the arguments are passed in swapped order to match it.
     */
    @Override
    public Observable<News> getNews(String fundId, String newsId) {
        return fetchNews(newsId, fundId);
    }

    private Observable<List<News>> fetchNewsList(String fundId, String symbol, int lastPublishTime) {
        return QuotationApi.getInstance().getNewsList(fundId, symbol, lastPublishTime).doOnNext(new Action1<List<News>>() {
            @Override
            public void call(List<News> news) {
                // Only a request with an empty symbol overwrites the stored list, so
                // symbol-specific lists do not replace what getCachedNews returns.
                if (TextUtils.isEmpty(symbol)) {
                    UserPrefs.saveCommonString("REAL_TIME_NEWS", JsonUtils.toJson(news));
                }
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<News>>>() {
            @Override
            public Observable<? extends List<News>> call(Throwable throwable) {
                // Errors end the fetch without items; getNewsList then falls back to an earlier
                // cached emission or to its null list.
                return Observable.empty();
            }
        });
    }

    private Observable<News> fetchNews(String newsId, String fundId) {
        return QuotationApi.getInstance().getNewsDetail(newsId, fundId);
    }


    /**
     * Reads the preference at call time and emits the parsed list once, or nothing if the string
     * is empty or parses to a null or empty list.
     */
    private Observable<List<News>> getCachedNews() {
        String cached = UserPrefs.getCommonString("REAL_TIME_NEWS");
        return Observable.just(cached)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                }).map(new Func1<String, List<News>>() {
                    @Override
                    public List<News> call(String s) {
                        return JsonUtils.fromJson(cached, ArrayList.class, News.class);
                    }
                }).filter(new Func1<List<News>, Boolean>() {
                    @Override
                    public Boolean call(List<News> informationBeans) {
                        return ListUtils.isNotEmpty(informationBeans);
                    }
                });
    }


}
