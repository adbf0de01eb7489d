/*
 * Keeps the heartbeat going on two sockets. When the pulse alarm broadcast arrives, each of
 * SocketUtil.SINGLETON_HK and SINGLETON_US that reports itself connected gets one pulse package
 * and then schedules its next alarm. A socket that is disconnected when the alarm fires drops out
 * of the cycle.
 */
package com.qiniu.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tellabex.common.utils.LogUtils;
import com.qiniu.SocketUtil;
import com.qiniu.adf.socket.packages.TcpPackage;

public class YiqiniuAlarmReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.yiqiniu.android.action.alarm.socket.pulse")) {
            if (SocketUtil.SINGLETON_HK.isConnected()) {
                sendHkPulse();
                // Scheduled after the send, so each alarm arms only the next one.
                SocketUtil.SINGLETON_HK.schedulePulse(context);
            }
            if (SocketUtil.SINGLETON_US.isConnected()) {
                sendUsPulse();
                SocketUtil.SINGLETON_US.schedulePulse(context);
            }
        }
    }

    private void sendHkPulse() {
        LogUtils.info("hk socket send a pulse package");
        TcpPackage tp = new TcpPackage();
        tp.setHeadFields((byte) 0x01, (short) 0x0000, (byte) 0x01, 0);

        SocketUtil.SINGLETON_HK.send(tp);
    }

    private void sendUsPulse() {
        LogUtils.info("us socket send a pulse package");
        TcpPackage tp = new TcpPackage();
        tp.setHeadFields((byte) 0x01, (short) 0x0000, (byte) 0x01, 0);

        SocketUtil.SINGLETON_US.send(tp);
    }
}
