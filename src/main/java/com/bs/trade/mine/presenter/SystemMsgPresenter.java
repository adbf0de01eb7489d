/*
 * Loads system messages page by page, 20 per request, and sends each outcome to SystemMsgView. A
 * refresh flag chooses between the first-page and load-more callbacks. loadNewMessages and
 * loadMoreMessages both delegate to requestMessages and differ only in that flag. A successful
 * refresh also records the first message's id in lastMsgId, and onMessageClick checks it before
 * sending its request through UnreadHelper.
 */
package com.bs.trade.mine.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.api.ApiCallback;
import com.bs.trade.api.TradeApi;
import com.bs.trade.main.helper.UnreadHelper;
import com.bs.trade.mine.model.bean.SysMsgBody;
import com.bs.trade.mine.model.bean.SystemMsgBean;
import com.bs.trade.mine.view.SystemMsgView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SystemMsgPresenter extends BasePresenter<SystemMsgView> {

    /**
     * Set only by a refresh that returns a non-empty page. Until then it stays null, and
     * onMessageClick skips the sendRequest call.
     */
    private String lastMsgId;

    public void loadNewMessages(Context context, String msgType, int pageIndex) {
        requestMessages(context, msgType, pageIndex, true);
    }

    public void loadMoreMessages(Context context, String msgType, int pageIndex) {
        requestMessages(context, msgType, pageIndex, false);
    }

    private void requestMessages(Context context, String msgType, int pageIndex, boolean refresh) {
        // The page index is sent as a string and the page size is fixed at "20". For example,
        // pageIndex 3 becomes getSysMsg(msgType, "3", "20").
        addSubscription(TradeApi.getInstance().getSysMsg(msgType, String.valueOf(pageIndex), "20").observeOn(AndroidSchedulers
                .mainThread()).subscribe(new ApiCallback<SysMsgBody>(context, true) {
            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.resetRefreshStatus();
                if (refresh) {
                    view.onNewMessageListError(e);
                } else {
                    view.onMoreMessageListError(e);
                }
            }

            @Override
            public void onSuccess(SysMsgBody msgBody) {
                if (view == null) {
                    return;
                }
                view.resetRefreshStatus();
                // A null body and an empty data list end the same way: the empty state on a
                // refresh, or the end-of-list signal when loading more.
                if (msgBody == null) {
                    if (refresh) {
                        view.onNewMessageListEmpty();
                    } else {
                        //拉取跟多，如果为空，说明已经到底
                        view.onNoMoreMessage();
                    }
                    return;
                }
                List<SystemMsgBean> systemMsgBeans = msgBody.getData();
                if (CollectionUtils.isNullOrEmpty(systemMsgBeans)) {
                    if (refresh) {
                        view.onNewMessageListEmpty();
                    } else {
                        //拉取跟多，如果为空，说明已经到底
                        view.onNoMoreMessage();
                    }
                } else {
                    if (refresh) {
                        view.onNewMessageListSuccess(systemMsgBeans);
                        // Taken from the first element of the refreshed page. Loading more pages
                        // never changes it.
                        lastMsgId = systemMsgBeans.get(0).getMsgId();
                    } else {
                        view.onMoreMessageListSuccess(systemMsgBeans);
                    }
                    SystemMsgBean last = systemMsgBeans.get(systemMsgBeans.size() - 1);
                }

            }
        }));
    }

    public void onMessageClick(String msgType, String date) {
        // Unread state is cleared locally on every click. The second flag is true only when
        // msgType equals "4", and the third only when it equals "3".
        UnreadHelper.markUnreadRead(false, TextUtils.equals(msgType, "4"), TextUtils.equals(msgType,"3"));
        if (!TextUtils.isEmpty(lastMsgId)) {
            UnreadHelper.sendRequest(ApplicationHolder.getApplication(), msgType, date, null);
        }
    }

}
