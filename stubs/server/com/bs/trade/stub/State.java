/*
 * Holds one mutable JSON tree and a session map, and every accessor that touches them is
 * synchronized on this object, the same lock the dispatcher takes around each handler, so a test's
 * grant and an endpoint's change never interleave. obj and list create a missing section, so
 * callers never get null for a section, while find, user and userBySession return null when
 * nothing matches.
 */
package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in backend's in-memory state: the seed's JSON tree (users, watchlist groups, orders,
 * positions, cash, IPOs, funds, messages, ads, config, app info, …), changed by the endpoints, plus
 * login sessions. Handlers run one at a time under this object's lock; tests' own calls below take
 * the same lock. Paid things (L2 market data, US access, paid goods) are granted only by a test's
 * own call on this object, never by an endpoint.
 */
public class State {
    private final ObjectNode root;
    private final Map<String, String> sessions = new HashMap<>();
    private long ids = 1000;

    public State(ObjectNode root) {
        this.root = root;
    }

    /**
     * Reads seed.json: the system property stub.seed if set, else the class-path resource beside this
     * class, else the source file under stubs/server (the working directory being the project's).
     */
    public static State fromSeed() {
        try {
            String file = System.getProperty("stub.seed");
            InputStream in = file == null ? State.class.getResourceAsStream("seed.json") : null;
            if (in == null) {
                File f = new File(file != null ? file : "stubs/server/com/bs/trade/stub/seed.json");
                in = Files.newInputStream(f.toPath());
            }
            try (InputStream s = in) {
                return new State((ObjectNode) StubServer.JSON.readTree(s));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized ObjectNode root() {
        return root;
    }

    /** A top-level object section, created empty when missing. */
    public synchronized ObjectNode obj(String name) {
        return root.has(name) ? (ObjectNode) root.get(name) : root.putObject(name);
    }

    /** A top-level list section, created empty when missing. */
    public synchronized ArrayNode list(String name) {
        return root.has(name) ? (ArrayNode) root.get(name) : root.putArray(name);
    }

    /** The first element of list whose field equals value, or null. */
    public synchronized ObjectNode find(String list, String field, String value) {
        for (JsonNode n : list(list)) {
            if (value != null && value.equals(n.path(field).asText(null))) {
                return (ObjectNode) n;
            }
        }
        return null;
    }

    public synchronized String nextId(String prefix) {
        return prefix + (++ids);
    }

    public long now() {
        return System.currentTimeMillis();
    }

    // ---- users and sessions

    public synchronized ObjectNode user(String userId) {
        return find("users", "userId", userId);
    }

    public synchronized ObjectNode userBySession(String session) {
        return session == null || session.isEmpty() ? null : user(sessions.get(session));
    }

    /** Opens a session for the user and returns its token (the QUARTZ-SESSION value). */
    public synchronized String login(String userId) {
        if (user(userId) == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, userId);
        return session;
    }

    public synchronized void logout(String session) {
        sessions.remove(session);
    }

    // ---- paid entitlements: only tests call these

    /** Gives the user level-2 market data for market "hk" or "us" for the given days from now. */
    public synchronized void grantL2(String userId, String market, int days) {
        ObjectNode u = user(userId);
        u.put("hk".equals(market) ? "marketLevelHk" : "marketLevelUs", "2");
        u.put("hk".equals(market) ? "hkExpiry" : "usExpiry", now() + days * 86_400_000L);
    }

    /** Marks a goods order (e.g. market-data package PAG000001) as paid for the user. */
    public synchronized void grantPaid(String userId, String goodsId) {
        ObjectNode u = user(userId);
        (u.has("paidGoods") ? (ArrayNode) u.get("paidGoods") : u.putArray("paidGoods")).add(goodsId);
    }

    public synchronized boolean isPaid(String userId, String goodsId) {
        for (JsonNode g : user(userId).path("paidGoods")) {
            if (g.asText().equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    /** The user's market level ("1" basic, "2" L2); an expired grant reads as "1". */
    public synchronized String marketLevel(ObjectNode u, String market) {
        boolean hk = "hk".equals(market);
        long expiry = u.path(hk ? "hkExpiry" : "usExpiry").asLong(0);
        String level = u.path(hk ? "marketLevelHk" : "marketLevelUs").asText("1");
        return expiry > now() ? level : "1";
    }

    // ---- config

    /** Changes one remote-config value; the release key changes with it, as a new release would. */
    public synchronized void setConfig(String key, Object value) {
        ObjectNode config = obj("config");
        ((ObjectNode) config.get("configurations")).set(key, StubServer.JSON.valueToTree(value));
        config.put("releaseKey", nextId("release-"));
    }

    /**
     * A cloud-storage upload token in the provider's form, "accessKey:sign:policy" (the policy JSON, with scope
     * and deadline in seconds, in URL-safe Base64), kept in "uploadTokens" so that uploads can be checked against it.
     */
    public synchronized String uploadToken() {
        String policy = "{\"scope\":\"bs-trade\",\"deadline\":" + (now() / 1000 + 3600) + "}";
        String token = "stand-in:" + nextId("sign-") + ":" + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        list("uploadTokens").add(token);
        return token;
    }

    /** Asks the client with this stock account (cust_no) to upload its logs on its next check. */
    public synchronized void requestLogUpload(String custNo) {
        list("logUploadRequests").add(custNo);
    }
}
