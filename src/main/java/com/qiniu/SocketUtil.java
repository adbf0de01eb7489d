/*
 * Keeps one live quote push connection per market, with the constants "hk" and "us" each owning a
 * SocketHelper to its market's host on port 8989. connect attaches the listener and opens the
 * socket at most once every three seconds. When the socket connects, the listener sends a login
 * package; the server's reply with protocol code 1 supplies channelId, starts the pulse and posts
 * ToggleState. subscribe and unsubscribe need that channelId and a live link; without them they
 * only start connect and drop the request. Incoming packages for this market become QuoteRecord
 * events on EventBus, chosen by protocol code.
 */
package com.qiniu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.event.ToggleState;
import com.bs.trade.quotation.event.QuoteRecord;
import com.bs.trade.quotation.net.QuotationApi;
import com.qiniu.adf.socket.EmptyActionListener;
import com.qiniu.adf.socket.broadcast.BroadcastSender;
import com.qiniu.adf.socket.packages.TcpPackage;
import com.qiniu.adf.socket.packages.chunk.Chunk;
import com.qiniu.application.YiqiniuAlarmReciver;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public enum SocketUtil {
    SINGLETON_HK("hk"),
    SINGLETON_US("us");

    private String market;
    /**
     * Starts empty, is filled from the login reply and keeps its value until the next reply
     * overwrites it; it is also sent back in each login.
     */
    private String channelId = "";
    /**
     * Starts at 0, so the first connect call always passes the three-second check.
     */
    private long lastConnectTime;        //最近一次连接的时间

    private SocketHelper socketHelper;
    private String serverAddress;
    private int serverPort;

    /**
     * Reset to 0 on each disconnection callback; nextRequestId increments it before returning, so
     * the first id after a reset is 1.
     */
    private long requestCounter = 0;

    SocketUtil(String market) {
        this.market = market;
        socketHelper = new SocketHelper(market);
        // Only "hk" selects the HK host; any other market string gets the US host.
        serverAddress = TextUtils.equals(market, "hk") ? ServerUrls.hkRtpushHost
        : ServerUrls.usRtpushHost;
        serverPort = 8989;
    }

    public void schedulePulse(Context context) {
        Intent alarmIntent = new Intent(context, YiqiniuAlarmReciver.class);
        // The alarm broadcast goes to YiqiniuAlarmReciver with this action.
        alarmIntent.setAction("com.yiqiniu.android.action.alarm.socket.pulse");
        socketHelper.schedulePulse(context, alarmIntent);
    }

    /**
     * 订阅行情
     *
     * @param type       报价类型
     * @param symbolList 股票代码列表
     */
    public void subscribe(String type, List<String> symbolList) {
        // A missing channelId or a dead link drops the request rather than queueing it, so callers
        // must subscribe again after login.
        if (TextUtils.isEmpty(channelId) || !socketHelper.isConnected()) {
            connect(ApplicationHolder.getApplication());
            return;
        }

        LogUtils.debug(this.market + " subscribe:" + type);

        MarketType marketType;
        if (TextUtils.equals(market, "hk")) {
            marketType = MarketType.HK;
        } else {
            marketType = MarketType.US;
        }
        // The request id is sent as a decimal string and the result is observed on the main
        // thread; errors are only logged.
        QuotationApi.getInstance().subscribe(marketType, nextRequestId() + "", symbolList, type, channelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 取消订阅行情
     *
     * @param type       报价类型
     * @param symbolList 股票代码列表
     */
    public void unsubscribe(String type, List<String> symbolList) {
        // The same guard as subscribe: the request is dropped while there is no channelId or live
        // link.
        if (TextUtils.isEmpty(channelId) || !socketHelper.isConnected()) {
            connect(ApplicationHolder.getApplication());
            return;
        }

        LogUtils.debug(this.market + " unsubscribe:" + type);

        MarketType marketType;
        if (TextUtils.equals(market, "hk")) {
            marketType = MarketType.HK;
        } else {
            marketType = MarketType.US;
        }
        QuotationApi.getInstance().unsubscribe(marketType, nextRequestId() + "", symbolList, type, channelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    private void login() {
        LogUtils.debug(market + " socketLogin");
        TcpPackage packetLogin = new TcpPackage();
        try {
            final JSONObject json = new JSONObject();
            // On the first login channelId is still empty, so an empty value is sent.
            json.put("mChannelId", channelId);
            json.put("token", "HelloServer");

            // The chunk size is the UTF-8 byte length, which differs from the character count for
            // non-ASCII text; writeTo encodes the same JSON again, so the two lengths match.
            packetLogin.appendChunk(new Chunk(json.toString().getBytes("utf-8").length) {
                @Override
                public boolean writeTo(ByteBuffer buffer) throws UnsupportedEncodingException {
                    buffer.put(json.toString().getBytes("utf-8"));
                    return false;
                }
            });
        } catch (Exception e) {
            // If building the JSON fails, the error is only printed and the package is still sent
            // without a body chunk.
            e.printStackTrace();
        }
        // Protocol code 0x0001 matches the code-1 reply the listener handles; the body size is
        // read after the chunk is added.
        packetLogin.setHeadFields((byte) 0x01, (short) 0x0001, (byte) 0x01, packetLogin.getBody().size());
        socketHelper.send(packetLogin);
    }

    public long nextRequestId() {
        return ++requestCounter;
    }

    public void connect(Context context) {
        // Calls within 3000 ms of the last attempt are ignored; for example, calls at 10000 and
        // 12000 ms run only the first, since 2000 is not more than 3000.
        if (System.currentTimeMillis() - lastConnectTime > 3000) {
            LogUtils.debug(this.market + " socket connect");
            // Removing before adding keeps the listener registered once even after repeated
            // connects.
            socketHelper.removeListener(socketListener);
            socketHelper.addListener(context, socketListener);
            socketHelper.connectIfIdle(context, serverAddress, serverPort);
            // The time is recorded even when connectIfIdle starts nothing because the link is
            // already up or connecting.
            lastConnectTime = System.currentTimeMillis();
        }
    }

    public void disconnect(Context context) {
        LogUtils.debug(this.market + " socket disconnect");
        socketHelper.disconnect(context);
        socketHelper.removeListener(socketListener);
    }

    public boolean isConnected() {
        return socketHelper.isConnected();
    }

    public void send(TcpPackage tcpPackage) {
        socketHelper.send(tcpPackage);
    }

    public void addListener(BroadcastSender broadcastSender) {
        // The application context is used so that no activity is held by the client.
        socketHelper.addListener(ApplicationHolder.getApplication(), broadcastSender);
    }

    public void removeListener(BroadcastSender broadcastSender) {
        socketHelper.removeListener(broadcastSender);
    }

    private EmptyActionListener socketListener = new EmptyActionListener() {

        @Override
        public void sendFlag(Context context, String action, boolean isInitializePullDown) {
            super.sendFlag(context, action, isInitializePullDown);
            // Request ids start again at 1 after each disconnection.
            requestCounter = 0;
        }

        @Override
        public void postIntent(Context context, String action, Intent data4LocalBroadcast) {
            // Every successful connection logs in again, sending the current channelId.
            login();
        }

        @Override
        public void sendPackage(Context context, String action, TcpPackage packet) {
            String msgBody = "";
            final short commondId = packet.getHead().getProtocolCode();
            String marketFlag = ObjectConverter.toStringSafe(packet.getMarketFlag());
            // Packages whose market flag is not this constant's market are ignored before anything
            // else is done with them.
            if (!TextUtils.equals(marketFlag, market)) {
                return;
            }
            if (packet.getBody() != null) {
                try {
                    // If reading the body fails, the error is logged and msgBody stays empty, so a
                    // code-1 reply then leaves channelId unchanged.
                    msgBody = packet.getBody().toString();
                } catch (Exception e) {
                    LogUtils.error(e, e.getMessage());
                }
            }

            if (commondId == 1 && TextUtils.equals(marketFlag, market)) {
                // The pulse is scheduled before parsing, so it starts even when the reply body is
                // not valid JSON; optString gives "" when channelId is missing.
                schedulePulse(context);
                try {
                    JSONObject json = new JSONObject(msgBody);
                    channelId = json.optString("channelId");
                    // ToggleState carries true for the HK constant and false for the US constant.
                    EventBus.getDefault().post(new ToggleState(TextUtils.equals(market, "hk")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Each protocol code maps to one QuoteRecord code, for example 200 to 403 and 206 to
            // 409; code 212 gives 401 for hk and 402 for us, and any unlisted code, including 1,
            // posts nothing.
            switch (commondId) {
                case 102:
                    EventBus.getDefault().post(new QuoteRecord(405, msgBody));
                    break;
                case 200:
                    EventBus.getDefault().post(new QuoteRecord(403, msgBody));
                    break;
                case 201:
                    EventBus.getDefault().post(new QuoteRecord(404, msgBody));
                    break;
                case 203:
                    EventBus.getDefault().post(new QuoteRecord(406, msgBody));
                    break;
                case 204:
                    EventBus.getDefault().post(new QuoteRecord(407, msgBody));
                    break;
                case 205:
                    EventBus.getDefault().post(new QuoteRecord(408, msgBody));
                    break;
                case 206:
                    EventBus.getDefault().post(new QuoteRecord(409, msgBody));
                    break;
                case 212: {
                    if ("hk".equals(marketFlag)) {
                        EventBus.getDefault().post(new QuoteRecord(401, msgBody));
                    } else if ("us".equals(marketFlag)) {
                        EventBus.getDefault().post(new QuoteRecord(402, msgBody));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
