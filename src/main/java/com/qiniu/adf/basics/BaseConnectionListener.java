/*
 * Base for connection listeners. It holds the application context and an optional ResultCallback.
 * notifyFailed and notifySuccess forward to that callback, and anything the callback throws is
 * caught and logged, so a faulty callback cannot break the caller. Every BroadcastSender method is
 * empty here, so a subclass overrides only the socket events it handles.
 */
package com.qiniu.adf.basics;

import android.content.Context;
import android.content.Intent;

import com.tellabex.common.utils.LogUtils;
import com.qiniu.adf.interfaces.ResultCallback;
import com.qiniu.adf.socket.broadcast.BroadcastSender;
import com.qiniu.adf.socket.packages.TcpPackage;

public abstract class BaseConnectionListener implements BroadcastSender {

    protected Context appContext = null;
    /**
     * Null until setCallback is called; while null, both notify helpers do nothing.
     */
    protected ResultCallback callback = null;

    public BaseConnectionListener(Context appContext) {
        this.appContext = appContext;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    protected void notifyFailed(int errorCode, String errorMessage) {
        if (callback != null) {
            try {
                // Failures carry no result object, so null is passed as the results argument.
                callback.onFaild(errorCode, errorMessage, null);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(e, e.getMessage());
            }
        }
    }

    protected void notifySuccess(int errorCode, String errorMessage) {
        if (callback != null) {
            try {
                // errorMessage is passed in the callback's funcName position, and no results are
                // supplied.
                callback.onSuccess(errorCode, errorMessage);
            } catch (Exception e) {
                LogUtils.error(e, e.getMessage());
            }
        }
    }

    @Override
    public void sendAction(Context context, String action) {

    }

    @Override
    public void sendIntent(Context context, String action, Intent intent) {
    }

    @Override
    public void sendPackage(Context context, String action, TcpPackage data) {
    }

    @Override
    public void sendFlag(Context context, String action, boolean flag) {
    }

    @Override
    public void postAction(Context context, String action) {
    }

    @Override
    public void postIntent(Context context, String action, Intent intent) {
    }

    @Override
    public void postPackage(Context context, String action, TcpPackage data) {
    }


}
