/*
 * Loading-aware callbacks for a paged news list: first-page success, empty or error, then appended
 * pages and an end-of-more signal.
 */
package com.bs.trade.quotation.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.bean.InformationBean;

import java.util.List;

public interface NewsListView2 extends LoadingView {
    void onNewsSuccess(List<InformationBean> list);

    void onNewsEmpty();

    void onNewsError();

    void onLoadMore(List<InformationBean> list);

    void onLoadMoreEnd();

}
