package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Watchlist groups under securityUrl: the group tree ({@code security/group/treeList}), adding, renaming
 * and deleting groups, a stock's follow status, following (POST v1/stocks, addStock), putting into groups,
 * unfollowing (delStock) stocks and a group's stocks with quotes ({@code /security/optional/...}).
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
        ObjectNode user = q.user(state);
        if ("/security/optional/v1/stocks".equals(path) && "POST".equals(q.method)) {
            // follows the given stocks (signed in) and answers their quotes (also a signed-out user's local list)
            for (JsonNode id : user == null ? StubServer.JSON.createArrayNode() : q.json.path("assetIds")) {
                follow(state, user.path("userId").asText(), key(id.asText()));
            }
            return StubServer.Service.ok(panels(state, q.json.path("assetIds")));
        }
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
            case "/security/group/sortGroups": {
                // the user's groups in the given order (the app sends every id), others after them
                java.util.List<JsonNode> sorted = new java.util.ArrayList<>();
                for (JsonNode id : q.json.path("groupIds")) {
                    ObjectNode g = group(state, userId, id.asText());
                    if (g != null && !sorted.contains(g)) sorted.add(g);
                }
                ArrayNode groups = state.list("groups");
                for (java.util.Iterator<JsonNode> it = groups.iterator(); it.hasNext(); ) {
                    if (sorted.contains(it.next())) it.remove();
                }
                groups.addAll(sorted);
                return StubServer.Service.ok(StubServer.JSON.createObjectNode());
            }
            case "/security/group/list": {
                // the user's groups without the tree's title rows
                ArrayNode list = StubServer.JSON.createArrayNode();
                for (JsonNode g : state.list("groups")) {
                    if (userId.equals(g.path("userId").asText())) list.addObject().put("groupId", g.path("groupId").asInt()).put("groupName", g.path("name").asText());
                }
                return StubServer.Service.ok(StubServer.JSON.createObjectNode().set("result", list));
            }
            case "/security/optional/sortAsset":
            case "/security/optional/delGroupStock": {
                // the group's stocks: the given ones first in the given order (sort), or without them (delete)
                ObjectNode g = group(state, userId, q.json.path("groupId").asText());
                if (g == null) return StubServer.Service.fail(500, "分组不存在");
                ArrayNode given = StubServer.JSON.createArrayNode(), stocks = (ArrayNode) g.get("stocks");
                for (JsonNode id : q.json.path("assetIds")) {
                    if (contains(stocks, key(id.asText()))) given.add(key(id.asText()));
                }
                for (int i = stocks.size() - 1; i >= 0; i--) {
                    if (contains(given, stocks.get(i).asText())) stocks.remove(i);
                }
                for (int i = 0; path.endsWith("sortAsset") && i < given.size(); i++) stocks.insert(i, given.get(i));
                return StubServer.Service.ok(StubServer.JSON.createObjectNode());
            }
            case "/security/optional/stocks":
            case "/security/optional/v1/stocks": {
                // a group's stocks as asset ids, or with their quotes (v1)
                ObjectNode g = group(state, userId, q.param("groupId", ""));
                ArrayNode ids = StubServer.JSON.createArrayNode();
                for (JsonNode s : g == null ? ids : g.path("stocks")) {
                    int c = s.asText().indexOf(':'); // a fund's id has no market
                    ids.add(c < 0 ? s.asText() : s.asText().substring(c + 1) + "." + s.asText().substring(0, c));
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
                    follow(state, userId, key(id.asText()));
                }
                return StubServer.Service.ok(StubServer.JSON.createObjectNode());
            }
            case "/security/optional/addGroupStock": {
                // followed, and also put into each of the given groups
                for (JsonNode id : q.json.path("assetIds")) {
                    follow(state, userId, key(id.asText()));
                    for (JsonNode gid : q.json.path("groupIds")) {
                        ObjectNode g = group(state, userId, gid.asText());
                        if (g != null && !contains(g.path("stocks"), key(id.asText()))) ((ArrayNode) g.get("stocks")).add(key(id.asText()));
                    }
                }
                return StubServer.Service.ok(StubServer.JSON.createObjectNode());
            }
            case "/security/optional/delStock": {
                // unfollowed: out of every group of the user (the app sends the "全部" group's id)
                for (JsonNode id : q.json.path("assetIds")) {
                    for (JsonNode g : state.list("groups")) {
                        if (!userId.equals(g.path("userId").asText())) continue;
                        for (int i = g.path("stocks").size() - 1; i >= 0; i--) {
                            if (key(id.asText()).equals(g.get("stocks").get(i).asText())) ((ArrayNode) g.get("stocks")).remove(i);
                        }
                    }
                }
                return StubServer.Service.ok(StubServer.JSON.createObjectNode());
            }
            default:
                return null;
        }
    }

    /** Puts key into the user's "全部" group and the system group of its market (港/美). */
    private static void follow(State state, String userId, String key) {
        for (JsonNode g : state.list("groups")) {
            String name = g.path("name").asText();
            boolean into = "system".equals(g.path("type").asText())
                    && (name.equals("全部") || key.startsWith("HK:") && name.startsWith("港") || key.startsWith("US:") && name.startsWith("美"));
            if (userId.equals(g.path("userId").asText()) && into && !contains(g.path("stocks"), key)) {
                ((ArrayNode) g.get("stocks")).add(key);
            }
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
