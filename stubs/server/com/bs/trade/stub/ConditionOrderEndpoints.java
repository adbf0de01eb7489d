package com.bs.trade.stub;

import static com.bs.trade.stub.RecordsHandler.dec;
import static com.bs.trade.stub.RecordsHandler.obj;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Condition orders on mainUrl {@code /conditionalOrder/...} (mine/login/api/AccountService), reached
 * through AccountHandler. Kept in the list "conditionOrders"; status "1" monitoring, "2" triggered,
 * "3" ended (cancelled or expired). Before every answer the user's monitored orders are checked
 * against the stand-in market price: a buy triggers at price ≤ trigger, a sell at price ≥ trigger,
 * and a triggered one is entered in the trading state ("orders") under the trading rules, filling when
 * its price crosses the market.
 */
class ConditionOrderEndpoints {
    private ConditionOrderEndpoints() {
    }

    static Object handle(State state, StubServer.Req q) {
        ObjectNode u = q.user(state);
        if (u == null) {
            return StubServer.Service.fail(601, "登录已失效，请重新登录");
        }
        String userId = u.path("userId").asText();
        update(state, u);
        switch (q.path) {
            case "/conditionalOrder/sum": {
                int monitor = 0, today = 0;
                for (JsonNode o : mine(state, userId)) {
                    if ("1".equals(o.path("conditionalOrderStatus").asText())) {
                        monitor++;
                    } else if ("2".equals(o.path("conditionalOrderStatus").asText()) && isToday(o.path("triggerMillis").asLong())) {
                        today++;
                    }
                }
                ObjectNode b = obj();
                b.put("monitorCount", String.valueOf(monitor));
                b.put("todayTriggerCount", String.valueOf(today));
                return StubServer.Service.ok(b);
            }
            case "/conditionalOrder/monitorList": {
                ObjectNode b = obj();
                ArrayNode monitor = b.putArray("monitorList");
                ArrayNode today = b.putArray("todayTriggerList");
                for (JsonNode o : mine(state, userId)) {
                    String st = o.path("conditionalOrderStatus").asText();
                    if ("1".equals(st)) {
                        ObjectNode n = view(state, o);
                        JsonNode quote = quote(state, o.path("stockCode").asText());
                        if (quote != null) {
                            double price = quote.path("price").asDouble(), prev = quote.path("prevClose").asDouble();
                            n.put("lastPrice", String.format("%.3f", price));
                            n.put("lastPricePct", prev == 0 ? "0" : String.format("%.4f", (price - prev) / prev));
                        }
                        monitor.add(n);
                    } else if ("2".equals(st) && isToday(o.path("triggerMillis").asLong())) {
                        today.add(view(state, o));
                    }
                }
                return StubServer.Service.ok(b);
            }
            case "/conditionalOrder/hisList": {
                String status = q.param("conditionalOrderStatus", "2");
                int page = Math.max(1, Integer.parseInt(q.param("pageNo", "1")));
                int size = Math.max(1, Integer.parseInt(q.param("pageSize", "50")));
                ObjectNode b = obj();
                ArrayNode data = b.putArray("data");
                int skip = (page - 1) * size;
                for (JsonNode o : mine(state, userId)) {
                    if (status.equals(o.path("conditionalOrderStatus").asText()) && skip-- <= 0 && data.size() < size) {
                        data.add(view(state, o));
                    }
                }
                return StubServer.Service.ok(b);
            }
            case "/conditionalOrder/detail": {
                JsonNode o = find(state, userId, q.param("orderNo", ""));
                return o == null ? StubServer.Service.fail(404, "条件单不存在") : StubServer.Service.ok(view(state, o));
            }
            case "/conditionalOrder/cancel": {
                JsonNode p = q.json == null ? obj() : q.json;
                if (!signed(p, "conditionalOrder/cancel")) {
                    return result(1002, "签名错误");
                }
                ObjectNode o = find(state, userId, p.path("orderNo").asText());
                if (o == null || !"1".equals(o.path("conditionalOrderStatus").asText())) {
                    return result(2004, "条件单不在监控中");
                }
                o.put("conditionalOrderStatus", "3");
                o.put("closeTime", time(state.now()));
                return result(0, "");
            }
            case "/conditionalOrder/add":
                return add(state, u, q.json == null ? obj() : q.json);
            default:
                return null;
        }
    }

