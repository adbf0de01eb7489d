package com.bs.trade.main.helper;

import android.content.Context;

import com.bs.trade.api.TradeApi;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.main.event.UnreadCountEvent;
import com.bs.trade.mine.model.bean.MsgUnreadBean;
import com.bs.trade.mine.model.bean.MsgUnreadBody;
import com.bs.trade.mine.model.bean.MsgUnreadNewResult;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Unread message counts: kept in the application cache under "sys_msg_unread_count" and announced
 * with a sticky UnreadCountEvent, which the header badge reads.
 */
public class UnreadHelper {

    public static final String CACHE_KEY = "sys_msg_unread_count";

    public interface UnreadCallback {
        void onSuccess(BaseResponse response);

        void onFailure(Throwable e);
    }

    /** Fetches the unread counts and announces them. */
    public static void refreshUnreadCount(Context context) {
        TradeApi.getInstance().getUnreadMsgCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MsgUnreadBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MsgUnreadBody body) {
                        BaseApplication.getCache().put(CACHE_KEY, body);
                        EventBus.getDefault().postSticky(new UnreadCountEvent());
                    }
                });
    }

    /**
     * Marks messages of a type as read on the server ("" for all types), then refreshes the counts.
     */
    public static void sendRequest(final Context context, String msgType, String msgId, final UnreadCallback callback) {
        TradeApi.getInstance().postBaseRequest(msgType, msgId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        refreshUnreadCount(context);
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * Clears the cached counts of the chosen categories at once, before the server confirms:
     * all of them, the quote notices or the trade notices.
     */
    public static void markUnreadRead(boolean all, boolean quote, boolean trade) {
        Object cached = BaseApplication.getCache().get(CACHE_KEY);
        if (!(cached instanceof MsgUnreadBody)) {
            return;
        }
        MsgUnreadBody body = (MsgUnreadBody) cached;
        MsgUnreadNewResult result = body.getNewResult();
        if (all) {
            body.setUnreadCount(0);
            if (result != null) {
                clear(result.getTotal());
                clear(result.getQuotNtfUnreadCount());
                clear(result.getTradeNtfUnreadCount());
            }
        } else if (result != null) {
            if (quote) {
                body.setUnreadCount(Math.max(0, body.getUnreadCount() - clear(result.getQuotNtfUnreadCount())));
            }
            if (trade) {
                body.setUnreadCount(Math.max(0, body.getUnreadCount() - clear(result.getTradeNtfUnreadCount())));
            }
        }
        EventBus.getDefault().postSticky(new UnreadCountEvent());
    }

    /** Sets the count to 0 and returns what it was. */
    private static int clear(MsgUnreadBean bean) {
        if (bean == null) {
            return 0;
        }
        int count = bean.getUnreadCount();
        bean.setUnreadCount(0);
        return count;
    }
}
