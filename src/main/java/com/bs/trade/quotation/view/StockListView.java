/*
 * Loading-aware callbacks for a paged stock list: first-page success, empty or error, then
 * appended pages and an end signal.
 */
package com.bs.trade.quotation.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.bean.StkBean;

import java.util.List;

public interface StockListView extends LoadingView {
     void onStkSuccess(List<StkBean> list);
     void onStkEmpty();
     void onStkError();
     void onLoadMore(List<StkBean> list);
     void onLoadMoreEnd();
}
