/*
 * Wraps one TcpClient per client key and adds reconnects with exponential backoff and an
 * alarm-driven pulse. connectIfIdle stores host and port, then opens a connection only when the
 * link is neither up nor connecting. The internal listener reads those stored fields when it
 * reconnects after a failure or a flagged disconnect. isConnected counts the link as up only while
 * the pulse alarm is scheduled, so schedulePulse must follow a successful login, and every
 * disconnect path clears it through cancelPulse. addListener and removeListener let callers attach
 * their own broadcast listeners to the same lazily created client.
 */
package com.qiniu;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.tellabex.common.utils.LogUtils;
import com.qiniu.adf.socket.EmptyActionListener;
import com.qiniu.adf.socket.TcpClient;
import com.qiniu.adf.socket.broadcast.BroadcastSender;
import com.qiniu.adf.socket.packages.TcpPackage;

import java.io.Serializable;

public class SocketHelper {
    private String tag = "SocketHelper";

    private TcpClient socketClient = null;
    private String host;
    private int port;

    /**
     * Counts reconnect attempts since the last success or explicit disconnect; it is the backoff
     * exponent and stops retries once it reaches maxReconnects.
     */
    private int reconnectCount = 0;//重连次数
    private long reconnectDelay = 1000L;//连接时间间隔

    /**
     * Built on the first schedulePulse and reused after that; cancelPulse sets it back to null so
     * the next schedule builds it again.
     */
    private PendingIntent alarmIntent = null;
    /**
     * True from schedulePulse until cancelPulse; isConnected needs it as well as a connected
     * channel.
     */
    private boolean alarmActive = false;
    private long pulseInterval = 90000L;//ms

    private long baseReconnectDelay = 1000L;//连接时间间隔
    /**
     * With a 1000 ms base, the six attempts wait 1, 2, 4, 8, 16 and 32 seconds before each retry.
     */
    private int maxReconnects = 6;//最大连接次数
    private String clientKey;

    public SocketHelper(String clientKey) {
        this.clientKey = clientKey;
        // The key goes into every log line, for example key "hk" gives the prefix
        // "SocketHelper(hk) ".
        this.tag += ("(" + clientKey + ") ");
    }

    public boolean isConnected() {
        return socketClient != null && socketClient.isChannelConnected(true) && alarmActive;
    }

    public void disconnect(Context context) {
        LogUtils.debug(tag + "disconnectSocket");
        // Does nothing if no client was ever created; otherwise it resets the attempt count so
        // later failures start the backoff again at one second.
        if (socketClient != null) {
            cancelPulse(context);
            // The listener is removed before the client disconnects, so callbacks raised after
            // removal do not reach the reconnect logic.
            socketClient.unregisterListener(socketListener);
            socketClient.disconnect();
            reconnectCount = 0;
        }
    }

    public void connect(Context context, String host, int port) {
        LogUtils.debug(tag + "connectSocketServer");
        // The client is created once and reused; the host and port passed here are not stored, and
        // reconnects use the fields set by connectIfIdle.
        if (socketClient == null) {
            socketClient = new TcpClient(context, clientKey);
        }
        socketClient.registerListener(socketListener);
        socketClient.startConnect(host, port);
    }

    /**
     * Per its log lines, the four callbacks handle an IO thread shutdown, a disconnection, a
     * failed connection and a successful connection.
     */
    private EmptyActionListener socketListener = new EmptyActionListener() {
        @Override
        public void sendAction(Context context, String action) {
            LogUtils.debug(tag + "onSocketIOThreadShutdown");
            socketClient.disconnect();
        }

        @Override
        public void sendFlag(Context context, String action, boolean isInitiativeDisconnect) {
            LogUtils.debug(tag + "onSocketDisconnection");
            cancelPulse(context);
            // Only a disconnect with the flag set schedules a retry; otherwise the link stays down
            // until connectIfIdle runs again.
            if (isInitiativeDisconnect) {
                reconnect(host, port);
            }
        }

        @Override
        public void sendIntent(Context context, String action, Intent data4LocalBroadcast) {
            LogUtils.debug(tag + "onSocketConnectionFailed");
            //重连
            reconnect(host, port);
        }

        @Override
        public void postIntent(Context context, String action, Intent data4LocalBroadcast) {
            LogUtils.debug(tag + "onSocketConnectionSuccess");

            // A success resets the backoff, so the next failure waits one second again.
            reconnectDelay = baseReconnectDelay;
            reconnectCount = 0;
        }

    };

