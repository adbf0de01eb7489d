/*
 * Receives the outcome of loading message types: a non-empty list, an empty signal, or the error.
 */
package com.bs.trade.mine.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.mine.model.bean.MsgTypeBean;

import java.util.List;

public interface MsgTypeView extends LoadingView {

    void onMsgTypeListSuccess(List<MsgTypeBean> msgTypeBeans);

    void onMsgTypeListEmpty();

    void onMsgTypeError(Throwable e);
}
