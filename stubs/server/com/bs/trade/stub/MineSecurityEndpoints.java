package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message centre under securityUrl ({@code /security/v1/message/...}): categories with their
 * newest message and unread count, a category's messages page by page (newest first), marking a
 * message, a category or all read, and the unread total. Messages are the seed's "messages" of the session's user.
 * Also the mine page's hints ({@code /security/user/v2/...}), made from the user's state.
 */
class MineSecurityEndpoints {
    private MineSecurityEndpoints() {
    }

    /** null when the path is not a message endpoint. */
    static Object handle(State state, StubServer.Req q) {
        if (!q.path.startsWith("/security/v1/message/") && !q.path.startsWith("/security/user/v2/")) {
            return null;
        }
        ObjectNode user = q.user(state);
        if (user == null) {
            return StubServer.Service.fail(601, "登录已失效，请重新登录");
        }
        if (q.path.startsWith("/security/user/v2/")) {
            return hints(q, user);
        }
        List<ObjectNode> mine = new ArrayList<>();
        for (JsonNode m : state.list("messages")) {
            if (m.path("userId").asText().equals(user.path("userId").asText())) {
                mine.add(0, (ObjectNode) m);
            }
        }
        switch (q.path) {
            case "/security/v1/message/getMsgTypeInfo": {
                Map<String, ObjectNode> types = new LinkedHashMap<>();
                for (ObjectNode m : mine) {
                    ObjectNode t = types.get(m.path("type").asText());
                    if (t == null) {
                        t = StubServer.JSON.createObjectNode();
                        t.put("msgType", m.path("type").asText());
                        t.put("msgId", m.path("msgId").asText());
                        t.put("msgContent", preview(m));
                        t.put("unreadCount", 0);
                        types.put(m.path("type").asText(), t);
                    }
                    t.put("unreadCount", t.path("unreadCount").asInt() + (m.path("read").asBoolean() ? 0 : 1));
                }
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.putArray("result").addAll(types.values());
                return StubServer.Service.ok(body);
            }
            case "/security/v1/message/getMessageInfo": {
                int page = Integer.parseInt(q.param("pageNo", "1")), size = Integer.parseInt(q.param("pageSize", "20"));
                ObjectNode body = StubServer.JSON.createObjectNode();
                ArrayNode data = body.putArray("data");
                int i = 0;
                for (ObjectNode m : mine) {
                    if (m.path("type").asText().equals(q.param("msgType")) && i++ >= (page - 1) * size && data.size() < size) {
                        ObjectNode o = data.addObject();
                        o.put("msgId", m.path("msgId").asText());
                        o.put("msgType", m.path("type").asText());
                        o.put("msgTitle", m.path("title").asText());
                        o.put("msgContent", m.path("content").asText());
                        o.put("msgLinkUrl", BariteHandler.absolute(q, "/", m.path("linkUrl").asText("")));
                        o.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.path("time").asLong())));
                        o.put("read", m.path("read").asBoolean());
                    }
                }
                return StubServer.Service.ok(body);
            }
            case "/security/v1/message/editReadStatus":
                // an id marks that message, a type without one all of that type, no type all the user's messages
                for (ObjectNode m : mine) {
                    String type = q.param("msgType", ""), id = q.param("msgId", "");
                    if (id.isEmpty() ? type.isEmpty() || m.path("type").asText().equals(type) : m.path("msgId").asText().equals(id)) {
                        m.put("read", true);
                    }
                }
                return StubServer.Service.ok(StubServer.JSON.createObjectNode());
            case "/security/v1/message/unreadcount": {
                int unread = 0;
                for (ObjectNode m : mine) {
                    unread += m.path("read").asBoolean() ? 0 : 1;
                }
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.put("unread_count", unread);
                body.put("unread_style", 1);
                ObjectNode total = body.putObject("new_result").putObject("total");
                total.put("unread_count", unread);
                total.put("unread_style", 1);
                return StubServer.Service.ok(body);
            }
            default:
                return null;
        }
    }

    /**
     * The newest message's line in the category list: a trade reminder's content is its trade's JSON, shown
     * as the trade list's row shows it (code, direction, quantity, price, state, time); others as they are.
     */
    private static String preview(ObjectNode m) {
        String content = m.path("content").asText();
        if (!"4".equals(m.path("type").asText())) {
            return content;
        }
        try {
            JsonNode trade = StubServer.JSON.readTree(content);
            StringBuilder line = new StringBuilder();
            for (String k : new String[]{"stockCode", "trade", "tradeQuantity", "tradePrice", "tradeState", "tradeTime"}) {
                line.append(trade.path(k).asText().isEmpty() ? "" : (line.length() > 0 ? " " : "") + trade.path(k).asText());
            }
            return line.toString();
        } catch (java.io.IOException e) {
            return content;
        }
    }

    /**
     * hintData: the hints that the user's state calls for (1 account not opened, 2 initial trade
     * password, 3 double check off, 4 no e-mail for statements), less those read; readHintData
     * ({"type": n}) marks one read.
     */
    private static Object hints(StubServer.Req q, ObjectNode user) {
        ArrayNode read = user.has("readHints") ? (ArrayNode) user.get("readHints") : user.putArray("readHints");
        if (q.path.endsWith("/readHintData")) {
            read.add(q.json.path("type").asInt());
            return StubServer.Service.ok(StubServer.JSON.createObjectNode());
        }
        if (!q.path.endsWith("/hintData")) {
            return null;
        }
        boolean opened = "3".equals(user.path("openStatus").asText());
        boolean[] due = {!opened, opened && !user.path("tradePasswordChanged").asBoolean(),
                user.path("doubleCheck").asInt(0) == 0, user.path("email").asText().isEmpty()};
        String[] texts = {"开立证券账户，即可交易港美股", "请修改初始交易密码", "开启双重验证，保护账户安全", "绑定邮箱，接收电子结单"};
        ObjectNode body = StubServer.JSON.createObjectNode();
        ArrayNode list = body.putArray("result");
        for (int i = 0; i < due.length; i++) {
            for (JsonNode r : read) {
                due[i] &= r.asInt() != i + 1;
            }
            if (due[i]) {
                list.addObject().put("type", i + 1).put("content", texts[i]);
            }
        }
        return StubServer.Service.ok(body);
    }
}