    /** New order, or a change of a monitored one when orderNo is given. errno is a string here (TradeHttpResult). */
    private static Object add(State state, ObjectNode u, JsonNode p) {
        if (!signed(p, "conditionalOrder/add")) {
            return tradeResult("1002", "签名错误");
        }
        JsonNode quote = quote(state, p.path("stockCode").asText());
        if (quote == null) {
            return tradeResult("2001", "证券代码不存在");
        }
        BigDecimal trigger = dec(p.path("triggerPrice").asText());
        long qty = dec(p.path("entrustQty").asText()).longValue();
        boolean fixed = "1".equals(p.path("entrustPriceType").asText());
        if (trigger.signum() <= 0 || qty <= 0 || fixed && dec(p.path("entrustPrice").asText()).signum() <= 0) {
            return tradeResult("2002", "委托价格或数量错误");
        }
        ObjectNode o;
        String orderNo = p.path("orderNo").asText("");
        if (!orderNo.isEmpty()) {
            o = find(state, u.path("userId").asText(), orderNo);
            if (o == null || !"1".equals(o.path("conditionalOrderStatus").asText())) {
                return tradeResult("2004", "条件单不在监控中");
            }
        } else {
            o = state.list("conditionOrders").addObject();
            o.put("orderNo", state.nextId("C"));
            o.put("userId", u.path("userId").asText());
            o.put("stockCode", quote.path("code").asText() + "." + quote.path("market").asText());
            o.put("stockName", quote.path("name").asText());
            o.put("conditionalOrderType", "2".equals(p.path("conditionalOrderType").asText()) ? "2" : "1");
            o.put("conditionalOrderStatus", "1");
        }
        o.put("triggerPrice", trigger.toPlainString());
        o.put("expiredDate", p.path("expiredDate").asText());
        o.put("entrustPriceType", fixed ? "1" : "2");
        o.put("entrustPrice", fixed ? p.path("entrustPrice").asText() : "");
        o.put("entrustPriceLvl", fixed ? "" : p.path("entrustPriceLvl").asText("0"));
        o.put("entrustQty", String.valueOf(qty));
        update(state, u);
        return tradeResult("0", "");
    }

