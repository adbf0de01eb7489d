package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Locale;

/**
 * Stock-detail quote functions of the mark router (QuotationHandler passes the ones it does not know):
 * order book (get_bid_and_ask), ticks (fetch_tx_list_paging), capital flow (get_capital_flow),
 * intraday (get_timesharing) and daily K-line (get_history_quot), all computed
 * from the seeded quote (price, prevClose, lotSize) of the asset asked for. Null for other functions.
 */
final class QuoteDetailEndpoints {
    private QuoteDetailEndpoints() {
    }

    static ObjectNode handle(State state, String name, JsonNode p) {
        String assetId = p.path("assetId").asText("");
        JsonNode q = quote(state, assetId);
        switch (name) {
            case "get_bid_and_ask": {
                if (q == null) return data(null);
                double price = q.path("price").asDouble(), tick = price >= 100 ? 0.2 : price >= 20 ? 0.05 : 0.01;
                ObjectNode b = StubServer.JSON.createObjectNode().put("assetId", assetId)
                        .put("lotSize", q.path("lotSize").asText("100")).put("prev", fmt(q.path("prevClose").asDouble()));
                ArrayNode bids = b.putArray("bids"), asks = b.putArray("asks");
                for (int i = 0; i < p.path("count").asInt(5); i++) {
                    bids.addObject().put("bid", fmt(price - tick * (i + 1))).put("bidQty", String.valueOf(1000 * (i + 1))).put("sign", String.valueOf(i + 1));
                    asks.addObject().put("ask", fmt(price + tick * (i + 1))).put("askQty", String.valueOf(1000 * (i + 1))).put("sign", String.valueOf(i + 1));
                }
                b.putArray("bidQueue");
                b.putArray("askQueue");
                return data(b);
            }
            case "fetch_tx_list_paging": {
                ObjectNode b = StubServer.JSON.createObjectNode().put("assetId", assetId);
                ArrayNode txs = b.putArray("txs");
                if (q != null) {
                    long now = state.now();
                    double price = q.path("price").asDouble(), prev = q.path("prevClose").asDouble();
                    // the day's last trades: prevClose up to the present price, newest first
                    for (int i = 0; i < 3; i++) {
                        double at = price - (price - prev) * i / 3;
                        txs.addObject().put("id", 3 - i).put("price", fmt(at)).put("volume", String.valueOf(q.path("lotSize").asInt(100) * (i + 1)))
                                .put("changeSymbol", i == 0 ? "1" : "0").put("timestamp", now - i * 60_000L);
                    }
                }
                return data(b);
            }
            case "get_capital_flow": {
                double turnover = q == null ? 0 : q.path("price").asDouble() * 1_000_000, up = q == null ? 0 : Math.signum(q.path("price").asDouble() - q.path("prevClose").asDouble());
                // rising stocks draw main inflow 40% / outflow 20%, falling ones the reverse; retail 20% each way
                double mainIn = turnover * (up >= 0 ? 0.4 : 0.2), mainOut = turnover * (up >= 0 ? 0.2 : 0.4), retail = turnover * 0.2;
                ObjectNode b = StubServer.JSON.createObjectNode();
                b.put("mainInflow", fmt(mainIn)).put("mainOutflow", fmt(mainOut)).put("retailInflow", fmt(retail)).put("retailOutflow", fmt(retail))
                        .put("mainInflowPercent", pct(mainIn, turnover)).put("mainOutflowPercent", pct(mainOut, turnover))
                        .put("retailInflowPercent", pct(retail, turnover)).put("retailOutflowPercent", pct(retail, turnover));
                return data(b);
            }
            case "get_timesharing": {
                ObjectNode b = StubServer.JSON.createObjectNode();
                ArrayNode rows = b.putArray("data");
                if (q != null) {
                    b.put("preClose", fmt(q.path("prevClose").asDouble()));
                    double price = q.path("price").asDouble(), prev = q.path("prevClose").asDouble();
                    long start = state.now() - 10 * 60_000L;
                    for (int i = 0; i <= 10; i++) {
                        double at = prev + (price - prev) * i / 10;
                        rows.addObject().put("timeMillis", start + i * 60_000L).put("nowPrice", fmt(at)).put("averagePrice", fmt((prev + at) / 2))
                                .put("volume", "1000").put("turnover", fmt(at * 1000)).put("open", "O");
                    }
                }
                return result(b);
            }
            case "get_history_quot": {
                ArrayNode bars = StubServer.JSON.createArrayNode();
                if (q != null) {
                    // daily bars climbing linearly to the present price; the last one closes at it from prevClose
                    int n = Math.min(p.path("count").asInt(60), 60);
                    double price = q.path("price").asDouble(), prev = q.path("prevClose").asDouble(), last = prev * 0.9;
                    for (int i = 0; i < n; i++) {
                        double close = i == n - 1 ? price : i == n - 2 ? prev : prev * 0.9 + (prev - prev * 0.9) * i / Math.max(n - 2, 1);
                        bars.addObject().put("openPrice", fmt(last)).put("closePrice", fmt(close)).put("heightPrice", fmt(Math.max(last, close)))
                                .put("lowPrice", fmt(Math.min(last, close))).put("yesterdayPrice", fmt(last)).put("volume", "100000")
                                .put("turnover", fmt(close * 100000)).put("timeMillis", state.now() - (n - 1 - i) * 86_400_000L);
                        last = close;
                    }
                }
                return data(bars);
            }
            default:
                return null;
        }
    }

    private static JsonNode quote(State state, String assetId) {
        for (JsonNode q : state.list("quotes")) {
            if ((q.path("code").asText() + "." + q.path("market").asText()).equalsIgnoreCase(assetId)) return q;
        }
        return null;
    }

    private static String fmt(double v) {
        return String.format(Locale.US, "%.3f", v);
    }

    private static String pct(double part, double whole) {
        return whole == 0 ? "0" : String.format(Locale.US, "%.2f", part / whole * 100);
    }

    private static ObjectNode data(Object data) {
        ObjectNode n = StubServer.JSON.createObjectNode().put("code", 0).put("message", "");
        n.set("data", StubServer.JSON.valueToTree(data));
        return n;
    }

    private static ObjectNode result(Object result) {
        ObjectNode n = StubServer.JSON.createObjectNode().put("code", 0).put("message", "");
        n.set("result", StubServer.JSON.valueToTree(result));
        return n;
    }
}
