/*
 * Supplies information lists from the account API and keeps the general feed, fetched with an
 * empty fund id, as JSON in common preferences under one key. getInformation either uses the
 * network stream alone or emits the stored copy first and the network result after it. Network
 * errors become empty streams, and a stream that ends without items is replaced by one null list,
 * so failures reach subscribers as that null.
 */
package com.bs.trade.quotation.repo.impl;

import android.text.TextUtils;

import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.ListUtils;
import com.bs.trade.main.bean.InformationBean;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.mine.login.api.AccountApi;
import com.bs.trade.quotation.repo.InformationRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class InformationRepositoryImpl implements InformationRepository {
    @Override
    public Observable<List<InformationBean>> getInformation(String fundId, int categoryId, boolean ignoreCache) {
        Observable<List<InformationBean>> result = null;
        // When ignoreCache is true, concat emits the stored list, if any, and subscribes to the
        // fetch only after that stream completes, so a subscriber can receive up to two lists.
        if (ignoreCache) {
            result = Observable.concat(getCachedImportantNews(), fetchInformation(fundId, categoryId));
        } else {
            result = fetchInformation(fundId, categoryId);
        }
        // Reached when neither source emitted, for example no stored JSON and a failed request.
        // The NoSuchElementException is emitted as an ordinary item and mapped to null, never
        // thrown, so subscribers get exactly one null list and must handle it.
        return result.switchIfEmpty(Observable.just(new NoSuchElementException()).map(new Func1<Object, List<InformationBean>>() {
            @Override
            public List<InformationBean> call(Object o) {
                return null;
            }
        }));
    }

    /**
     * The preference is read when this method is called, not on subscription; the stream emits the
     * parsed list once, or nothing when the string is empty or parses to a null or empty list.
     */
    private Observable<List<InformationBean>> getCachedImportantNews() {
        String cached = UserPrefs.getCommonString("IMPORTANT_NEWS");
        return Observable.just(cached)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                }).map(new Func1<String, List<InformationBean>>() {
                    @Override
                    public List<InformationBean> call(String s) {
                        // Parses the captured cached string, which holds the same value as s here.
                        return JsonUtils.fromJson(cached, ArrayList.class, InformationBean.class);
                    }
                }).filter(new Func1<List<InformationBean>, Boolean>() {
                    @Override
                    public Boolean call(List<InformationBean> informationBeans) {
                        return ListUtils.isNotEmpty(informationBeans);
                    }
                });
    }

    private Observable<List<InformationBean>> fetchInformation(final String fundId, int categoryId) {

        return AccountApi.getInstance().getLatestNews(fundId,categoryId).doOnNext(new Action1<List<InformationBean>>() {
            @Override
            public void call(List<InformationBean> informationBeans) {
                // Only requests with an empty fund id refresh the stored copy, so per-fund results
                // never overwrite what getCachedImportantNews returns.
                if(TextUtils.isEmpty(fundId)) {
                    UserPrefs.saveCommonString("IMPORTANT_NEWS", JsonUtils.toJson(informationBeans));
                }
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<InformationBean>>>() {
            @Override
            public Observable<? extends List<InformationBean>> call(Throwable throwable) {
                // A request error completes the stream without items, letting an earlier cached
                // list stand or letting switchIfEmpty in getInformation produce the null list.
                return Observable.empty();
            }
        });
    }
}
