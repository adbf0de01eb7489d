/*
 * BroadcastSender in which every callback does nothing. It can be used where a listener is
 * required but no events need handling, or as a base that overrides only selected callbacks.
 */
package com.qiniu.adf.socket;

import android.content.Context;
import android.content.Intent;

import com.qiniu.adf.socket.broadcast.BroadcastSender;
import com.qiniu.adf.socket.packages.TcpPackage;

/**
 * Not abstract, so it can be registered directly; because registration is keyed by listener, each
 * instance counts as a separate listener.
 */
public class EmptyActionListener implements BroadcastSender {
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
