/*
 * Pages news for one security from MarketInformationRepository into the attached NewsListView2, 20
 * items per request. An empty cursor marks a first load. Any other cursor continues an earlier
 * page.
 */
package com.bs.trade.quotation.presenter;

import rx.android.schedulers.AndroidSchedulers;

import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.InformationBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.repo.MarketInformationRepository;
import com.bs.trade.quotation.repo.impl.InformationRemoteRepository;
import com.bs.trade.quotation.view.NewsListView2;

import java.util.List;

public class NewsPresenter extends BasePresenter<NewsListView2> {

    private MarketInformationRepository newsRepo;

    public void loadNews(int type, MarketType marketType, String code, final String cursor) {

        // The repository is created lazily on the first load and reused for every later page.
        if (newsRepo == null) newsRepo = new InformationRemoteRepository();

        addSubscription(
                newsRepo.getMarketInformation(type, marketType, code,20, cursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<List<InformationBean>>() {
                    @Override
                    public void onNext(List<InformationBean> News) {
                        if( view == null) return;
                        // With an empty or null cursor, a non-empty list goes to onNewsSuccess and
                        // a null or empty list to onNewsEmpty. With a cursor, items go to
                        // onLoadMore, and an empty page goes to onLoadMoreEnd. For example, a
                        // cursor-based request that returns 0 items ends paging.
                        if (TextUtils.isEmpty(cursor)) {
                            if (!CollectionUtils.isNullOrEmpty(News)) {
                                view.onNewsSuccess(News);
                            } else {
                                view.onNewsEmpty();
                            }
                        } else {
                            if (!CollectionUtils.isNullOrEmpty(News)) {
                                view.onLoadMore(News);
                            } else {
                                view.onLoadMoreEnd();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if( view == null) return;
                        // Only first-load failures reach the view. A failed load-more is dropped,
                        // and super.onError is not called here.
                        if (TextUtils.isEmpty(cursor)) {
                            view.onNewsError();
                        }
                    }


                })
        );
    }


}
