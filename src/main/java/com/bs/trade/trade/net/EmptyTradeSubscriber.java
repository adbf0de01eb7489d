/*
 * Observer that discards every result and error; other callbacks are left to TradeBaseObserver.
 */
package com.bs.trade.trade.net;

import android.content.Context;

public class EmptyTradeSubscriber<T> extends TradeBaseObserver<T> {

    public EmptyTradeSubscriber(Context context) {
        super(context);
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
