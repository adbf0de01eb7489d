package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * mainUrl API (mine/login/api/AccountService): {@code /main/api/...}, {@code /main/circular/...}, the absolute
 * {@code /conditionalOrder/...}; accountUrl (a/a/AccountService) {@code /account/...}.
 * Login checks the seeded user's password (sent as its hex MD5) and the request signature, then opens
 * a session; profile changes are kept on the user. errno 601: no or expired session.
 */
public class AccountHandler extends StubServer.Service {
    static final String SIGN_SECRET = "YOUR_STEIN_API_SECRET";

    public AccountHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/main/api/", "/main/circular/", "/conditionalOrder/", "/account/"};
    }

    @Override
    protected Object handle(StubServer.Req q) throws Exception {
        switch (q.path) {
            case "/main/api/app/user/login/v2": {
                Map<String, String> signed = new TreeMap<>();
                for (String k : new String[]{"user_name", "password", "region_code", "tid", "timestamp"}) {
                    signed.put(k, q.param(k, ""));
                }
                if (!sign(signed).equals(q.header("sign"))) {
                    return fail(1002, "签名错误");
                }
                ObjectNode u = findUser(q.param("user_name", ""), q.param("region_code", ""));
                if (u == null || !md5(u.path("password").asText()).equals(q.param("password"))) {
                    return fail(1001, "账号或密码错误");
                }
                return ok(session(u));
            }
            case "/main/api/third/login": {
                ObjectNode u = state.find("users", "third_" + q.param("third_type"), q.param("third_token"));
                return u == null ? fail(400, "请绑定账号") : ok(session(u));
            }
            case "/main/api/third/bind": {
                ObjectNode u = findUser(q.param("user_name", ""), q.param("region_code", ""));
                if (u == null || !md5(u.path("password").asText()).equals(q.param("password"))) {
                    return fail(1001, "账号或密码错误");
                }
                u.put("third_" + q.param("third_type"), q.param("third_token"));
                return ok(session(u));
            }
            default:
                break;
        }
        if (q.path.startsWith("/conditionalOrder/")) return ConditionOrderEndpoints.handle(state, q);
        ObjectNode u = q.user(state);
        if (q.path.startsWith("/main/api/app/")) {
            if (u == null) {
                return fail(601, "登录已失效，请重新登录");
            }
            switch (q.path) {
                case "/main/api/app/account/info":
                    return ok(accountInfo(u));
                case "/main/api/app/user/profile":
                    // a new avatar arrives as its storage key, kept as the address the upload host serves it at
                    for (String k : new String[]{"nick_name", "avatar"}) {
                        if (q.param(k) != null) {
                            u.put(k.equals("nick_name") ? "nickName" : k, k.equals("avatar") && !q.param(k).contains(":") ? q.base() + "/" + q.param(k) : q.param(k));
                        }
                    }
                    return ok(StubServer.JSON.createObjectNode());
                case "/main/api/app/user/upload/token": {
                    ObjectNode body = StubServer.JSON.createObjectNode();
                    body.put("token", state.uploadToken());
                    return ok(body);
                }
                default:
                    return null;
            }
        }
        return null;
    }

    /** A phone login names the user's region code; an e-mail login does not. */
    private ObjectNode findUser(String name, String region) {
        for (JsonNode n : state.list("users")) {
            boolean byPhone = name.equals(n.path("phone").asText()) && region.equals(n.path("regionCode").asText());
            if (byPhone || (name.contains("@") && name.equalsIgnoreCase(n.path("email").asText()))) {
                return (ObjectNode) n;
            }
        }
        return null;
    }

    private ObjectNode session(ObjectNode u) {
        ObjectNode body = userFields(u);
        body.put("session", state.login(u.path("userId").asText()));
        return body;
    }

    private ObjectNode userFields(ObjectNode u) {
        ObjectNode b = StubServer.JSON.createObjectNode();
        b.put("user_id", u.path("userId").asText());
        b.put("nick_name", u.path("nickName").asText());
        b.put("phone", u.path("phone").asText());
        b.put("email", u.path("email").asText(""));
        b.put("avatar", u.path("avatar").asText(""));
        return b;
    }

    private ObjectNode accountInfo(ObjectNode u) {
        ObjectNode b = userFields(u);
        b.put("name", u.path("name").asText(""));
        b.put("id_card", u.path("idCard").asText(""));
        b.put("stock_account", u.path("stockAccount").asText(""));
        b.put("open_status", u.path("openStatus").asText("0"));
        b.put("is_double_check", u.path("doubleCheck").asInt(0));
        b.put("trade_opt", u.path("tradeOpt").asText("0"));
        b.putArray("tab_list");
        return b;
    }

    /** The app's SignUtils.signMapParams: hex MD5 of secret + sorted key/value pairs + secret. */
    static String sign(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder(SIGN_SECRET);
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        return md5(sb.append(SIGN_SECRET).toString());
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
