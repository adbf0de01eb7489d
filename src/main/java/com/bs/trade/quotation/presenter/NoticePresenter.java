/*
 * Pages important notices for one security from AccountApi into the attached NoticeListView, 20
 * per request, and delivers them on the main thread. An empty cursor means a first load, and any
 * other cursor continues paging.
 */
package com.bs.trade.quotation.presenter;

import rx.android.schedulers.AndroidSchedulers;

import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.InformationBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.mine.login.api.AccountApi;
import com.bs.trade.quotation.view.NoticeListView;

import java.util.List;

public class NoticePresenter extends BasePresenter<NoticeListView> {
    public void loadNotice(MarketType marketType,String code, final String cursor) {
        // The subscription is registered with the base presenter so it can be cancelled. Each call
        // adds a new one, even if an earlier request is still running.
        addSubscription(
                AccountApi.getInstance().getImportantNews(marketType, code,20,cursor)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorSubscriber<List<InformationBean>>() {
                            @Override
                            public void onNext(List<InformationBean> Notices) {
                                if( view == null) return;
                                // A first load reports onNoticeSuccess for a non-empty list and
                                // onNoticeEmpty for a null or empty one. A paged load reports
                                // onLoadMore, or onLoadMoreEnd when the page is null or empty.
                                if (TextUtils.isEmpty(cursor)) {
                                    if (!CollectionUtils.isNullOrEmpty(Notices)) {
                                        view.onNoticeSuccess(Notices);
                                    } else {
                                        view.onNoticeEmpty();
                                    }
                                } else {
                                    if (!CollectionUtils.isNullOrEmpty(Notices)) {
                                        view.onLoadMore(Notices);
                                    } else {
                                        view.onLoadMoreEnd();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if( view == null) return;
                                // Errors reach the view only on a first load. A failed page
                                // request is ignored, and ErrorSubscriber's own onError is not
                                // invoked.
                                if (TextUtils.isEmpty(cursor)) {
                                    view.onNoticeError();
                                }
                            }

                        })
        );
    }
}
