package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Watchlist groups under securityUrl: the group tree ({@code security/group/treeList}), adding, renaming
 * and deleting groups, a stock's follow status, following stocks and a group's stocks with quotes ({@code /security/optional/...}).
 * Groups are the seed's "groups" of the session's user ("system" ones are flag/code 1, the first of them,
 * "全部", groupType 1; "user" ones flag 2); their stocks are "MARKET:CODE". New stocks go into the
 * system groups of their market and "全部". null when the path is not one of these.
 */
final class WatchlistEndpoints {
    private WatchlistEndpoints() {
    }

    static Object handle(State state, StubServer.Req q) {
        String path = q.path.startsWith("/") ? q.path : "/" + q.path;
        if (!path.startsWith("/security/group/") && !path.startsWith("/security/optional/")) {
            return null;
        }
        if ("/security/optional/v1/stocks".equals(path) && "POST".equals(q.method)) {
            // quotes of the given stocks (a signed-out user's local list)
            return StubServer.Service.ok(panels(state, q.json.path("assetIds")));
        }
        ObjectNode user = q.user(state);
        if (user == null) {
            return StubServer.Service.fail(601, "登录已失效，请重新登录");
        }
        String userId = user.path("userId").asText();
        switch (path) {
            case "/security/group/treeList": {
                ObjectNode body = StubServer.JSON.createObjectNode();
                ObjectNode top = body.putArray("result").addObject().put("code", 1);
                ArrayNode list = top.putArray("groupList");
                boolean first = true;
                for (JsonNode g : state.list("groups")) {
                    if (!userId.equals(g.path("userId").asText())) continue;
                    boolean system = "system".equals(g.path("type").asText());
                    list.addObject().put("code", system ? 1 : 2).put("groupId", g.path("groupId").asInt())
                            .put("groupName", g.path("name").asText()).put("groupType", system && first ? 1 : 2);
                    first &= !system;
                }
                return StubServer.Service.ok(body);
            }
            case "/security/group/addGroup": {
                String id = state.nextId("");
                state.list("groups").addObject().put("groupId", id).put("userId", userId)
                        .put("name", q.json.path("groupName").asText()).put("type", "user").putArray("stocks");
                return StubServer.Service.ok(StubServer.JSON.createObjectNode().put("groupId", id));
            }
            case "/security/group/renameGroup": {
                ObjectNode g = group(state, userId, q.json.path("groupId").asText());
                if (g == null) return StubServer.Service.fail(500, "分组不存在");
                g.put("name", q.json.path("groupName").asText());
                return StubServer.Service.ok(StubServer.JSON.createObjectNode());
            }
            case "/security/group/delGroups": {
                for (JsonNode id : q.json.path("groupIds")) {
                    ObjectNode g = group(state, userId, id.asText());
                    if (g != null && "user".equals(g.path("type").asText())) {
                        for (int i = 0; i < state.list("groups").size(); i++) {
                            if (state.list("groups").get(i) == g) state.list("groups").remove(i);
                        }
                    }
                }
                return StubServer.Service.ok(StubServer.JSON.createObjectNode());
            }
            case "/security/optional/stocks":
            case "/security/optional/v1/stocks": {
                // a group's stocks as asset ids, or with their quotes (v1)
                ObjectNode g = group(state, userId, q.param("groupId", ""));
                ArrayNode ids = StubServer.JSON.createArrayNode();
                for (JsonNode s : g == null ? ids : g.path("stocks")) {
                    ids.add(s.asText().substring(s.asText().indexOf(':') + 1) + "." + s.asText().substring(0, s.asText().indexOf(':')));
                }
                return StubServer.Service.ok(path.contains("v1") ? panels(state, ids) : StubServer.JSON.createObjectNode().set("result", ids));
            }
            case "/security/optional/optionalStatus": {
                boolean followed = false;
                for (JsonNode g : state.list("groups")) {
                    if (userId.equals(g.path("userId").asText())) followed |= contains(g.path("stocks"), key(q.param("assetId")));
                }
                return StubServer.Service.ok(StubServer.JSON.createObjectNode().put("optionalStatus", followed ? 1 : 0));
            }
            case "/security/optional/addStock": {
                for (JsonNode id : q.json.path("assetIds")) {
                    String key = key(id.asText());
                    for (JsonNode g : state.list("groups")) {
                        String name = g.path("name").asText();
                        boolean into = "system".equals(g.path("type").asText())
                                && (name.equals("全部") || name.startsWith(key.startsWith("HK:") ? "港" : "美"));
                        if (userId.equals(g.path("userId").asText()) && into && !contains(g.path("stocks"), key)) {
                            ((ArrayNode) g.get("stocks")).add(key);
                        }
                    }
                }
                return StubServer.Service.ok(StubServer.JSON.createObjectNode());
            }
            default:
                return null;
        }
    }

    private static JsonNode panels(State state, JsonNode assetIds) {
        ArrayNode list = StubServer.JSON.createArrayNode();
        for (JsonNode id : assetIds) {
            for (JsonNode quote : state.list("quotes")) {
                if (key(id.asText()).equals(quote.path("market").asText() + ":" + quote.path("code").asText())) list.add(QuotationHandler.panel(quote));
            }
        }
        return StubServer.JSON.createObjectNode().set("result", list);
    }

    private static ObjectNode group(State state, String userId, String groupId) {
        for (JsonNode g : state.list("groups")) {
            if (userId.equals(g.path("userId").asText()) && groupId.equals(g.path("groupId").asText())) return (ObjectNode) g;
        }
        return null;
    }

    /** "00700.HK" as the groups hold it: "HK:00700". */
    static String key(String assetId) {
        int dot = assetId.lastIndexOf('.');
        return dot < 0 ? assetId : assetId.substring(dot + 1).toUpperCase() + ":" + assetId.substring(0, dot);
    }

    private static boolean contains(JsonNode list, String key) {
        for (JsonNode s : list) {
            if (key.equals(s.asText())) return true;
        }
        return false;
    }
}
