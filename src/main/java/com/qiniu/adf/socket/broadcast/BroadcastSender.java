/*
 * Contract for broadcasting socket events to Android components: each method takes a Context and
 * an action string, and carries nothing, an Intent of extras, a TcpPackage or a success flag.
 */
package com.qiniu.adf.socket.broadcast;

import android.content.Context;
import android.content.Intent;

import com.qiniu.adf.socket.packages.TcpPackage;

/**
 * 广播帮助类
 *
 */
public interface BroadcastSender {

	public void sendAction(Context context, String action);

	public void sendIntent(Context context, String action, Intent extras);

	public void sendPackage(Context context, String action, TcpPackage pkg);

	public void sendFlag(Context context, String action, boolean success);

	public void postAction(Context context, String action);

	public void postIntent(Context context, String action, Intent extras);

	public void postPackage(Context context, String action, TcpPackage pkg);

}
