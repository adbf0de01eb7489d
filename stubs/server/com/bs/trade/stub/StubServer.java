/*
 * Serves every request on one loopback HTTP server. It first collapses repeated slashes in the
 * path, then picks the service with the longest matching prefix. It parses the request into a Req
 * and runs that service's handler under the State lock. A null answer gives 404, a Raw goes out as
 * given, anything else is written as JSON with status 200, and any exception becomes a 500
 * carrying its text.
 */
package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the broker's backend, on loopback only. Every ServerUrls base URL points here when
 * the setting {@code stub_host} (system property, or common pref of that name) is "127.0.0.N:PORT" (N from QuotePushServer.shared);
 * the first path segment then tells the services apart (see {@link #HANDLERS}' prefixes).
 * State lives in {@link State}, seeded from seed.json beside this file.
 */
public class StubServer {
    public static final ObjectMapper JSON = new ObjectMapper();

    private final State state;
    private final List<Service> services = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    private static StubServer shared;

    public StubServer() {
        this(State.fromSeed());
    }

    public StubServer(State state) {
        this.state = state;
        services.addAll(Arrays.asList(new ConfigHandler(state), new BariteHandler(state), new SecurityHandler(state),
                new TradeHandler(state), new QuotationHandler(state), new AccountHandler(state), new FundHandler(state),
                new WebHandler(state), new IpoHandler(state), new CaHandler(state)));
        services.add(new RecordsHandler(state));
        services.add(new UploadHandler(state));
    }

    /** Starts on a free loopback port. */
    public StubServer start() throws IOException {
        return start(0);
    }

    public StubServer start(int port) throws IOException {
        // the quote push socket (hkRtpushHost/usRtpushHost:8989, issue 3) shares this state and this address
        InetAddress host = QuotePushServer.shared(state).host();
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's {@code stub_host} setting. */
    public String hostPort() {
        return http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public State state() {
        return state;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /**
     * One server per JVM, started on first call, with the system property {@code stub_host} set to it.
     * ServerUrls reads the setting once per class loader, so tests in one JVM share this server.
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = new StubServer().start();
            System.setProperty("stub_host", shared.hostPort());
        }
        return shared;
    }

    /** Start command: {@code StubServer [port]}; prints the stub_host value and serves until killed. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub_host=" + server.hostPort());
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            Service best = null;
            String bestPrefix = "";
            for (Service s : services) {
                for (String p : s.prefixes()) {
                    if (path.startsWith(p) && p.length() > bestPrefix.length()) {
                        best = s;
                        bestPrefix = p;
                    }
                }
            }
            Object result = null;
            if (best != null) {
                Req q = new Req(ex, decode(path), decode(path.substring(bestPrefix.length())));
                synchronized (state) {
                    result = best.handle(q);
                }
            }
            if (result == null) {
                send(ex, 404, "text/plain", ("no stand-in endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            } else if (result instanceof Raw) {
                Raw r = (Raw) result;
                send(ex, r.status, r.type, r.bytes);
            } else {
                send(ex, 200, "application/json;charset=utf-8", JSON.writeValueAsBytes(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** A backend service: the path prefixes it owns and its endpoints. null from handle means 404. */
    public abstract static class Service {
        protected final State state;

        protected Service(State state) {
            this.state = state;
        }

        protected abstract String[] prefixes();

        /** q.sub is the path after the matched prefix. Return a JSON-able value, a {@link Raw}, or null. */
        protected abstract Object handle(Req q) throws Exception;

        /** The BaseResponse envelope (errno/message/body) shared by barite, security and account. */
        protected static ObjectNode ok(Object body) {
            ObjectNode n = JSON.createObjectNode();
            n.put("errno", 0);
            n.put("message", "");
            n.set("body", JSON.valueToTree(body));
            return n;
        }

        protected static ObjectNode fail(int errno, String message) {
            ObjectNode n = JSON.createObjectNode();
            n.put("errno", errno);
            n.put("message", message);
            n.putNull("body");
            return n;
        }
    }

    /** A non-JSON answer. */
    public static class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        public Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: method, paths, query + form parameters, headers, JSON body. */
    public static class Req {
        public final String method, path, sub, host;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<String>> multi = new LinkedHashMap<>();
        public final HttpExchange ex;
        public final byte[] body;
        public JsonNode json;

        Req(HttpExchange ex, String path, String sub) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.sub = sub;
            String h = ex.getRequestHeaders().getFirst("Host");
            this.host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
            this.body = readAll(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (type != null && type.contains("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.contains("json") && body.length > 0) {
                json = JSON.readTree(body);
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                String k = decode(i < 0 ? kv : kv.substring(0, i));
                String v = i < 0 ? "" : decode(kv.substring(i + 1));
                params.put(k, v);
                multi.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        /** "http://host:port" as the client addressed this server, for absolute links in answers. */
        public String base() {
            return "http://" + host;
        }

        /** The logged-in user named by the QUARTZ-SESSION header, or null. */
        public ObjectNode user(State state) {
            return state.userBySession(header("QUARTZ-SESSION"));
        }
    }
}
