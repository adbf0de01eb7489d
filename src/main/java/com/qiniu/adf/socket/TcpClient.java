/*
 * TCP client that connects on a background thread and, once connected, runs a reader thread and a
 * writer thread over the same channel. startConnect opens the channel and a selector, registers
 * for OP_CONNECT and starts connecting. listenConnect then waits for the connection, completes it
 * and starts ReadThread and WriteThread. The result goes out as a tagged local broadcast, which
 * BaseSocketClient dispatches to listeners. send only queues packages on the TcpQueue named
 * "TCPQueue" plus dataTag, and WriteThread is given that same name.
 */
package com.qiniu.adf.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tellabex.common.utils.LogUtils;
import com.qiniu.adf.socket.thread.LoopThread;
import com.qiniu.adf.socket.thread.ReadThread;
import com.qiniu.adf.socket.thread.WriteThread;
import com.qiniu.adf.socket.exceptions.ConnectionFailedException;
import com.qiniu.adf.socket.packages.TcpPackage;

import java.io.IOException;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

public class TcpClient extends BaseSocketClient {

    /**
     * Created anew on each connect attempt and handed to ReadThread once connected.
     */
    private Selector selector = null;

    private LoopThread writeThread = null;
    private LoopThread readThread = null;

    /**
     * Set on the caller's thread and cleared in the worker's finally block; while it is true,
     * further startConnect calls are ignored.
     */
    private boolean connecting = false;

    public TcpClient(Context context, String dataTag) {
        super(context);
        this.dataTag = dataTag;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void startConnect(final String ip, final int port) {
        // A call made while an attempt is running does nothing and sends no broadcast.
        if (!connecting) {
            connecting = true;
            Thread connectThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Collects failures from both setup phases; the second phase still runs
                        // after the first fails, and any exception it throws also sets failed.
                        boolean failed = false;
                        try {
                            openChannel(ip, port);
                            selector = Selector.open();
                        } catch (IOException e) {
                            LogUtils.error(e, "channel is open failed,cause:"
                                    + e.getMessage());
                            failed = true;
                        }
                        try {
                            // Registering for OP_CONNECT lets listenConnect block on the selector
                            // until the pending connect completes.
                            channel.register(selector, SelectionKey.OP_CONNECT);
                            connect();
                        } catch (AlreadyConnectedException e) {
                            LogUtils.error(e, "this channel is already connected :"
                                    + e.getMessage());
                            failed = true;
                        } catch (ConnectionPendingException e) {
                            LogUtils.error(
                                    e,
                                    "a non-blocking connecting operation is already executing on this channel :"
                                            + e.getMessage());
                            failed = true;
                        } catch (ClosedChannelException e) {
                            LogUtils.error(e, "this channel is closed :"
                                    + e.getMessage());
                            failed = true;
                        } catch (Exception e) {
                            LogUtils.error(e, "connection failed :"
                                    + e.getMessage());
                            failed = true;
                        }
                        // On failure the selector and channel are closed and nulled, so
                        // isChannelConnected reports false afterwards.
                        if (failed) {
                            try {
                                if (selector != null && selector.isOpen())
                                    selector.close();
                                if (channel != null)
                                    channel.close();
                            } catch (IOException e1) {
                                LogUtils.error(e1, "socket close failed cause:" + e1.getMessage());
                            }
                            selector = null;
                            channel = null;
                        }
                        // Short-circuits, so listenConnect runs only when setup succeeded; either
                        // way exactly one connection broadcast is sent.
                        if (failed || !listenConnect())
                            sendBroadcast("action_connection_failed",
                                    dataTag);
                        else {
                            sendBroadcast("action_connection_success",
                                    dataTag);
                            LogUtils.info("connection is successful");
                        }
                    } catch (Exception e) {
                        LogUtils.error(e, "connection meet an exception:"
                                + e.getMessage());
                        e.printStackTrace();
                    } finally {
                        // Reset whatever the outcome, so a new attempt can start.
                        connecting = false;
                    }
                }
            }, "connectionThread");
            connectThread.start();
        }
    }

    private boolean listenConnect() {
        boolean isSuccess = true;
        try {
            SelectionKey key = null;
            // wait until the selector reports a connectable key
            check:
            while (true) {
                // Blocks until some registered key is ready; the loop exits only on a connectable
                // key, and other selected keys are discarded.
                selector.select();
                Iterator<SelectionKey> keys = selector.selectedKeys()
                        .iterator();
                while (keys.hasNext()) {
                    key = keys.next();
                    // Selected keys stay in the set until removed, so each one is removed to keep
                    // it from being reported again.
                    keys.remove();
                    if (key.isConnectable())
                        break check;
                }
            }
            SocketChannel channel = (SocketChannel) key.channel();
            // When the connect already finished during connect(), nothing is pending and
            // finishConnect is skipped.
            if (channel.isConnectionPending()) {
                channel.finishConnect();
                // A channel that is connected while no network is available still counts as a
                // failed connection.
                if (!isChannelConnected(true))
                    throw new ConnectionFailedException(
                            "maybe network is not available");
            }
            // The reader starts before the writer and shares this selector.
            startReader();
            startWriter();
        } catch (IOException e) {
            isSuccess = false;
            LogUtils.error(e, "listenConnect failed :" + e.getMessage());
            try {
                // Stops any thread that already started, then releases the selector and the
                // channel field.
                stopWriter();
                stopReader();
                if (selector != null && selector.isOpen()) {
                    selector.close();
                    selector = null;
                }
                channel.close();
                channel = null;
            } catch (IOException e1) {
                LogUtils.error(e1, "socket close failed cause:" + e1.getMessage());
            }
        }
        return isSuccess;
    }

    public void disconnect() {
        // Does nothing, and broadcasts nothing, unless the channel is connected.
        if (channel != null && channel.isConnected())
            try {
                if (selector != null && selector.isOpen()) {
                    selector.close();
                    selector = null;
                }
                channel.close();
                channel = null;

                stopWriter();
                stopReader();
                LogUtils.info("connection is disconnecting");
                // The disconnection broadcast is sent only after the selector and channel are
                // closed and both threads are stopped.
                sendBroadcast("action_disconnection", dataTag);
            } catch (IOException e) {
                LogUtils.error(e, "socket close failed cause:" + e.getMessage());
            }

    }

    public boolean send(TcpPackage data) {
        // Returns false without queueing when the channel is not connected or no network is
        // available; true means only that the package was queued.
        if (isChannelConnected(true))
            TcpQueue.getInstance("TCPQueue" + dataTag)
                    .enqueue(data);
        else return false;
        return true;
    }

    /**
     * With filterNetwork false only the channel is checked; with true an active, available network
     * is also required.
     */
    public boolean isChannelConnected(boolean filterNetwork) {
        return channel != null && channel.isConnected()
                && (!filterNetwork || isNetworkAvailable());
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE); // 获取网络服务
        if (connectivityManager == null)
            return false;
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isAvailable();
    }

    private void startWriter() {
        // Stops any earlier writer first, so each client runs at most one writer.
        stopWriter();
        // This queue name must match the one send uses, or queued packages never reach the writer.
        writeThread = new WriteThread(channel, "TCPQueue" + dataTag,
                context);
        writeThread.start();
    }

    private void startReader() throws ClosedChannelException {
        stopReader();
        readThread = new ReadThread(channel, dataTag, selector, context);
        readThread.start();
    }

    private void stopWriter() {
        // Null before the first start, so the check avoids calling stop on nothing.
        if (writeThread != null)
            writeThread.stop();
    }

    private void stopReader() {
        if (readThread != null)
            readThread.stop();
    }

}
