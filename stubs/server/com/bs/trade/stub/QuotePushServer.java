package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the quote push servers (hkRtpushHost / usRtpushHost, port 8989), on loopback, speaking the
 * app's frame (com.qiniu.adf.socket.packages.TcpPackage): a 10-byte header of app flag 0x01, 2-byte
 * big-endian command, version 0x01, 4-byte big-endian body length and 2 unused bytes, then a UTF-8 JSON body.
 * Command 1 is login (answered with the channel id), 0 the heartbeat. Subscriptions arrive over HTTP
 * (mark router methods subscribe / unsubscribe, "_us" for US; see {@link #handleSubscription}); after a
 * price change ({@link #setPrice}) every channel subscribed to that asset gets the pushes of its function ids:
 * 200/204/205 panel and 102 chart point (201 order book, 203 ticks and 212 market index are not pushed yet).
 */
public class QuotePushServer {
    public static final int PORT = 8989;

    private final State state;
    private ServerSocket server;
    private InetAddress host = InetAddress.getLoopbackAddress();
    private final AtomicLong channelIds = new AtomicLong(1);
    private final Map<String, Channel> channels = new ConcurrentHashMap<>();

    /** One connection; subscriptions are function id -> asset ids ("*" for a subscription without assets). */
    private static class Channel {
        final Socket socket;
        final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();
        String id = "";

        Channel(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(int command, String body) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(frame(command, body).array());
            out.flush();
        }
    }

    private static QuotePushServer shared;

    public QuotePushServer(State state) {
        this.state = state;
    }

    /**
     * One push server per JVM on {@link #PORT} (SocketUtil connects to hkRtpushHost/usRtpushHost:8989, and
     * ServerUrls points both hosts at the stub_host address), sharing the HTTP stand-in's state. Each
     * Robolectric sandbox (class loader) has its own, so it takes the first free one of 127.0.0.1, .2, ...
     */
    public static synchronized QuotePushServer shared(State state) throws IOException {
        for (int n = 1; shared == null; n++) {
            QuotePushServer s = new QuotePushServer(state);
            s.host = InetAddress.getByAddress(new byte[] {127, 0, 0, (byte) n});
            try {
                shared = s.start(PORT);
            } catch (java.net.BindException e) {
                s.server.close();
                if (n == 254) throw e;
            }
        }
        return shared;
    }

    public InetAddress host() {
        return host;
    }

    public QuotePushServer start(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(host, port));
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread reader = new Thread(() -> serve(new Channel(socket)), "quote-push-conn");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "quote-push-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Channel c : channels.values()) {
            c.socket.close();
        }
        channels.clear();
    }

    /** Encodes one frame. */
    public static ByteBuffer frame(int command, String body) {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(10 + bytes.length);
        buffer.put((byte) 0x01).putShort((short) command).put((byte) 0x01).putInt(bytes.length).putShort((short) 0);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }

    private void serve(Channel channel) {
        try (Socket socket = channel.socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[10];
            while (true) {
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head);
                h.get();
                int command = h.getShort();
                h.get();
                int length = h.getInt();
                if (length < 0 || length > 10 * 1024 * 1024) {
                    return;
                }
                byte[] body = new byte[length];
                in.readFully(body);
                if (command == 1) {
                    login(channel, new String(body, StandardCharsets.UTF_8));
                }
                // command 0 is the heartbeat: nothing to answer
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            if (!channel.id.isEmpty()) {
                channels.remove(channel.id, channel);
            }
        }
    }

    private void login(Channel channel, String body) throws IOException {
        String wanted = "";
        try {
            wanted = StubServer.JSON.readTree(body).path("mChannelId").asText("");
        } catch (IOException e) {
            // a bad login body gets a new channel
        }
        // A reconnecting client asks for its old channel id back, keeping its subscriptions.
        Channel old = wanted.isEmpty() ? null : channels.get(wanted);
        channel.id = wanted.isEmpty() ? "chn" + channelIds.getAndIncrement() : wanted;
        if (old != null && old != channel) {
            channel.subscriptions.putAll(old.subscriptions);
        }
        channels.put(channel.id, channel);
        ObjectNode reply = StubServer.JSON.createObjectNode();
        reply.put("channelId", channel.id);
        channel.send(1, reply.toString());
    }

    /**
     * The mark router's subscribe / unsubscribe (and _us) methods: form field "method", parameters in
     * mktParams.params {reqNo, funIds, chnId, assetIds}. Returns null for any other method.
     */
    public Object handleSubscription(StubServer.Req q) throws IOException {
        String method = q.param("method", "");
        boolean subscribe = method.equals("subscribe") || method.equals("subscribe_us");
        if (!subscribe && !method.equals("unsubscribe") && !method.equals("unsubscribe_us")) {
            return null;
        }
        JsonNode params = StubServer.JSON.readTree(q.param("mktParams", "{}")).path("params");
        ObjectNode result = StubServer.JSON.createObjectNode();
        Channel channel = channels.get(params.path("chnId").asText(""));
        if (channel == null) {
            result.put("code", 1);
            result.put("message", "unknown channel");
            return result;
        }
        List<String> assets = new ArrayList<>();
        for (JsonNode a : params.path("assetIds")) {
            assets.add(a.asText());
        }
        subscribe(channel.id, params.path("funIds").asText(""), assets, subscribe);
        result.put("code", 0);
        result.put("message", "");
        result.putNull("data");
        return result;
    }

    /**
     * Adds (or removes) the assets under each of the comma-separated function ids of a channel; no assets
     * means all (the market index subscription).
     */
    public void subscribe(String channelId, String funIds, List<String> assetIds, boolean subscribe) {
        Channel channel = channels.get(channelId);
        if (channel == null) {
            return;
        }
        Set<String> assets = new HashSet<>(assetIds == null ? new ArrayList<String>() : assetIds);
        if (assets.isEmpty()) {
            assets.add("*");
        }
        for (String funId : funIds.split(",")) {
            Set<String> current = channel.subscriptions.computeIfAbsent(funId.trim(), k -> ConcurrentHashMap.newKeySet());
            if (subscribe) {
                current.addAll(assets);
            } else {
                current.removeAll(assets);
            }
        }
    }

    /**
     * Changes a quote's price in the server state ("HK"/"US", code as in seed.json) and pushes it to every
     * channel subscribed to that asset.
     */
    public void setPrice(String market, String code, double price) throws IOException {
        ObjectNode quote;
        synchronized (state) {
            quote = null;
            for (JsonNode q : state.list("quotes")) {
                if (market.equals(q.path("market").asText()) && code.equals(q.path("code").asText())) {
                    quote = (ObjectNode) q;
                }
            }
            if (quote == null) {
                throw new IllegalArgumentException("no quote " + market + ":" + code);
            }
            quote.put("price", price);
            quote = quote.deepCopy();
        }
        String assetId = code + "." + market;
        for (Channel channel : channels.values()) {
            for (Map.Entry<String, Set<String>> sub : channel.subscriptions.entrySet()) {
                if (sub.getValue().contains(assetId) || sub.getValue().contains("*")) {
                    String body = pushBody(sub.getKey(), assetId, quote);
                    if (body != null) {
                        channel.send(Integer.parseInt(sub.getKey()), body);
                    }
                }
            }
        }
    }

    /** The push body of one function id for a quote, or null for a function this stand-in does not push. */
    static String pushBody(String funId, String assetId, JsonNode quote) {
        double price = quote.path("price").asDouble();
        double prevClose = quote.path("prevClose").asDouble();
        String changePct = prevClose == 0 ? "0.00" : String.format(Locale.ROOT, "%.2f", (price - prevClose) * 100 / prevClose);
        ArrayNode list = StubServer.JSON.createArrayNode();
        switch (funId) {
            case "200":
            case "204":
            case "205": {
                ObjectNode panel = list.addObject();
                panel.put("assetId", assetId);
                panel.put("name", quote.path("name").asText());
                panel.put("price", String.valueOf(price));
                panel.put("changePct", changePct);
                panel.put("change", String.format(Locale.ROOT, "%.3f", price - prevClose));
                panel.put("sessionStatus", 1);
                return list.toString();
            }
            case "102": {
                // [assetId, time, price, average, turnover, volume, previous close, after-close flag]
                ArrayNode point = list.addArray();
                point.add(assetId).add(System.currentTimeMillis()).add(String.valueOf(price)).add(String.valueOf(price))
                        .add("0").add("0").add(String.valueOf(prevClose)).add("N");
                return list.toString();
            }
            default:
                return null;
        }
    }
}
