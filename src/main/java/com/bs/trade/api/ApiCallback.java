/*
 * Base Rx subscriber for calls to the security server. It shows a loading view when a call starts
 * and hides it when the call fails or completes, each time only if a view is present. It reports
 * the security server URL as its tag.
 */
package com.bs.trade.api;

import android.content.Context;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.ApiSubscriber;
import com.bs.trade.main.constant.ServerUrls;

public abstract class ApiCallback<T> extends ApiSubscriber<T> {

    private LoadingView waiter;
    private boolean cancelableWaiting = true;

    public ApiCallback(Context context) {
        super(context);
    }

    public ApiCallback(Context context, boolean cancelableWaiting) {
        super(context, cancelableWaiting);
    }

    @Override
    public void onError(Throwable e) {
        if (waiter != null)
            waiter.dismissWaiting();

        super.onError(e);
    }

    @Override
    public void onStart() {
        if(waiter != null) {
            waiter.showWaiting(null, cancelableWaiting);
        }
        super.onStart();
    }


    /**
     * Unlike onStart and onError, this override does not call the superclass method.
     */
    @Override
    public void onCompleted() {
        if(waiter != null) waiter.dismissWaiting();
    }

    @Override
    public String getTag() {
        return ServerUrls.securityUrl;
    }

}