    /** Expires orders past their date and triggers those whose price condition holds. */
    private static void update(State state, ObjectNode u) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(state.now()));
        for (JsonNode n : mine(state, u.path("userId").asText())) {
            ObjectNode o = (ObjectNode) n;
            if (!"1".equals(o.path("conditionalOrderStatus").asText())) {
                continue;
            }
            String expired = o.path("expiredDate").asText("");
            if (!expired.isEmpty() && expired.compareTo(today) < 0) {
                o.put("conditionalOrderStatus", "3");
                o.put("closeTime", time(state.now()));
                continue;
            }
            JsonNode quote = quote(state, o.path("stockCode").asText());
            if (quote == null) {
                continue;
            }
            BigDecimal price = quote.path("price").decimalValue();
            int cmp = price.compareTo(dec(o.path("triggerPrice").asText()));
            boolean buy = "1".equals(o.path("conditionalOrderType").asText());
            if (buy ? cmp > 0 : cmp < 0) {
                continue;
            }
            // entered and filled under the trading rules of any order; a price level is entered at the market price of the moment
            TradeHandler trade = new TradeHandler(state);
            String account = u.path("fundAccount").asText(), side = buy ? "1" : "2";
            long qty = o.path("entrustQty").asLong();
            BigDecimal entrust = "1".equals(o.path("entrustPriceType").asText()) ? dec(o.path("entrustPrice").asText()) : price;
            o.put("conditionalOrderStatus", "2");
            o.put("triggerMillis", state.now());
            o.put("triggerTime", time(state.now()));
            if (trade.check(account, (ObjectNode) quote, side, qty, entrust, null) == null) {
                o.put("tradeOrderId", trade.place(account, (ObjectNode) quote, side, qty, entrust, "0").get("orderId").asText());
            }
        }
    }

    /** The order as the app reads it, with the entrust info of its trading order once triggered. */
    private static ObjectNode view(State state, JsonNode o) {
        ObjectNode n = o.deepCopy();
        n.remove("userId");
        n.remove("triggerMillis");
        n.remove("tradeOrderId");
        String tradeId = o.path("tradeOrderId").asText("");
        for (JsonNode t : state.list("orders")) {
            if (!tradeId.isEmpty() && tradeId.equals(t.path("orderId").asText())) {
                ObjectNode e = n.putObject("entrustInfo");
                String st = t.path("status").asText();
                long filled = t.path("filled").asLong();
                BigDecimal fillPrice = t.has("fillPrice") ? t.get("fillPrice").decimalValue() : BigDecimal.ZERO;
                e.put("entrustStatus", st);
                e.put("entrustStatusName", "2".equals(st) ? "已报" : "8".equals(st) ? "已成" : "已撤");
                e.put("currency", "HK".equals(t.path("market").asText()) ? "HKD" : "USD");
                e.put("entrustBs", "B".equals(t.path("side").asText()) ? "1" : "2");
                e.put("entrustPrice", t.path("price").decimalValue().toPlainString());
                e.put("entrustQty", String.valueOf(t.path("qty").asLong()));
                e.put("businessQty", String.valueOf(filled));
                e.put("businessPrice", fillPrice.toPlainString());
                e.put("businessBalance", fillPrice.multiply(BigDecimal.valueOf(filled)).toPlainString());
                e.put("entrustTime", time(t.path("time").asLong()));
                e.putArray("filledList");
            }
        }
        return n;
    }

    private static Iterable<JsonNode> mine(State state, String userId) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode o : state.list("conditionOrders")) {
            if (userId.equals(o.path("userId").asText())) {
                out.add(o);
            }
        }
        return out;
    }

    private static ObjectNode find(State state, String userId, String orderNo) {
        for (JsonNode o : state.list("conditionOrders")) {
            if (userId.equals(o.path("userId").asText()) && orderNo.equals(o.path("orderNo").asText())) {
                return (ObjectNode) o;
            }
        }
        return null;
    }

    /** "00700.HK" / "AAPL.US" against the seeded quotes. */
    private static JsonNode quote(State state, String assetId) {
        int dot = assetId.lastIndexOf('.');
        String code = (dot < 0 ? assetId : assetId.substring(0, dot)).replaceFirst("^0+", "");
        String market = dot < 0 ? "" : assetId.substring(dot + 1);
        for (JsonNode n : state.list("quotes")) {
            if ((market.isEmpty() || market.equalsIgnoreCase(n.path("market").asText()))
                    && code.equalsIgnoreCase(n.path("code").asText().replaceFirst("^0+", ""))) {
                return n;
            }
        }
        return null;
    }

    /** The app's SignUtils.signMapParams over every body field but sign. */
    private static boolean signed(JsonNode p, String api) {
        Map<String, String> sorted = new TreeMap<>();
        for (Iterator<Map.Entry<String, JsonNode>> it = p.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if (!"sign".equals(e.getKey())) {
                sorted.put(e.getKey(), e.getValue().asText());
            }
        }
        return AccountHandler.sign(sorted).equals(p.path("sign").asText());
    }

    private static boolean isToday(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return millis > 0 && f.format(new Date(millis)).equals(f.format(new Date()));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The cancel answer is a bare errno/message (ConditionOrderCancelBean). */
    private static ObjectNode result(int errno, String message) {
        ObjectNode n = obj();
        n.put("errno", errno);
        n.put("message", message);
        return n;
    }

    private static ObjectNode tradeResult(String errno, String message) {
        ObjectNode n = obj();
        n.put("errno", errno);
        n.put("message", message);
        n.putNull("body");
        return n;
    }
}
