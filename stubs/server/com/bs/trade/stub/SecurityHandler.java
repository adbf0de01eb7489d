/*
 * Answers the security and pre-IPO paths by trying three other endpoint groups in turn and taking
 * the first non-null answer, then serving the restriction, tips, coupons and per-stock profit from
 * the shared state. A null return leaves the dispatcher to send 404.
 */
package com.bs.trade.stub;

/**
 * securityUrl (api/SecurityApi): {@code /security/...} and {@code /preipo/...}; envelope errno/message/body.
 * Endpoints are added here by that part's work; until then every path answers 404.
 */
public class SecurityHandler extends StubServer.Service {

    public SecurityHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/security/", "/preipo/"};
    }

    @Override
    protected Object handle(StubServer.Req q) {
        Object mine = MineSecurityEndpoints.handle(state, q);
        mine = mine != null ? mine : WatchlistEndpoints.handle(state, q);
        mine = mine != null ? mine : NewsEndpoints.handle(state, q);
        if (mine != null) {
            return mine;
        }
        if ("user/restriction".equals(q.sub)) {
            // the user's trading restriction; 1 is the status the app lets an order through on
            com.fasterxml.jackson.databind.node.ObjectNode u = q.user(state), b = StubServer.JSON.createObjectNode();
            if (u == null) {
                return fail(601, "登录已失效，请重新登录");
            }
            b.put("restrictionStatus", u.path("restrictionStatus").asInt(1));
            b.put("desc", u.path("restrictionDesc").asText(""));
            return ok(b);
        }
        if ("v1/appPage/tips".equals(q.sub)) {
            com.fasterxml.jackson.databind.node.ObjectNode b = StubServer.JSON.createObjectNode();
            b.set("list", state.list("tradeTips"));
            return ok(b);
        }
        if ("ticket/v1/list".equals(q.sub) && q.user(state) != null) {
            // the user's order coupons (none unless a test gives some)
            com.fasterxml.jackson.databind.node.ObjectNode b = StubServer.JSON.createObjectNode();
            com.fasterxml.jackson.databind.node.ArrayNode list = b.putArray("list1");
            for (com.fasterxml.jackson.databind.JsonNode t : state.list("tickets")) {
                if (q.user(state).path("userId").asText().equals(t.path("userId").asText())) {
                    list.add(t);
                }
            }
            return ok(b);
        }
        if ("assets/statistics/stockProfitList".equals(q.sub)) {
            return stockProfits(q);
        }
        return null;
    }

    /** Realised profit per stock: the user's filled sells (their "profit") of one market, summed by code. */
    private Object stockProfits(StubServer.Req q) {
        com.fasterxml.jackson.databind.node.ObjectNode u = q.user(state), b = StubServer.JSON.createObjectNode();
        if (u == null) {
            return fail(601, "登录已失效，请重新登录");
        }
        String market = "P".equals(q.param("exchangeType")) ? "US" : "HK";
        java.util.Map<String, java.math.BigDecimal> sums = new java.util.LinkedHashMap<>();
        for (com.fasterxml.jackson.databind.JsonNode o : state.list("orders")) {
            if (o.has("profit") && u.path("fundAccount").asText().equals(o.path("fundAccount").asText())
                    && market.equals(o.path("market").asText()) && !"IPO".equals(q.param("group"))) {
                sums.merge(o.get("code").asText() + "." + market, o.get("profit").decimalValue(), java.math.BigDecimal::add);
            }
        }
        java.util.List<java.util.Map.Entry<String, java.math.BigDecimal>> rows = new java.util.ArrayList<>(sums.entrySet());
        rows.sort(java.util.Map.Entry.comparingByValue());
        if ("1".equals(q.param("sort"))) { // 1 descending, 0 ascending
            java.util.Collections.reverse(rows);
        }
        com.fasterxml.jackson.databind.node.ArrayNode list = b.putArray("result");
        for (java.util.Map.Entry<String, java.math.BigDecimal> r : rows) {
            list.addObject().put("stockCode", r.getKey()).put("stockName", "").put("profit", r.getValue());
        }
        return ok(b);
    }
}
