/*
 * Receives system message pages: a first page, an empty first page or its error, then further
 * pages, their errors, or a signal that no more messages exist.
 */
package com.bs.trade.mine.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.mine.model.bean.SystemMsgBean;

import java.util.List;

public interface SystemMsgView extends LoadingView {

    void onNewMessageListSuccess(List<SystemMsgBean> systemMsgBeans);

    void onNewMessageListEmpty();

    void onNewMessageListError(Throwable e);

    void onNoMoreMessage();

    void onMoreMessageListSuccess(List<SystemMsgBean> systemMsgBeans);

    void onMoreMessageListError(Throwable e);

}
