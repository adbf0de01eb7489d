/*
 * Base RxJava subscriber for Barite requests: when a loading view is set, it is shown on start and
 * dismissed on completion or error, with the rest handled by ApiSubscriber; getTag reports the
 * Barite base URL as the request tag.
 */
package com.bs.trade.barite.net;

import android.content.Context;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.ApiSubscriber;
import com.bs.trade.main.constant.ServerUrls;

public abstract class ApiCallback<T> extends ApiSubscriber<T> {
    private boolean cancelable = true;
    private LoadingView waitingDialog;

    public ApiCallback(Context context) {
        super(context);
    }

    public ApiCallback(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    @Override
    public void onError(Throwable throwable) {
        if (waitingDialog != null) {
            waitingDialog.dismissWaiting();
        }
        super.onError(throwable);
    }

    @Override
    public void onStart() {
        if (waitingDialog != null) {
            // Uses this class's own cancelable field, not the constructor argument, which is
            // passed only to ApiSubscriber.
            waitingDialog.showWaiting(null, cancelable);
        }
        super.onStart();
    }

    @Override
    public void onCompleted() {
        if (waitingDialog != null) {
            waitingDialog.dismissWaiting();
        }
    }

    @Override
    public String getTag() {
        return ServerUrls.bariteUrl;
    }
}
