package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Records, net-asset trend, currency exchange, options and paid goods (issue 5), all read from or
 * written to the trading state:
 * trade gateway ({@code /spinel/getAllEntrustLog}, {@code getAllFundLog}, {@code getAllStockLog},
 * {@code getHKCurrExchangeRate}, {@code /dark/historyEntrust}; errno string), {@code /barite/app/fundExchangeOrTransfer} and
 * {@code /security/...} (errno int). Order history and movements come from "orders" (a filled order
 * moves cash and shares) and "cashLog" (exchanges); balances after each movement are worked back from
 * today's. An exchange moves cash at the rate TradeHandler.USD_HKD and may not exceed the cash
 * available. Options are the user's entries in "options" (status "1" holding, "2" finished).
 * A goods pre-order is kept unpaid in "payOrders"; only State.grantPaid (a test's call) makes it paid.
 */
public class RecordsHandler extends StubServer.Service {
    private static final String[] CUR = {"2", "HKD", "1", "USD"};

    public RecordsHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/spinel/getAllEntrustLog", "/spinel/getAllFundLog", "/spinel/getAllStockLog",
                "/spinel/getHKCurrExchangeRate", "/barite/app/fundExchangeOrTransfer", "/dark/historyEntrust",
                "/security/assets/statistics/netAssetsTrend", "/security/option/", "/security/v1/goods/"};
    }

    @Override
    protected Object handle(StubServer.Req q) {
        ObjectNode u = state.userBySession(q.param("session"));
        u = u != null ? u : q.user(state);
        boolean trade = q.path.startsWith("/spinel/") || q.path.startsWith("/dark/");
        if (u == null || !u.has("fundAccount")) {
            return trade ? tradeResult("601", "登录已失效，请重新登录", null) : fail(601, "登录已失效，请重新登录");
        }
        String account = u.get("fundAccount").asText();
        switch (q.path) {
            case "/spinel/getAllEntrustLog":
                return tradeResult("0", "", history(q, account));
            case "/spinel/getAllFundLog":
            case "/spinel/getAllStockLog":
                return tradeResult("0", "", moves(q, account, q.path.endsWith("FundLog")));
            case "/dark/historyEntrust": {
                // grey-market orders, newest first, a page at a time
                List<JsonNode> mine = new ArrayList<>();
                state.list("darkOrders").forEach(o -> {
                    if (account.equals(o.path("fundAccount").asText())) {
                        mine.add(0, o);
                    }
                });
                int size = Integer.parseInt(q.param("pageSize", "20")), from = (Integer.parseInt(q.param("pageNo", "1")) - 1) * size;
                ObjectNode b = obj();
                ArrayNode data = b.putArray("data");
                for (JsonNode o : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
                    data.add(((ObjectNode) o.deepCopy()).put("avgPrice", o.path("avgPrice").asText(o.path("price").asText()))
                            .put("entrustTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.path("entrustTime").asLong()))));
                }
                return tradeResult("0", "", b);
            }
            case "/spinel/getHKCurrExchangeRate": {
                boolean fromUsd = "1".equals(q.param("from_currency"));
                ObjectNode b = obj();
                b.put("exch_rate", fromUsd ? TradeHandler.USD_HKD.toPlainString() : "1");
                b.put("exch_rate_reverse", fromUsd ? "1" : TradeHandler.USD_HKD.toPlainString());
                b.put("sign", fromUsd ? "0" : "1");
                return tradeResult("0", "", b);
            }
            case "/barite/app/fundExchangeOrTransfer":
                return exchange(q, account);
            case "/security/assets/statistics/netAssetsTrend":
                return ok(trend(account, q.param("toCurrency", "HKD"), "2".equals(q.param("dateType"))));
            case "/security/option/userOptionAsset":
                return ok(options(u.get("userId").asText()));
            case "/security/option/detail":
                for (JsonNode o : state.list("options")) {
                    if (u.get("userId").asText().equals(o.path("userId").asText()) && o.path("optionNo").asText().equals(q.param("optionNo"))) {
                        return ok(option(o));
                    }
                }
                return fail(404, "期权不存在");
            case "/security/v1/goods/info": {
                ObjectNode g = state.find("goods", "goodsId", q.param("goodsId"));
                return g == null ? fail(404, "商品不存在")
                        : ok(obj().put("goodsId", g.get("goodsId").asText()).put("unitPrice", g.get("price").decimalValue().setScale(2).toPlainString()));
            }
            case "/security/v1/goods/prePay": {
                ObjectNode g = q.json == null ? null : state.find("goods", "goodsId", q.json.path("goodsId").asText());
                if (g == null) {
                    return fail(404, "商品不存在");
                }
                ObjectNode o = state.list("payOrders").addObject();
                o.put("prepayId", state.nextId("wx")).put("userId", u.get("userId").asText()).put("goodsId", g.get("goodsId").asText())
                        .put("payType", q.json.path("pay_type").asText()).put("amount", g.get("price").decimalValue().multiply(BigDecimal.valueOf(q.json.path("qty").asInt(1))));
                return ok(obj().put("prepayId", o.get("prepayId").asText()).put("nonceStr", Long.toHexString(state.now()))
                        .put("timeStamp", String.valueOf(state.now() / 1000)).put("sign", state.nextId("S")));
            }
            default:
                return null;
        }
    }

    /** getAllEntrustLog: the account's orders entered between start_date and end_date, by market, code and kind. */
    private ObjectNode history(StubServer.Req q, String account) {
        ObjectNode b = obj();
        ArrayNode list = b.putArray("list");
        String kinds = q.param("entrust_status", "123"), ex = q.param("exchange_type", ""), code = q.param("stock_code", "");
        for (JsonNode o : state.list("orders")) {
            String day = day(o.path("time").asLong()), st = o.path("status").asText();
            String kind = "8".equals(st) ? "1" : "6".equals(st) ? "2" : "3";
            String exType = "HK".equals(o.path("market").asText()) ? "K" : "P";
            if (!account.equals(o.path("fundAccount").asText()) || !kinds.contains(kind) || !ex.isEmpty() && !ex.equals(exType)
                    || !code.isEmpty() && !code.equals(o.path("code").asText()) || !inRange(q, day)) {
                continue;
            }
            ObjectNode n = list.addObject();
            n.put("entrust_no", o.path("orderId").asText());
            n.put("stock_code", o.path("code").asText());
            n.put("stock_name", name(o));
            n.put("exchange_type", exType);
            n.put("entrust_bs", "B".equals(o.path("side").asText()) ? "1" : "2");
            n.put("entrust_amount", String.valueOf(o.path("qty").asLong()));
            n.put("entrust_price", o.path("price").decimalValue().toPlainString());
            n.put("business_amount", String.valueOf(o.path("filled").asLong()));
            n.put("business_price", o.has("fillPrice") ? o.get("fillPrice").decimalValue().toPlainString() : "0");
            n.put("entrust_status", st);
            n.put("status_name", "8".equals(st) ? "已成" : "6".equals(st) ? "已撤" : "已报");
            n.put("entrust_date", day);
            n.put("init_date", day);
            n.put("entrust_time", new SimpleDateFormat("HHmmss").format(new Date(o.path("time").asLong())));
        }
        return b;
    }

    /** Cash (fund) or share (stock) movements between begin_date and end_date, newest first. */
    private ObjectNode moves(StubServer.Req q, String account, boolean fund) {
        List<ObjectNode> all = new ArrayList<>();
        for (JsonNode o : state.list("orders")) {
            if (account.equals(o.path("fundAccount").asText()) && o.path("filled").asLong() > 0) {
                boolean buy = "B".equals(o.path("side").asText());
                long qty = o.get("filled").asLong();
                BigDecimal value = o.get("fillPrice").decimalValue().multiply(BigDecimal.valueOf(qty));
                ObjectNode m = obj().put("time", o.path("time").asLong()).put("business_name", buy ? "证券买入" : "证券卖出")
                        .put("key", (fund ? "" : o.get("code").asText()) + o.get("market").asText());
                m.put("occur", fund ? (buy ? value.negate() : value) : BigDecimal.valueOf(buy ? qty : -qty));
                m.put("money_type", "HK".equals(o.get("market").asText()) ? "2" : "1");
                m.put("stock_code", o.get("code").asText()).put("exchange_type", "HK".equals(o.get("market").asText()) ? "K" : "P");
                m.put("locale_remark", o.get("code").asText() + " " + name(o) + " " + qty);
                all.add(m);
            }
        }
        for (JsonNode c : state.list("cashLog")) {
            if (fund && account.equals(c.path("fundAccount").asText())) {
                all.add(((ObjectNode) c.deepCopy()).put("key", ("2".equals(c.get("money_type").asText()) ? "HK" : "US")));
            }
        }
        all.sort((a, c) -> Long.compare(c.get("time").asLong(), a.get("time").asLong()));
        java.util.Map<String, BigDecimal> after = new java.util.HashMap<>();
        ObjectNode b = obj();
        ArrayNode list = b.putArray("list");
        for (ObjectNode m : all) {
            String key = m.get("key").asText();
            BigDecimal post = after.computeIfAbsent(key, k -> fund ? cash(account, k.equals("HK") ? "HKD" : "USD") : held(account, k));
            after.put(key, post.subtract(m.get("occur").decimalValue()));
            String day = day(m.get("time").asLong());
            if (!inRange(q, day) || !fund && !q.param("stock_code", "").isEmpty() && !q.param("stock_code").equals(m.get("stock_code").asText())) {
                continue;
            }
            ObjectNode n = list.addObject().put("business_name", m.get("business_name").asText()).put("init_date", day);
            if (fund) {
                n.put("money_type", m.get("money_type").asText()).put("occur_balance", m.get("occur").decimalValue().toPlainString())
                        .put("post_balance", post.toPlainString()).put("locale_remark", m.path("locale_remark").asText());
            } else {
                n.put("stock_code", m.get("stock_code").asText()).put("exchange_type", m.get("exchange_type").asText())
                        .put("occur_amount", m.get("occur").decimalValue().toPlainString()).put("post_amount", post.toPlainString());
            }
        }
        return b;
    }

    /** Moves from_balance of one currency into another at the stand-in rate, within the cash available. */
    private Object exchange(StubServer.Req q, String account) {
        String from = q.param("from_money_type", ""), to = q.param("to_money_type", "");
        BigDecimal amount = dec(q.param("from_balance"));
        if (from.equals(to) || currency(from) == null || currency(to) == null || amount.signum() <= 0) {
            return fail(1001, "兑换参数错误");
        }
        if (amount.compareTo(available(account, from)) > 0) {
            return fail(1003, "可兑换金额不足");
        }
        BigDecimal got = "1".equals(from) ? amount.multiply(TradeHandler.USD_HKD) : amount.divide(TradeHandler.USD_HKD, 2, RoundingMode.DOWN);
        for (String[] leg : new String[][]{{from, amount.negate().toPlainString()}, {to, got.setScale(2, RoundingMode.DOWN).toPlainString()}}) {
            ObjectNode c = cashRow(account, currency(leg[0]));
            c.put("balance", c.get("balance").decimalValue().add(new BigDecimal(leg[1])));
            state.list("cashLog").addObject().put("fundAccount", account).put("money_type", leg[0]).put("time", state.now())
                    .put("occur", new BigDecimal(leg[1])).put("business_name", "外币兑换").put("locale_remark", currency(from) + "→" + currency(to));
        }
        return ok(obj());
    }

    /** Daily net assets: the kept snapshots ("netAssets", HKD, daysAgo) of the last month or year, then today's. */
    private ObjectNode trend(String account, String to, boolean year) {
        BigDecimal rate = "USD".equals(to) ? BigDecimal.ONE.divide(TradeHandler.USD_HKD, 10, RoundingMode.HALF_UP) : BigDecimal.ONE;
        ObjectNode b = obj();
        ArrayNode list = b.putArray("result");
        List<JsonNode> snaps = new ArrayList<>();
        state.list("netAssets").forEach(snaps::add);
        snaps.sort((a, c) -> c.path("daysAgo").asInt() - a.path("daysAgo").asInt());
        for (JsonNode s : snaps) {
            int ago = s.path("daysAgo").asInt();
            if (account.equals(s.path("fundAccount").asText()) && ago > 0 && ago <= (year ? 365 : 30)) {
                list.addObject().put("initDate", day(state.now() - ago * 86_400_000L))
                        .put("balance", s.get("hkd").decimalValue().multiply(rate).setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
        }
        BigDecimal hkd = cash(account, "HKD").add(worth(account, "HK")).add(cash(account, "USD").add(worth(account, "US")).multiply(TradeHandler.USD_HKD));
        list.addObject().put("initDate", day(state.now())).put("balance", hkd.multiply(rate).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return b;
    }

    private ObjectNode options(String userId) {
        ObjectNode b = obj().put("userId", userId);
        ArrayNode holding = b.putArray("holdingList"), finished = b.putArray("finishedList");
        double size = 0, cost = 0, holdProfit = 0, doneProfit = 0;
        for (JsonNode o : state.list("options")) {
            if (userId.equals(o.path("userId").asText())) {
                ObjectNode n = option(o);
                boolean open = "1".equals(o.path("status").asText());
                (open ? holding : finished).add(n);
                if (open) {
                    size += n.get("notionalPrincipalHolding").asDouble();
                    cost += n.get("buyCostTotal").asDouble();
                    holdProfit += n.get("netProfit").asDouble();
                } else {
                    doneProfit += n.get("netProfit").asDouble();
                }
            }
        }
        return b.put("holding", size).put("costTotal", cost).put("holdingNetProfit", holdProfit).put("finishedNetProfit", doneProfit);
    }

    /** An option with its market figures: a holding is valued at the stock's price, a finished one at its settlement. */
    private ObjectNode option(JsonNode o) {
        ObjectNode n = o.deepCopy();
        boolean open = "1".equals(o.path("status").asText());
        double entry = o.path("openPositionPride").asDouble(), strike = o.path("strikePrice").asDouble();
        double notional = o.path("notionalPrincipal").asDouble(), cost = o.path("buyCostTotal").asDouble();
        JsonNode quote = null;
        for (JsonNode qn : state.list("quotes")) {
            if (o.path("stockCode").asText().startsWith(qn.path("code").asText())) {
                quote = qn;
            }
        }
        double last = quote == null ? entry : quote.path("price").asDouble();
        double profit = open ? Math.max(0, last - strike) * notional / entry - cost : o.path("settlementBalance").asDouble() - cost;
        n.put("lastPrice", last).put("netProfit", Math.round(profit * 100) / 100.0);
        n.put("netProfitRateStr", cost == 0 ? "0.00%" : String.format("%.2f%%", profit / cost * 100));
        n.put("notionalPrincipalHolding", open ? notional : 0).put("statusName", open ? "存续" : "完结");
        n.put("strikePriceDistanceStr", String.format("%.2f%%", (strike - last) / last * 100));
        double even = strike + cost * entry / notional;
        n.put("breakevenPrice", Math.round(even * 1000) / 1000.0).put("breakevenPriceDistanceStr", String.format("%.2f%%", (even - last) / last * 100));
        // the option fee is taken in HKD on the start date
        double rate = "USD".equals(o.path("currency").asText()) ? TradeHandler.USD_HKD.doubleValue() : 1;
        n.put("deductionHkd", Math.round(cost * rate * 100) / 100.0).put("deductionTime", o.path("startDate").asText());
        return n;
    }

    // ---- cash and holdings

    private static String currency(String moneyType) {
        for (int i = 0; i < CUR.length; i += 2) {
            if (CUR[i].equals(moneyType)) {
                return CUR[i + 1];
            }
        }
        return null;
    }

    private ObjectNode cashRow(String account, String currency) {
        for (JsonNode c : state.list("cash")) {
            if (account.equals(c.path("fundAccount").asText()) && currency.equals(c.path("currency").asText())) {
                return (ObjectNode) c;
            }
        }
        return state.list("cash").addObject().put("fundAccount", account).put("currency", currency).put("balance", BigDecimal.ZERO).put("frozen", 0);
    }

    private BigDecimal cash(String account, String currency) {
        return cashRow(account, currency).get("balance").decimalValue();
    }

    /** Cash less what is frozen and what open buy orders of that market hold back (as TradeHandler counts it). */
    private BigDecimal available(String account, String moneyType) {
        ObjectNode c = cashRow(account, currency(moneyType));
        BigDecimal v = c.get("balance").decimalValue().subtract(c.path("frozen").decimalValue());
        for (JsonNode o : state.list("orders")) {
            if (account.equals(o.path("fundAccount").asText()) && "2".equals(o.path("status").asText()) && "B".equals(o.path("side").asText())
                    && o.path("market").asText().equals("2".equals(moneyType) ? "HK" : "US")) {
                v = v.subtract(o.get("price").decimalValue().multiply(BigDecimal.valueOf(o.get("qty").asLong() - o.path("filled").asLong())));
            }
        }
        return v;
    }

    private BigDecimal held(String account, String codeMarket) {
        for (JsonNode p : state.list("positions")) {
            if (account.equals(p.path("fundAccount").asText()) && codeMarket.equals(p.path("code").asText() + p.path("market").asText())) {
                return BigDecimal.valueOf(p.path("qty").asLong());
            }
        }
        return BigDecimal.ZERO;
    }

    private BigDecimal worth(String account, String market) {
        BigDecimal v = BigDecimal.ZERO;
        for (JsonNode p : state.list("positions")) {
            for (JsonNode qn : state.list("quotes")) {
                if (account.equals(p.path("fundAccount").asText()) && market.equals(p.path("market").asText())
                        && market.equals(qn.path("market").asText()) && p.path("code").asText().equals(qn.path("code").asText())) {
                    v = v.add(qn.get("price").decimalValue().multiply(BigDecimal.valueOf(p.path("qty").asLong())));
                }
            }
        }
        return v;
    }

    private String name(JsonNode order) {
        ObjectNode quote = null;
        for (JsonNode qn : state.list("quotes")) {
            if (qn.path("code").asText().equals(order.path("code").asText())) {
                quote = (ObjectNode) qn;
            }
        }
        return quote == null ? "" : quote.path("name").asText();
    }

    // ---- helpers

    private static boolean inRange(StubServer.Req q, String day) {
        String from = q.param("start_date", q.param("begin_date", "")), to = q.param("end_date", "");
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(millis));
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.replace(",", "").trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static ObjectNode obj() {
        return StubServer.JSON.createObjectNode();
    }

    private static ObjectNode tradeResult(String errno, String message, Object body) {
        ObjectNode n = obj();
        n.put("errno", errno);
        n.put("message", message);
        n.set("body", StubServer.JSON.valueToTree(body));
        return n;
    }
}
