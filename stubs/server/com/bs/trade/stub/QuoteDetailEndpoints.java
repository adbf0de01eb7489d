/*
 * Serves the stock-detail functions with figures made up from one seeded quote rather than from
 * trading data. The order book has five fixed levels one tick apart, in steps of 1000 shares. The
 * tick list holds three trades going from prevClose up to the price. Capital flows are fixed
 * shares of the price times a million. Intraday and K-line series glide from prevClose to the
 * price and, before that, follow a smooth 5% yearly drift with a 2% sine swing, so the charts
 * never show real history. A board's capital flow is the sum over its constituents, charts for an
 * unknown asset answer code 1, and functions not handled here give null.
 */
package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Locale;

/**
 * Stock-detail quote functions of the mark router (QuotationHandler passes the ones it does not know):
 * order book (get_bid_and_ask), ticks (fetch_tx_list_paging), capital flow (get_capital_flow),
 * intraday / five-day (get_timesharing, get_five_ts), K-line by period (get_history_quot) and its
 * indicators (get_idc_kdj/macd/rsi/boll), all computed
 * from the seeded quote (price, prevClose, lotSize) of the asset asked for (a board's capital flow and five-day
 * flow from its constituents'). Null for other functions.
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
                // a stock's flows; a board's (its code as the assetId) the sums of its constituents' flows
                double[] f = flow(q);
                for (JsonNode board : state.list("boards")) {
                    if (q != null || !board.path("code").asText().equals(assetId)) continue;
                    for (JsonNode code : board.path("stocks")) {
                        double[] m = flow(quote(state, code.asText() + "." + board.path("market").asText()));
                        for (int i = 0; i < 4; i++) f[i] += m[i];
                    }
                }
                double turnover = f[0] + f[1] + f[2] + f[3];
                ObjectNode b = StubServer.JSON.createObjectNode();
                b.put("mainInflow", fmt(f[0])).put("mainOutflow", fmt(f[1])).put("retailInflow", fmt(f[2])).put("retailOutflow", fmt(f[3]))
                        .put("mainInflowPercent", pct(f[0], turnover)).put("mainOutflowPercent", pct(f[1], turnover))
                        .put("retailInflowPercent", pct(f[2], turnover)).put("retailOutflowPercent", pct(f[3], turnover));
                return data(b);
            }
            case "get_five_capital_flow": {
                // the last five days' net flow [time, amount]: the day's change times a million shares; a board's the sums of its constituents'
                ArrayNode days = StubServer.JSON.createArrayNode();
                double change = change(q);
                boolean known = q != null;
                for (JsonNode board : state.list("boards")) {
                    if (q != null || !board.path("code").asText().equals(assetId)) continue;
                    known = true;
                    for (JsonNode code : board.path("stocks")) change += change(quote(state, code.asText() + "." + board.path("market").asText()));
                }
                for (int i = 4; known && i >= 0; i--) {
                    days.addArray().add(state.now() - i * 86_400_000L).add(fmt(change * 1_000_000 * (i + 1) / 5));
                }
                return data(days);
            }
            case "get_timesharing":
            case "get_five_ts":
            case "get_history_quot":
            case "get_idc_kdj":
            case "get_idc_macd":
            case "get_idc_rsi":
            case "get_idc_boll":
                return q == null ? StubServer.JSON.createObjectNode().put("code", 1).put("message", "证券代码不存在") : charts(state, name, p, q);
            default:
                return null;
        }
    }

    /** Intraday, five-day and K-line answers of a known quote. */
    private static ObjectNode charts(State state, String name, JsonNode p, JsonNode q) {
        if (name.endsWith("_ts") || name.endsWith("timesharing")) {
            // TimeSharingBean rows [time, price, average, volume, turnover]: the day's minutes (five days' hours)
            // moving from prevClose to the present price; the average is the running turnover / volume
            boolean five = name.equals("get_five_ts");
            ObjectNode b = StubServer.JSON.createObjectNode();
            ArrayNode rows = b.putArray("data");
            double price = q.path("price").asDouble(), prev = q.path("prevClose").asDouble(), vol = 0, amt = 0, from = five ? prev * 0.96 : prev;
            int n = five ? 20 : 11;
            b.put("preClose", fmt(from));
            for (int i = 0; i < n; i++) {
                double at = from + (price - from) * i / (n - 1), v = q.path("lotSize").asInt(100) * (i + 1);
                vol += v;
                amt += at * v;
                long t = state.now() - (five ? (4 - i / 4) * 86_400_000L + (3 - i % 4) * 3_600_000L : (n - 1 - i) * 60_000L);
                rows.addArray().add(t).add(fmt(at)).add(fmt(amt / vol)).add(fmt(v)).add(fmt(at * v));
            }
            return result(b);
        }
        ArrayNode rows = StubServer.JSON.createArrayNode();
        double[][] k = bars(state, q, p.path("type").asText("D"), Math.min(Math.max(p.path("count").asInt(60), 1), 500));
        double[][] ind = indicator(name, k);
        for (int i = 0; i < k.length; i++) {
            ArrayNode r = rows.addArray().add((long) k[i][0]);
            // KQuotationBean [time, open, high, low, close, volume, turnover, ma5, ma10, ma20, yesterday]; indicators [time, a, b, c]
            for (int j = 1; j < (ind == null ? 6 : 0); j++) r.add(fmt(k[i][j]));
            if (ind == null) r.add(fmt(k[i][4] * k[i][5])).add(ma(k, i, 5)).add(ma(k, i, 10)).add(ma(k, i, 20)).add(fmt(i == 0 ? k[0][1] : k[i - 1][4]));
            else r.add(fmt(ind[i][0])).add(fmt(ind[i][1])).add(fmt(ind[i][2]));
        }
        return data(rows);
    }

    /** n bars [time, open, high, low, close, volume] of the period type (m1..m240, D, W, M, Q, Y), opening and closing on the quote's price history, the last closing at the price. */
    static double[][] bars(State state, JsonNode q, String type, int n) {
        long step = type.startsWith("m") ? Long.parseLong(type.substring(1)) * 60_000L
                : 86_400_000L * ("W".equals(type) ? 7 : "M".equals(type) ? 30 : "Q".equals(type) ? 91 : "Y".equals(type) ? 365 : 1);
        double[][] k = new double[n][];
        for (int i = 0; i < n; i++) {
            long back = (n - 1 - i) * step;
            double open = close(q, back + step), close = close(q, back);
            k[i] = new double[]{state.now() - back, open, Math.max(open, close) * 1.005, Math.min(open, close) * 0.995, close, 1000 * ((n - 1 - i) % 5 + 1)};
        }
        return k;
    }

    /** The price back ms ago: from prevClose to the price over the last day, before it 5% a year lower going back with a 2% swing. */
    private static double close(JsonNode q, long back) {
        double price = q.path("price").asDouble(), prev = q.path("prevClose").asDouble(), days = back / 86_400_000.0;
        return days < 1 ? price + (prev - price) * days : prev * Math.exp(-0.05 * (days - 1) / 365) * (1 + 0.02 * Math.sin(days - 1));
    }

    private static String ma(double[][] k, int i, int len) {
        double sum = 0;
        for (int j = Math.max(0, i - len + 1); j <= i; j++) sum += k[j][4];
        return fmt(sum / (i - Math.max(0, i - len + 1) + 1));
    }

    /** KDJ(9,3,3), MACD(12,26,9), RSI(6,12,24), BOLL(20,2) over the bars' closes; null for plain K-lines. */
    private static double[][] indicator(String name, double[][] k) {
        if (name.equals("get_history_quot")) return null;
        double[][] r = new double[k.length][3];
        double kk = 50, d = 50, e12 = k[0][4], e26 = e12, dea = 0;
        double[] up = new double[3], down = new double[3];
        int[] rsiN = {6, 12, 24};
        for (int i = 0; i < k.length; i++) {
            double c = k[i][4], hi = c, lo = c, diff = i == 0 ? 0 : c - k[i - 1][4];
            for (int j = Math.max(0, i - 8); j <= i; j++) {
                hi = Math.max(hi, k[j][2]);
                lo = Math.min(lo, k[j][3]);
            }
            kk = kk * 2 / 3 + (hi == lo ? 50 : (c - lo) / (hi - lo) * 100) / 3;
            d = d * 2 / 3 + kk / 3;
            e12 = e12 * 11 / 13 + c * 2 / 13;
            e26 = e26 * 25 / 27 + c * 2 / 27;
            dea = dea * 8 / 10 + (e12 - e26) * 2 / 10;
            switch (name) {
                case "get_idc_kdj": r[i] = new double[]{kk, d, 3 * kk - 2 * d}; break;
                case "get_idc_macd": r[i] = new double[]{e12 - e26, dea, 2 * (e12 - e26 - dea)}; break;
                case "get_idc_rsi":
                    for (int m = 0; m < 3; m++) {
                        up[m] = (up[m] * (rsiN[m] - 1) + Math.max(diff, 0)) / rsiN[m];
                        down[m] = (down[m] * (rsiN[m] - 1) + Math.max(-diff, 0)) / rsiN[m];
                        r[i][m] = up[m] + down[m] == 0 ? 50 : up[m] / (up[m] + down[m]) * 100;
                    }
                    break;
                default: {
                    double mid = Double.parseDouble(ma(k, i, 20)), var = 0;
                    int from = Math.max(0, i - 19);
                    for (int j = from; j <= i; j++) var += (k[j][4] - mid) * (k[j][4] - mid);
                    double sd = Math.sqrt(var / (i - from + 1));
                    r[i] = new double[]{mid + 2 * sd, mid, mid - 2 * sd};
                }
            }
        }
        return r;
    }

    /**
     * A stock's day flows [main in, main out, retail in, retail out] over a turnover of its price times a million:
     * rising stocks draw main inflow 40% / outflow 20%, falling ones the reverse; retail 20% each way. None without a quote.
     */
    private static double[] flow(JsonNode q) {
        double turnover = q == null ? 0 : q.path("price").asDouble() * 1_000_000, up = q == null ? 0 : Math.signum(q.path("price").asDouble() - q.path("prevClose").asDouble());
        return new double[]{turnover * (up >= 0 ? 0.4 : 0.2), turnover * (up >= 0 ? 0.2 : 0.4), turnover * 0.2, turnover * 0.2};
    }

    private static double change(JsonNode q) {
        return q == null ? 0 : q.path("price").asDouble() - q.path("prevClose").asDouble();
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