    private void reconnect(final String host, final int port) {
        // Stops retrying once the count reaches six or the channel reports connected; for example,
        // with the count at 3 the delay is 1000 × 2^3 = 8000 ms and the count becomes 4.
        if (reconnectCount < maxReconnects && !socketClient.isChannelConnected(false)) {
            reconnectDelay = baseReconnectDelay * (long) Math.pow(2, reconnectCount);
            LogUtils.debug(tag + "socket reconnect,connection time space=" + (reconnectDelay / 1000L) + "秒");
            reconnectCount++;

            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.debug(tag + "socket is reconnecting in " + reconnectCount + " times");

                    // The check is repeated when the delay ends because the channel may have
                    // connected in the meantime; disconnecting first restarts from a clean state.
                    if (socketClient != null && !socketClient.isChannelConnected(false)) {
                        LogUtils.debug(tag + "socket is reconnecting!! server:" + host + " port:" + port);
                        socketClient.disconnect();
                        socketClient.startConnect(host, port);
                    }
                }
            }, reconnectDelay);
        } else {
            LogUtils.debug(tag + "fail to reconnect socket!!");
        }
    }

    public void send(TcpPackage tcpPackage) {
        // Packages are dropped without notice while no client exists.
        if (socketClient != null) {
            socketClient.send(tcpPackage);
        }
    }

    public void addListener(Context context, BroadcastSender broadcastSender) {
        if (socketClient == null) {
            socketClient = new TcpClient(context, clientKey);
        }
        socketClient.registerListener(broadcastSender);
    }

    public void removeListener(BroadcastSender broadcastSender) {
        if (socketClient != null && broadcastSender != null) {
            socketClient.unregisterListener(broadcastSender);
        }
    }

    /**
     * The trigger is 90 s of elapsed realtime from now. The PendingIntent wraps the Intent from
     * the first call and is reused, so later Intents are ignored until cancelPulse. Cancelling
     * before setting keeps only one alarm pending.
     */
    public void schedulePulse(Context context, Intent alarmIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerAtTime;
        triggerAtTime = SystemClock.elapsedRealtime() + pulseInterval;
        if (this.alarmIntent == null) {
            this.alarmIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        alarmManager.cancel(this.alarmIntent);
        // On API 23 and up the alarm can fire during Doze; from API 19 plain set is inexact, so
        // setExact is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, this.alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, this.alarmIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, this.alarmIntent);
        }
        alarmActive = true;
    }

    public void cancelPulse(Context context) {
        // Cleared before the alarm is cancelled, so isConnected reports false at once, even when
        // no alarm was scheduled.
        alarmActive = false;
        if (alarmIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(alarmIntent);
            alarmIntent = null;
        }
    }

    public void connectIfIdle(Context context, String host, int port) {
        // Host and port are stored first so that the listener's reconnects use them even when no
        // new connection starts here.
        this.host = host;
        this.port = port;
        if (!isConnected()) {
            if (!isSocketOpen()) {
                LogUtils.debug(tag + "connect server:" + host + " port:" + port);
                // Disconnecting before connecting clears any half-open client state and resets the
                // attempt count.
                disconnect(context);
                connect(context, host, port);
            }
        }
    }

    public boolean isSocketOpen() {
        // True while the client is in the middle of connecting, which makes connectIfIdle skip a
        // second attempt.
        return socketClient != null && socketClient.isConnecting();
    }

    /**
     * Sends in-process only; the payload is under "action_data" and the optional string under
     * "action_data_extra".
     */
    public static void sendLocalBroadcast(Context context, String action,
                                          Serializable object, String optional) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(action);
        intent.putExtra("action_data", object);
        intent.putExtra("action_data_extra", optional);
        localBroadcastManager.sendBroadcast(intent);
    }
}
