/*
 * Loading-aware callbacks for a paged warrant list: first-page success, empty or error, then more
 * pages and an end signal.
 */
package com.bs.trade.quotation.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.bean.Warrant;

import java.util.List;

public interface WarrantListView extends LoadingView {
    void onWarrantSuccess(List<Warrant> list);

    void onWarrantEmpty();

    void onWarrantError();

    void onLoadMoreSuccess(List<Warrant> list);

    void onLoadMoreEnd();

}
