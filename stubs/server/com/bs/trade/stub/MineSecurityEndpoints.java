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
 * category read, and the unread total. Messages are the seed's "messages" of the session's user.
 */
class MineSecurityEndpoints {
    private MineSecurityEndpoints() {
    }

    /** null when the path is not a message endpoint. */
    static Object handle(State state, StubServer.Req q) {
        if (!q.path.startsWith("/security/v1/message/")) {
            return null;
        }
        ObjectNode user = q.user(state);
        if (user == null) {
            return StubServer.Service.fail(601, "登录已失效，请重新登录");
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
                        t.put("msgContent", m.path("content").asText());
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
                for (ObjectNode m : mine) {
                    if (m.path("type").asText().equals(q.param("msgType"))) {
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
}
