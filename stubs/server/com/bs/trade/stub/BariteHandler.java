package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.Map;

/**
 * bariteUrl ({@code /barite/}, BariteService): app info and update info, ads, browsing history,
 * log upload, device info, market-data access. Envelope: errno/message/body; errno 601 means the
 * session is missing or expired (ApiErrorMapper turns it into a logout).
 */
public class BariteHandler extends StubServer.Service {
    /** The stand-in knows no official APK hash: the genuine-app check never matches it. */
    static final String NO_OFFICIAL_HASH = "stand-in: no official hash";

    public BariteHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/barite/"};
    }

    @Override
    protected Object handle(StubServer.Req q) {
        ObjectNode user = q.user(state);
        switch (q.sub) {
            case "app/info": {
                ObjectNode info = StubServer.JSON.createObjectNode();
                info.put("systemId", q.param("system_id"));
                info.put("versionNumber", q.param("version_number"));
                info.put("hash", NO_OFFICIAL_HASH);
                return ok(info);
            }
            case "app/regions": {
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.set("list", state.list("regions").deepCopy());
                return ok(body);
            }
            case "app/update_info":
                return ok(updateInfo(q));
            case "v2/advertise/fetchAdInfo":
                return ok(ads(q, q.param("positionCode")));
            case "app/getLogConfig":
                return ok(state.obj("logConfig"));
            case "app/userDev": {
                ObjectNode dev = state.find("devices", "uuid", q.param("uuid"));
                if (dev == null) {
                    dev = state.list("devices").addObject();
                }
                for (Map.Entry<String, String> e : q.params.entrySet()) {
                    dev.put(e.getKey(), e.getValue());
                }
                dev.put("userId", user == null ? null : user.path("userId").asText());
                dev.put("reportedAt", state.now());
                return ok(StubServer.JSON.createObjectNode());
            }
            default:
                break;
        }
        Object mine = MineBariteEndpoints.handle(state, q, user);
        if (mine != null) {
            return mine;
        }
        if (user == null) {
            return q.sub.matches("app/.*|account/.*|mark/.*|qiniu/.*") ? fail(601, "登录已失效，请重新登录") : null;
        }
        switch (q.sub) {
            case "account/stock/as": {
                ArrayNode skims = user.has("skims") ? (ArrayNode) user.get("skims") : user.putArray("skims");
                String code = q.param("stock_code");
                for (Iterator<JsonNode> it = skims.iterator(); it.hasNext(); ) {
                    if (it.next().path("code").asText().equals(code)) {
                        it.remove();
                    }
                }
                ObjectNode skim = skims.insertObject(0);
                skim.put("name", q.param("stock_name"));
                skim.put("code", code);
                skim.put("type", q.param("stock_type"));
                while (skims.size() > 50) {
                    skims.remove(50);
                }
                return ok(StubServer.JSON.createObjectNode());
            }
            case "account/cashAccounts": {
                ObjectNode body = StubServer.JSON.createObjectNode();
                ArrayNode list = body.putArray("account_list");
                if (user.has("fundAccount")) {
                    ObjectNode a = list.addObject();
                    a.put("cash_account", user.get("fundAccount").asText());
                    a.put("cash_account_name", user.path("name").asText());
                    boolean margin = "1".equals(user.path("accountType").asText("0")); // 0 cash, 1 margin
                    a.put("cash_account_type", margin ? "1" : "0");
                    a.put("cash_account_text", margin ? "融资账户" : "现金账户");
                    a.putArray("market_ids").add("K").add("P");
                }
                return ok(body);
            }
            case "account/stock/gs": {
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.set("search", user.has("skims") ? user.get("skims").deepCopy() : body.arrayNode());
                return ok(body);
            }
            case "app/queryAccountFlag": {
                String custNo = q.param("cust_no");
                boolean asked = false;
                for (JsonNode n : state.list("logUploadRequests")) {
                    asked |= n.asText().equals(custNo) && custNo.equals(user.path("stockAccount").asText());
                }
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.put("flag", asked ? 1 : 0);
                return ok(body);
            }
            case "qiniu/universalToken": {
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.put("token", state.uploadToken());
                return ok(body);
            }
            case "app/uploadLogUrl": {
                String custNo = q.param("cust_no");
                ArrayNode asked = state.list("logUploadRequests");
                for (int i = asked.size() - 1; i >= 0; i--) {
                    if (asked.get(i).asText().equals(custNo)) {
                        asked.remove(i);
                    }
                }
                ObjectNode log = state.list("uploadedLogs").addObject();
                log.put("custNo", custNo);
                log.put("logUrl", q.param("log_url"));
                log.put("uploadedAt", state.now());
                return ok(StubServer.JSON.createObjectNode());
            }
            case "mark/info": {
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.put("market_level_hk", state.marketLevel(user, "hk"));
                body.put("market_level_us", usLevel(state, user));
                body.put("hk_expiring_timestamp", user.path("hkExpiry").asLong(0));
                body.put("us_expiring_timestamp", Math.max(user.path("usExpiry").asLong(0), user.path("usFreeExpiry").asLong(0)));
                return ok(body);
            }
            case "account/repayGuide":
                return ok(new TradeHandler(state).repayGuide(user.path("fundAccount").asText(), q.param("money_type")));
            case "mark/reciveUsMarketAccess": {
                // Free US level-1 quotes: claimed once per user with an opened account, for a year; the app's
                // renewal (is_click 0) within two days of the end or after it extends them by a year; paid
                // levels only by a test (State.grantL2).
                if (!"3".equals(user.path("openStatus").asText())) {
                    return fail(1, "开户后方可领取美股行情");
                }
                long end = user.path("usFreeExpiry").asLong(0);
                boolean renewal = "0".equals(q.param("is_click")) && end - state.now() < 2 * 86_400_000L;
                if (user.has("usFreeExpiry") && !renewal) {
                    return fail(1, "您已领取过美股免费行情");
                }
                user.put("usFreeExpiry", Math.max(end, state.now()) + 365 * 86_400_000L);
                return ok(StubServer.JSON.createObjectNode());
            }
            default:
                return null;
        }
    }

    /** The US level the app reads: "2" (US quotes access) while a free claim lasts, else the paid level. */
    static String usLevel(State state, ObjectNode user) {
        return user.path("usFreeExpiry").asLong(0) > state.now() ? "2" : state.marketLevel(user, "us");
    }

    /** update_status 2 (forced) below minVersion, 1 (prompt) below latestVersion, else 0. */
    private ObjectNode updateInfo(StubServer.Req q) {
        ObjectNode app = state.obj("app");
        String version = q.param("version_number", "");
        String latest = app.path("latestVersion").asText();
        String status = "0";
        if (version.matches("\\d+(\\.\\d+)*")) {
            status = compare(version, app.path("minVersion").asText()) < 0 ? "2" : compare(version, latest) < 0 ? "1" : "0";
        }
        ObjectNode body = StubServer.JSON.createObjectNode();
        body.put("update_status", status);
        body.put("version_number", latest);
        body.put("update_note", app.path("updateNote").asText());
        body.put("update_addr", q.base() + "/cdn/" + app.path("apkFile").asText());
        return body;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0, r = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != r) {
                return Long.compare(p, r);
            }
        }
        return 0;
    }

    /** The ads of one position that are live now; images and relative links made absolute. */
    private ObjectNode ads(StubServer.Req q, String position) {
        ArrayNode list = StubServer.JSON.createArrayNode();
        long now = state.now();
        for (JsonNode ad : state.list("ads")) {
            long start = ad.path("startTime").asLong(0), end = ad.path("endTime").asLong(0);
            if (ad.path("positionCode").asText().equals(position) && start <= now && (end == 0 || end >= now)) {
                ObjectNode copy = ad.deepCopy();
                copy.put("imgUrl", absolute(q, "/cdn/", ad.path("imgUrl").asText("")));
                copy.put("androidUrl", absolute(q, "/", ad.path("androidUrl").asText("")));
                list.add(copy);
            }
        }
        ObjectNode body = StubServer.JSON.createObjectNode();
        body.set("adList", list);
        return body;
    }

    static String absolute(StubServer.Req q, String prefix, String url) {
        return url.isEmpty() || url.contains(":") ? url : q.base() + prefix + url;
    }
}
