/*
 * Base for socket clients. It holds a non-blocking SocketChannel and its target address, and it
 * bridges local broadcasts to BroadcastSender listeners; openChannel must come before connect.
 * Each registered listener gets its own BroadcastReceiver on the app's LocalBroadcastManager,
 * covering a fixed set of connection, read and write actions. dispatch drops any intent whose tag
 * extra differs from this client's dataTag and maps each action to one listener method. The
 * listener-to-receiver map is static, so all clients share it.
 */
package com.qiniu.adf.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tellabex.common.utils.LogUtils;
import com.qiniu.SocketHelper;
import com.qiniu.adf.socket.broadcast.BroadcastSender;
import com.qiniu.adf.socket.exceptions.OpenChannelException;
import com.qiniu.adf.socket.packages.TcpPackage;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.HashMap;

public abstract class BaseSocketClient {

    protected Context context = null;
    protected InetSocketAddress address = null;
    protected SocketChannel channel = null;
    /**
     * Tag that ties broadcasts to this client; dispatch ignores intents carrying any other tag.
     */
    protected String dataTag;

    /**
     * Becomes true when a read or write thread reports a shutdown that carries an exception; the
     * disconnection event reports its value.
     */
    private boolean closed = false;
    /**
     * Static, so a listener already registered through any client is skipped by every other client
     * as well.
     */
    private static HashMap<BroadcastSender, BroadcastReceiver> receivers = new HashMap<BroadcastSender, BroadcastReceiver>();

    public BaseSocketClient(Context context) {
        this.context = context;
    }

    protected void openChannel(String serverAddress, int serverPort) throws OpenChannelException {
        // Cleared on each open, so a new connection does not report the previous connection's
        // shutdown.
        closed = false;
        this.address = new InetSocketAddress(serverAddress, serverPort);
        try {
            channel = SocketChannel.open();
            // Non-blocking, so connect returns at once and the connection must be completed
            // through a selector and finishConnect.
            channel.configureBlocking(false);
        } catch (IOException e) {
            throw new OpenChannelException(e);
        }
    }

    protected void connect() throws IOException {
        if (channel == null || address == null)
            throw new IOException("channel need open first");
        // In non-blocking mode this usually returns false with the connection left pending; the
        // subclass completes it.
        channel.connect(address);
    }

    public synchronized void registerActions(BroadcastReceiver receiver,
                                             String... actions) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(context);
        IntentFilter filter = new IntentFilter();
        // Null actions give an empty filter, which matches no intent.
        if (actions != null)
            for (int i = 0; i < actions.length; i++)
                filter.addAction(actions[i]);
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    public synchronized void registerListener(final BroadcastSender listener) {
        // A null listener, or one already in the map, is ignored, so registering twice does not
        // duplicate deliveries.
        if (listener != null && !receivers.containsKey(listener)) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent data) {
                    dispatch(context, data, listener);
                }
            };
            // These strings must match the actions broadcast elsewhere exactly, including
            // action_writ_response as written.
            registerActions(receiver, "action_connection_failed",
                    "action_connection_success",
                    "action_disconnection",
                    "action_read_response",
                    "action_read_thread_shutdown",
                    "action_read_thread_start",
                    "action_writ_response",
                    "action_write_thread_shutdown",
                    "action_write_thread_start");
            receivers.put(listener, receiver);
        }
    }

    private void dispatch(Context context, Intent data, BroadcastSender listener) {
        // TextUtils.equals treats two nulls as equal, so a client with a null dataTag accepts
        // broadcasts that carry no tag.
        if (!TextUtils.equals(data.getStringExtra("action_data_extra"),
                dataTag))
            return;
        String action = data.getAction();
        switch (action) {
            // Every case wraps the listener call, so an exception from the listener is logged and
            // does not escape onReceive.
            case "action_connection_success":
                try {
                    listener.postIntent(context, action, data);
                } catch (Exception e) {
                    LogUtils.error(e, e.getMessage());
                }
                break;
            case "action_connection_failed":
                try {
                    listener.sendIntent(context, action, data);
                } catch (Exception e) {
                    LogUtils.error(e, e.getMessage());
                }
                break;
            case "action_disconnection":
                try {
                    // Reports true only if an erroring thread shutdown arrived after the last
                    // openChannel.
                    listener.sendFlag(context, action, closed);
                } catch (Exception e) {
                    LogUtils.error(e, e.getMessage());
                }
                break;
            case "action_read_response":
                try {
                    // The payload is cast to TcpPackage; a payload of another type throws
                    // ClassCastException, which is logged.
                    listener.sendPackage(context, action,
                            (TcpPackage) data
                                    .getSerializableExtra("action_data"));
                } catch (Exception e) {
                    LogUtils.error(e, e.getMessage());
                }
                break;
            case "action_read_thread_start":
            case "action_write_thread_start":
                try {
                    listener.postAction(context, action);
                } catch (Exception e) {
                    LogUtils.error(e, e.getMessage());
                }
                break;
            case "action_writ_response":
                try {
                    listener.postPackage(context, action,
                            (TcpPackage) data
                                    .getSerializableExtra("action_data"));
                } catch (Exception e) {
                    LogUtils.error(e, e.getMessage());
                }
                break;
            case "action_write_thread_shutdown":
            case "action_read_thread_shutdown":
                try {
                    Exception e = (Exception) data
                            .getSerializableExtra("action_data");
                    // A shutdown without an exception is treated as normal and is not forwarded;
                    // one with an exception marks the client closed and notifies the listener.
                    if (e != null) {
                        closed = true;
                        listener.sendAction(context, action);
                    }
                } catch (Exception e) {
                    LogUtils.error(e, e.getMessage());
                }
                break;
        }
    }

    public synchronized void unregisterReceiver2(BroadcastReceiver receiver) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(context);
        localBroadcastManager.unregisterReceiver(receiver);
    }

    public synchronized void unregisterListener(BroadcastSender listener) {
        BroadcastReceiver receiver = receivers.get(listener);
        // The mapping is removed before unregistering, so the same listener can be registered
        // again later.
        receivers.remove(listener);
        unregisterReceiver2(receiver);
    }

    protected void sendBroadcast(String action, Serializable data, String dataTag) {
        // The tag is sent with the broadcast so that dispatch can match it against dataTag.
        SocketHelper.sendLocalBroadcast(context, action, data, dataTag);
    }

    protected void sendBroadcast(String action, String dataTag) {
        sendBroadcast(action, null, dataTag);
    }

}
