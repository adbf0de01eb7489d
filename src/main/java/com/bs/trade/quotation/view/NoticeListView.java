/*
 * Loading-aware callbacks for a paged notice list: first-page success, empty or error, then
 * appended pages and an end-of-more signal.
 */
package com.bs.trade.quotation.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.bean.InformationBean;

import java.util.List;

public interface NoticeListView extends LoadingView {
    void onNoticeSuccess(List<InformationBean> list);

    void onNoticeEmpty();

    void onNoticeError();

    void onLoadMore(List<InformationBean> list);

    void onLoadMoreEnd();

}
