package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * News and ETF pages: mainUrl {@code circular/app/api/...} (important_news, {hk,us}_stock_news, {hk,us}_stock_report,
 * etf), barite {@code account/stock/groupStockNews}, security {@code news/list} and {@code hotspot/*}, and the mark
 * router's fetch_news_index / fetch_news_detail. Articles are the seed's "news" (id, kind: important, flash, news,
 * notice or recommend, title, stocks "MARKET:CODE"), newest first, "minutes" before now; ETFs are the quotes marked
 * "etf"; hot topics are the seeded IPOs not yet closed (open or coming), their votes kept on the IPO. Null for other paths.
 */
final class NewsEndpoints {
    private NewsEndpoints() {
    }

    static Object handle(State state, StubServer.Req q) {
        String path = q.path.replaceFirst("^/main/circular/app/api/", "");
        switch (path) {
            case "important_news":
                return page(state, "important", null, q.param("last_artid"), q.param("count", "30"));
            case "hk_stock_news":
            case "us_stock_news":
            case "hk_stock_report":
            case "us_stock_report": {
                JsonNode codes = read(q.param("assetIds", "[]"));
                ArrayNode keys = StubServer.JSON.createArrayNode();
                for (JsonNode c : codes.isArray() ? codes : StubServer.JSON.createArrayNode().add(codes)) {
                    keys.add(WatchlistEndpoints.key(c.asText()));
                }
                return page(state, path.endsWith("news") ? "news" : "notice", keys, q.param("last_artid"), q.param("count", "30"));
            }
            case "/barite/account/stock/groupStockNews": {
                ObjectNode u = q.user(state);
                if (u == null) return StubServer.Service.fail(601, "登录已失效，请重新登录");
                ArrayNode keys = StubServer.JSON.createArrayNode();
                for (JsonNode g : state.list("groups")) {
                    if (g.path("groupId").asText().equals(q.param("group_id")) && u.path("userId").asText().equals(g.path("userId").asText())) {
                        keys.addAll((ArrayNode) g.path("stocks"));
                    }
                }
                // flag 1 news, otherwise announcements
                return page(state, "1".equals(q.param("flag")) ? "news" : "notice", keys, q.param("last_artid"), q.param("count", "20"));
            }
            case "etf": {
                ObjectNode body = StubServer.JSON.createObjectNode().put("limit", q.param("limit", "50")).put("skip", false);
                ArrayNode list = body.putArray("list");
                for (JsonNode quote : state.list("quotes")) {
                    if (!quote.path("etf").asBoolean()) continue;
                    double price = quote.path("price").asDouble(), prev = quote.path("prevClose").asDouble();
                    // returns against the closes 3, 12 and 36 months back on the ETF's monthly K-line
                    double[][] months = QuoteDetailEndpoints.bars(state, quote, "M", 37);
                    list.addObject().put("assetId", quote.path("code").asText() + "." + quote.path("market").asText())
                            .put("stype", quote.path("market").asText().toLowerCase()).put("cn_name", quote.path("name").asText())
                            .put("closing_price", price).put("change", price - prev)
                            .put("change_percent", String.format(java.util.Locale.US, "%.4f", (price - prev) / prev))
                            .put("description", "").put("performance_three_month", String.format(java.util.Locale.US, "%.4f", price / months[33][4] - 1))
                            .put("performance_one_year", String.format(java.util.Locale.US, "%.4f", price / months[24][4] - 1))
                            .put("performance_three_year", String.format(java.util.Locale.US, "%.4f", price / months[0][4] - 1))
                            .put("top_ten_hold_percent", "0").put("change_time", state.now()).putArray("top_ten_hold");
                }
                return StubServer.Service.ok(body);
            }
            case "/security/news/list": {
                ObjectNode body = StubServer.JSON.createObjectNode();
                ArrayNode data = body.putArray("data");
                for (JsonNode n : articles(state, "recommend", null)) {
                    data.addObject().put("title", n.path("title").asText()).put("coverUrl", "").put("origLink", n.path("url").asText())
                            .put("newsTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(n.path("timestamp").asLong())));
                }
                return StubServer.Service.ok(body);
            }
            case "/security/hotspot/list": {
                ObjectNode body = StubServer.JSON.createObjectNode();
                ArrayNode list = body.putArray("result");
                for (JsonNode ipo : state.list("ipos")) {
                    if (ipo.path("closeDays").asInt() >= 0) {
                        list.addObject().put("stockCode", ipo.path("code").asText()).put("stockName", ipo.path("name").asText());
                    }
                }
                return StubServer.Service.ok(body);
            }
            case "/security/hotspot/detail": {
                ObjectNode ipo = state.find("ipos", "code", q.param("stockCode", ""));
                if (ipo == null) return StubServer.Service.fail(500, "新股不存在");
                return StubServer.Service.ok(StubServer.JSON.createObjectNode().put("stockCode", ipo.path("code").asText())
                        .put("stockName", ipo.path("name").asText()).put("stockStatus", IpoHandler.status(ipo))
                        .put("cutoffDate", IpoHandler.date(ipo.path("01".equals(IpoHandler.status(ipo)) ? "openDays" : "closeDays").asInt())).put("tradeDate", IpoHandler.date(ipo.path("listDays").asInt()))
                        .put("orderNum", ipo.path("orderNum").asText("0")).put("disorderNum", ipo.path("disorderNum").asText("0")));
            }
            case "/security/hotspot/vote": {
                ObjectNode ipo = state.find("ipos", "code", q.json.path("stockCode").asText());
                if (q.user(state) == null) return StubServer.Service.fail(601, "登录已失效，请重新登录");
                if (ipo == null) return StubServer.Service.fail(500, "新股不存在");
                String field = q.json.path("voteType").asInt() == 1 ? "orderNum" : "disorderNum";
                ipo.put(field, String.valueOf(ipo.path(field).asInt(0) + 1));
                return StubServer.Service.ok("");
            }
            default:
                return null;
        }
    }

    /** fetch_news_index (the real-time flashes after "newsId", "count" of them) and fetch_news_detail ("artid"). */
    static Object flash(State state, String name, JsonNode p) {
        ArrayNode list = StubServer.JSON.createArrayNode();
        boolean after = p.path("newsId").asText("").isEmpty();
        for (JsonNode n : articles(state, "flash", null)) {
            ObjectNode news = StubServer.JSON.createObjectNode().put("newsId", n.path("artId").asText()).put("title", n.path("title").asText())
                    .put("content", n.path("content").asText()).put("media", "快讯").put("date", n.path("timestamp").asText());
            if (name.equals("fetch_news_detail") && n.path("artId").asText().equals(p.path("artid").asText())) return news;
            if (after && list.size() < p.path("count").asInt(30)) list.add(news);
            after |= n.path("artId").asText().equals(p.path("newsId").asText());
        }
        return name.equals("fetch_news_detail") ? null : list;
    }

    /** One page of articles of a kind (for the given stocks when not null) after lastId, as InformationApiBean. */
    private static ObjectNode page(State state, String kind, JsonNode keys, String lastId, String count) {
        ObjectNode body = StubServer.JSON.createObjectNode();
        ArrayNode list = body.putArray("list");
        boolean after = lastId == null || lastId.isEmpty();
        for (JsonNode n : articles(state, kind, keys)) {
            if (after && list.size() < Integer.parseInt(count)) list.add(n);
            after |= n.path("artId").asText().equals(lastId);
        }
        return StubServer.Service.ok(body);
    }

    private static ArrayNode articles(State state, String kind, JsonNode keys) {
        ArrayNode list = StubServer.JSON.createArrayNode();
        java.util.List<JsonNode> news = new java.util.ArrayList<>();
        state.list("news").forEach(news::add);
        news.sort(java.util.Comparator.comparingLong(n -> n.path("minutes").asLong()));
        for (JsonNode n : news) {
            boolean about = keys == null;
            for (JsonNode s : n.path("stocks")) {
                for (JsonNode k : keys == null ? StubServer.JSON.createArrayNode() : keys) about |= k.asText().equals(s.asText());
            }
            if (kind.equals(n.path("kind").asText()) && about) {
                list.addObject().put("artId", n.path("id").asText()).put("title", n.path("title").asText()).put("content", n.path("content").asText(""))
                        .put("url", "h5/news/" + n.path("id").asText()).put("logoUrl", "")
                        .put("timestamp", state.now() - n.path("minutes").asLong() * 60_000L);
            }
        }
        return list;
    }

    private static JsonNode read(String json) {
        try {
            return StubServer.JSON.readTree(json);
        } catch (Exception e) {
            return StubServer.JSON.getNodeFactory().textNode(json);
        }
    }
}
