/*
 * Keeps the paging state for one price-alert list between calls. loadNewMessageList resets the
 * page counter, while loadMoreMessageList continues from it. Both go through load, which asks
 * TradeApi for PAGE_SIZE items of page nextPage and handles the answer on the main thread. Every
 * non-empty page advances the counter, and the first page also records the newest message, whose
 * content is handed to the view with every later page. onPageDestroy reads the recorded id.
 */
package com.bs.trade.mine.presenter;

import android.content.Context;

import com.bs.trade.api.ApiCallback;
import com.bs.trade.api.TradeApi;
import com.bs.trade.main.helper.UnreadHelper;
import com.bs.trade.mine.model.bean.SysMsgBody;
import com.bs.trade.mine.model.bean.SystemMsgBean;
import com.bs.trade.mine.view.SysStockRemindMsgView;
import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the price-alert messages of one type page by page (20 a page) and, when the page closes,
 * marks them read up to the newest one seen.
 */
public class SysStockRemindMsgPresenter extends BasePresenter<SysStockRemindMsgView> {
    private static final int PAGE_SIZE = 20;
    /**
     * Next page to request, starting at 1. Only loadNewMessageList resets it, and only a non-empty
     * answer advances it, so an empty or failed request leaves the same page to be asked for
     * again.
     */
    private int nextPage = 1;
    /**
     * Id and content of the newest message from the last non-empty first page. An empty first page
     * leaves the values from any earlier load in place.
     */
    private String latestMsgId;
    private String latestContent;

    public void loadNewMessageList(Context context, String msgType) {
        nextPage = 1;
        load(context, msgType, true);
    }

    public void loadMoreMessageList(Context context, String msgType) {
        load(context, msgType, false);
    }

    private void load(Context context, String msgType, final boolean first) {
        addSubscription(TradeApi.getInstance().getSysMsg(msgType, String.valueOf(nextPage), String.valueOf(PAGE_SIZE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<SysMsgBody>(context) {
                    @Override
                    public void onSuccess(SysMsgBody body) {
                        // The view may detach while the request runs; every result is dropped
                        // then.
                        if (view == null) {
                            return;
                        }
                        List<SystemMsgBean> list = body == null ? null : body.getData();
                        if (CollectionUtils.isNullOrEmpty(list)) {
                            if (first) {
                                view.onMessageListEmpty(latestContent);
                            } else {
                                view.onNoMoreMessage();
                            }
                            return;
                        }
                        // Only the first page records the newest message, taking its index 0,
                        // because SysMsgBody pages come newest first.
                        if (first) {
                            latestMsgId = list.get(0).getMsgId();
                            latestContent = list.get(0).getMsgContent();
                            view.onNewMessageListSuccess(list, latestContent);
                        } else {
                            view.onMoreMessageListSuccess(list, latestContent);
                        }
                        nextPage++;
                        // A short page means there is nothing further. For example, 13 items
                        // against a size of 20 delivers the list and then reports no more. Exactly
                        // 20 items reports nothing extra, so the next load finds an empty page and
                        // reports no more then.
                        if (list.size() < PAGE_SIZE) {
                            view.onNoMoreMessage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiCallback's own error handling runs first, then the view hears about a
                        // first-page or a later-page failure.
                        super.onError(e);
                        if (view != null) {
                            if (first) {
                                view.onMessageListError(e);
                            } else {
                                view.onMoreMessageListError(e);
                            }
                        }
                    }
                }));
    }

    /** The alerts seen on the page count as read once it closes. */
    public void onPageDestroy(String msgType) {
        // Stays null until a first page with items has loaded, and then no read request is sent.
        // The application context is used, not a page context.
        if (latestMsgId != null) {
            UnreadHelper.sendRequest(ApplicationHolder.getApplication(), msgType, latestMsgId, null);
        }
    }
}
