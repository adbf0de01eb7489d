/*
 * Callback contract for a paged alert list. Separate calls cover the first page, later pages, an
 * empty first result, the end of the list, and errors on first and on later loads.
 */
package com.bs.trade.mine.view;

import com.bs.trade.mine.model.bean.SystemMsgBean;
import com.tellabex.common.baseclass.LoadingView;

import java.util.List;

/**
 * Price-alert messages, page by page; each page also carries the newest alert's text (null when
 * there is none).
 */
public interface SysStockRemindMsgView extends LoadingView {

    void onNewMessageListSuccess(List<SystemMsgBean> messageList, String latestRemindContent);

    void onMoreMessageListSuccess(List<SystemMsgBean> messageList, String latestRemindContent);

    /**
     * Called instead of onNewMessageListSuccess when the first page has no items.
     */
    void onMessageListEmpty(String latestRemindContent);

    /**
     * May follow a success callback from the same answer when that page is short.
     */
    void onNoMoreMessage();

    void onMessageListError(Throwable e);

    void onMoreMessageListError(Throwable e);
}
