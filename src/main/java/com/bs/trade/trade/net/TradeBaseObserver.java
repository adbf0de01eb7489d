/*
 * Base subscriber for trading calls. Its constructors hand straight to ApiSubscriber, the third
 * one swapping the callback and loading-flag order, and getTag returns ServerUrls.spinelUrl.
 */
package com.bs.trade.trade.net;

import android.content.Context;

import com.bs.trade.main.ApiSubscriber;
import com.bs.trade.main.constant.ServerUrls;

public abstract class TradeBaseObserver<T> extends ApiSubscriber<T> {
    public TradeBaseObserver(Context context) {
        super(context);
    }

    public TradeBaseObserver(Context context, Callback cb) {
        super(context, cb);
    }

    public TradeBaseObserver(Context context, Callback cb, boolean showLoading) {
        super(context, showLoading, cb);
    }

    @Override
    public String getTag() {
        return ServerUrls.spinelUrl;
    }
}
