/*
 * Shares the single State with the other services and works out every figure again on each call
 * from the orders, positions, cash, quotes and ipos lists, so nothing is cached. Buying power is
 * the cash balance, less frozen cash, less the price times the unfilled quantity of each open buy.
 * Sellable shares are the quantity held less the open sells. Assets, positions and profits are
 * recomputed from the fills each time. Grey-market orders keep their own darkOrders and
 * darkPositions lists and price against the IPO's grey price.
 */
package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Trade gateway (trade/net/TradeApi2): spinelUrl relative paths under {@code /spinel/}, and the absolute
 * {@code /v1/}, {@code /v2/}, {@code /listTradeLog}, {@code /dark/} (darktradeUrl).
 * Envelope: errno (string, "0" = success) / message / body. The user is the one whose login session
 * comes as the {@code session} parameter; trading calls need the token issued by {@code login}
 * (errno "801", which the app takes as an expired trade login, when it is missing or stale).
 * An order is checked against buying power (buy) or sellable quantity (sell) and the lot size, and
 * fills at once at the stand-in market price when its price crosses it (a buy at or above, a sell at
 * or below), moving cash and position; otherwise it stays open (status "2") with its cash or shares
 * held back, until modified ({@code entrustWithdraw} type "B") or cancelled (type "2", status "6").
 * Money types: "2" HKD, "1" USD; exchange types: "K" HK, "P" US.
 */
public class TradeHandler extends StubServer.Service {
    static final BigDecimal USD_HKD = new BigDecimal("7.80");

    public TradeHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/spinel/", "/v1/", "/v2/", "/listTradeLog", "/dark/"};
    }

    @Override
    protected Object handle(StubServer.Req q) {
        ObjectNode user = state.userBySession(q.param("session"));
        if (user == null) {
            user = q.user(state);
        }
        if (user == null || !user.has("fundAccount")) {
            return err("601", "登录已失效，请重新登录");
        }
        String account = user.path("fundAccount").asText();
        String path = q.path.startsWith("/spinel/") ? q.sub : q.path;
        if ("login".equals(path)) {
            if (!user.path("tradePassword").asText().equals(q.param("passwd"))) {
                return err("1001", "交易密码错误");
            }
            String token = state.nextId("T");
            user.put("tradeToken", token);
            ObjectNode b = obj();
            b.put("token", token);
            return okBody(b);
        }
        switch (path) {
            case "entrustEnter":
                return needToken(q, user) ? err("801", "交易登录状态已过期，请重新登录") : enter(q, account);
            case "entrustWithdraw":
                return needToken(q, user) ? err("801", "交易登录状态已过期，请重新登录") : change(q, account);
            case "operator/getCurrDayEntrustOrder":
                return okBody(orders(account, q.param("entrust_status", "")));
            case "/listTradeLog":
                return okBody(tradeLog(account, q.param("stock_code"), q.param("start_date", ""), q.param("end_date", "")));
            case "operator/getClientStockInfo": {
                ObjectNode b = obj();
                ArrayNode list = b.putArray("list");
                for (JsonNode p : state.list("positions")) {
                    if (account.equals(p.path("fundAccount").asText()) && p.path("qty").asLong() > 0) {
                        list.add(position(p).put("stock_code", code(p)));
                    }
                }
                return okBody(b);
            }
            case "operator/getClientBuyPowerInfo":
                return okBody(buyPower(account, q.param("stock_code"), q.param("exchange_type")));
            case "operator/getMaxEnableAmountBuy": {
                ObjectNode quote = quote(q.param("stock_code"), q.param("exchange_type"));
                BigDecimal price = dec(q.param("entrust_price", "0"));
                if (quote != null && price.signum() <= 0) {
                    price = quote.get("price").decimalValue();
                }
                long lot = quote == null ? 1 : quote.path("lotSize").asLong(1);
                BigDecimal cash = enable(account, moneyType(q.param("exchange_type")));
                long max = price.signum() <= 0 ? 0 : cash.divide(price, 0, RoundingMode.DOWN).longValue() / lot * lot;
                ObjectNode b = obj();
                b.put("cash_enable_amount", String.valueOf(max));
                b.put("margin_enable_amount", String.valueOf(max));
                return okBody(b);
            }
            case "operator/getClientSumFundInfo":
                return okBody(sumFund(account, q.param("to_money_type", "2")));
            case "operator/getClientFundInfo": {
                ObjectNode b = obj();
                ArrayNode list = b.putArray("list");
                for (String mt : new String[]{"2", "1"}) {
                    if (q.param("money_type", "").isEmpty() || mt.equals(q.param("money_type"))) {
                        list.add(sumFund(account, mt));
                    }
                }
                return okBody(b);
            }
            case "/dark/entrustOrder":
                return darkEnter(q, account);
            case "/dark/cancelOrder": {
                String no = q.json == null ? q.param("entrustNo") : q.json.path("entrustNo").asText();
                for (JsonNode o : state.list("darkOrders")) {
                    if (no.equals(o.path("entrustNo").asText()) && open(o, account)) {
                        ((ObjectNode) o).put("status", "6");
                        ((ObjectNode) o).put("statusName", "已撤");
                        return okBody(obj());
                    }
                }
                return err("2004", "该委托已不可撤");
            }
            case "/dark/listEntrust": {
                ObjectNode b = obj();
                ArrayNode list = b.putArray("result");
                String st = q.param("entrustStatus", "");
                for (JsonNode o : state.list("darkOrders")) {
                    boolean isOpen = "2".equals(o.path("status").asText());
                    if (account.equals(o.path("fundAccount").asText()) && !("2".equals(st) && !isOpen || "1".equals(st) && isOpen)) {
                        list.add(((ObjectNode) o.deepCopy()).put("entrustTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.path("entrustTime").asLong()))));
                    }
                }
                return okBody(b);
            }
            case "/dark/listPosition": {
                ObjectNode b = obj();
                ArrayNode list = b.putArray("result");
                for (JsonNode p : state.list("darkPositions")) {
                    if (account.equals(p.path("fundAccount").asText()) && p.path("sumQty").asLong() > 0) {
                        ObjectNode n = list.addObject();
                        BigDecimal qty = BigDecimal.valueOf(p.get("sumQty").asLong());
                        BigDecimal cost = p.get("costPrice").decimalValue();
                        BigDecimal last = grey(p.get("stockCode").asText());
                        n.put("stockCode", p.get("stockCode").asText() + ".HK"); // as the trade screen's code reader takes it
                        n.put("stockName", p.path("stockName").asText());
                        n.put("sumQty", qty.toPlainString());
                        n.put("enableQty", String.valueOf(qty.longValue() - greySelling(account, p.get("stockCode").asText())));
                        n.put("costPrice", cost.toPlainString());
                        n.put("stockPrice", last.toPlainString());
                        n.put("marketValue", last.multiply(qty).toPlainString());
                        n.put("incomeBalance", last.subtract(cost).multiply(qty).toPlainString());
                        n.put("incomePercent", cost.signum() == 0 ? "0" : last.subtract(cost).divide(cost, 4, RoundingMode.HALF_UP).toPlainString());
                    }
                }
                return okBody(b);
            }
            case "/v1/assets":
                return okBody(mineAssets(account));
            case "/v2/getCustomerFundInfo":
            case "/v1/getCustomerFundInfo":
                return okBody(assets(account));
            default:
                return null;
        }
    }

    private boolean needToken(StubServer.Req q, ObjectNode user) {
        String token = user.path("tradeToken").asText("");
        return token.isEmpty() || !token.equals(q.param("token"));
    }

    // ---- orders

    private Object enter(StubServer.Req q, String account) {
        ObjectNode quote = quote(q.param("stock_code"), q.param("exchange_type"));
        if (quote == null) {
            return err("2001", "证券代码不存在");
        }
        String side = q.param("entrust_bs", "");
        long qty = dec(q.param("entrust_amount", "0")).longValue();
        // market ("mk") and at-auction ("d") orders come with price "0" and take the market price
        boolean market = "mk".equals(q.param("entrust_prop")) || "d".equals(q.param("entrust_prop")) || q.param("entrust_price", "").isEmpty();
        BigDecimal price = market ? quote.get("price").decimalValue() : dec(q.param("entrust_price"));
        String problem = check(account, quote, side, qty, price, null);
        if (problem != null) {
            return err("2002", problem);
        }
        ObjectNode o = place(account, quote, side, qty, price, q.param("entrust_prop", "0"));
        ObjectNode b = obj();
        b.put("entrust_no", o.get("orderId").asText());
        b.put("stock_code", o.get("code").asText());
        b.put("entrust_amount", String.valueOf(qty));
        b.put("entrust_price", price.toPlainString());
        b.put("entrust_bs", side);
        b.put("exchange_type", q.param("exchange_type"));
        b.put("fund_account", account);
        return okBody(b);
    }

    /** Enters a checked order and fills it when its price crosses the market (also used by triggered condition orders). */
    ObjectNode place(String account, ObjectNode quote, String side, long qty, BigDecimal price, String prop) {
        ObjectNode o = state.list("orders").addObject();
        o.put("orderId", state.nextId("E"));
        o.put("fundAccount", account);
        o.put("market", quote.get("market").asText());
        o.put("code", quote.get("code").asText());
        o.put("side", "1".equals(side) ? "B" : "S");
        o.put("qty", qty);
        o.put("price", price);
        o.put("filled", 0);
        o.put("status", "2");
        o.put("prop", prop);
        o.put("time", state.now());
        tryFill(o);
        return o;
    }

    /** entrust_type "2" cancels an open order, "B" changes its price and quantity. */
    private Object change(StubServer.Req q, String account) {
        ObjectNode o = null;
        for (JsonNode n : state.list("orders")) {
            if (n.path("orderId").asText().equals(q.param("entrust_no")) && account.equals(n.path("fundAccount").asText())) {
                o = (ObjectNode) n;
            }
        }
        if (o == null) {
            return err("2003", "委托不存在");
        }
        if (!"2".equals(o.path("status").asText())) {
            return err("2004", "该委托已不可撤改");
        }
        if ("2".equals(q.param("entrust_type"))) {
            o.put("status", "6");
            return okBody(obj());
        }
        ObjectNode quote = quote(o.get("code").asText(), "HK".equals(o.get("market").asText()) ? "K" : "P");
        long qty = dec(q.param("entrust_amount", "0")).longValue();
        BigDecimal price = dec(q.param("entrust_price", "0"));
        String problem = check(account, quote, "B".equals(o.get("side").asText()) ? "1" : "2", qty, price, o);
        if (problem != null) {
            return err("2002", problem);
        }
        o.put("qty", qty);
        o.put("price", price);
        tryFill(o);
        return okBody(obj());
    }

    /** Rules of the trading system; exclude is an open order being modified (its hold does not count). */
    String check(String account, ObjectNode quote, String side, long qty, BigDecimal price, ObjectNode exclude) {
        long lot = quote.path("lotSize").asLong(1);
        if (qty <= 0) {
            return "委托数量必须大于0";
        }
        if (qty % lot != 0) {
            return "委托数量须为每手股数(" + lot + ")的整数倍";
        }
        if (price.signum() <= 0) {
            return "委托价格必须大于0";
        }
        String market = quote.get("market").asText();
        if ("1".equals(side)) {
            BigDecimal cash = enable(account, "HK".equals(market) ? "2" : "1");
            if (exclude != null && "B".equals(exclude.get("side").asText())) {
                cash = cash.add(hold(exclude));
            }
            if (price.multiply(BigDecimal.valueOf(qty)).compareTo(cash) > 0) {
                return "可用资金不足";
            }
        } else if ("2".equals(side)) {
            long sellable = sellable(account, market, quote.get("code").asText());
            if (exclude != null && "S".equals(exclude.get("side").asText())) {
                sellable += exclude.get("qty").asLong() - exclude.get("filled").asLong();
            }
            if (qty > sellable) {
                return "可卖数量不足";
            }
        } else {
            return "买卖方向错误";
        }
        return null;
    }

    private void tryFill(ObjectNode o) {
        ObjectNode quote = quote(o.get("code").asText(), "HK".equals(o.get("market").asText()) ? "K" : "P");
        BigDecimal mkt = quote.get("price").decimalValue();
        BigDecimal price = o.get("price").decimalValue();
        boolean buy = "B".equals(o.get("side").asText());
        if (buy ? price.compareTo(mkt) < 0 : price.compareTo(mkt) > 0) {
            return;
        }
        long qty = o.get("qty").asLong();
        BigDecimal value = mkt.multiply(BigDecimal.valueOf(qty));
        ObjectNode cash = cash(o.get("fundAccount").asText(), "HK".equals(o.get("market").asText()) ? "2" : "1");
        cash.put("balance", cash.get("balance").decimalValue().add(buy ? value.negate() : value));
        ObjectNode pos = null;
        for (JsonNode p : state.list("positions")) {
            if (p.path("fundAccount").asText().equals(o.get("fundAccount").asText())
                    && p.path("market").asText().equals(o.get("market").asText()) && p.path("code").asText().equals(o.get("code").asText())) {
                pos = (ObjectNode) p;
            }
        }
        if (pos == null) {
            pos = state.list("positions").addObject();
            pos.put("fundAccount", o.get("fundAccount").asText());
            pos.put("market", o.get("market").asText());
            pos.put("code", o.get("code").asText());
            pos.put("qty", 0);
            pos.put("costPrice", 0);
        }
        long had = pos.get("qty").asLong();
        if (buy) {
            BigDecimal cost = pos.get("costPrice").decimalValue().multiply(BigDecimal.valueOf(had)).add(value);
            pos.put("costPrice", cost.divide(BigDecimal.valueOf(had + qty), 3, RoundingMode.HALF_UP));
            pos.put("qty", had + qty);
        } else {
            pos.put("qty", had - qty);
            o.put("profit", mkt.subtract(pos.get("costPrice").decimalValue()).multiply(BigDecimal.valueOf(qty)));
        }
        o.put("filled", qty);
        o.put("fillPrice", mkt);
        o.put("status", "8");
    }

    /** Cash held back by an open buy order. */
    private BigDecimal hold(JsonNode o) {
        return o.get("price").decimalValue().multiply(BigDecimal.valueOf(o.get("qty").asLong() - o.get("filled").asLong()));
    }

    private BigDecimal enable(String account, String moneyType) {
        ObjectNode c = cash(account, moneyType);
        BigDecimal v = c.get("balance").decimalValue().subtract(c.path("frozen").decimalValue());
        String market = "2".equals(moneyType) ? "HK" : "US";
        for (JsonNode o : state.list("orders")) {
            if (open(o, account) && "B".equals(o.path("side").asText()) && market.equals(o.path("market").asText())) {
                v = v.subtract(hold(o));
            }
        }
        return v;
    }

    private long sellable(String account, String market, String code) {
        long qty = 0;
        for (JsonNode p : state.list("positions")) {
            if (account.equals(p.path("fundAccount").asText()) && market.equals(p.path("market").asText()) && code.equals(p.path("code").asText())) {
                qty += p.path("qty").asLong();
            }
        }
        for (JsonNode o : state.list("orders")) {
            if (open(o, account) && "S".equals(o.path("side").asText()) && market.equals(o.path("market").asText()) && code.equals(o.path("code").asText())) {
                qty -= o.get("qty").asLong() - o.get("filled").asLong();
            }
        }
        return qty;
    }

    private static boolean open(JsonNode o, String account) {
        return account.equals(o.path("fundAccount").asText()) && "2".equals(o.path("status").asText());
    }

    /** entrust_status "2": open orders; "1": finished ones (filled or cancelled); else all. */
    private ObjectNode orders(String account, String status) {
        ObjectNode b = obj();
        ArrayNode list = b.putArray("list");
        int undeal = 0, done = 0;
        for (JsonNode o : state.list("orders")) {
            if (!account.equals(o.path("fundAccount").asText())) {
                continue;
            }
            boolean isOpen = "2".equals(o.path("status").asText());
            if (isOpen) {
                undeal++;
            } else {
                done++;
            }
            if ("2".equals(status) && !isOpen || "1".equals(status) && isOpen) {
                continue;
            }
            ObjectNode quote = quote(o.get("code").asText(), "HK".equals(o.get("market").asText()) ? "K" : "P");
            ObjectNode n = list.addObject();
            n.put("entrust_no", o.get("orderId").asText());
            n.put("stock_code", code(o));
            n.put("stock_name", quote == null ? "" : quote.get("name").asText());
            n.put("stock_namegb", quote == null ? "" : quote.get("name").asText());
            n.put("exchange_type", "HK".equals(o.get("market").asText()) ? "K" : "P");
            n.put("entrust_bs", "B".equals(o.get("side").asText()) ? "1" : "2");
            n.put("entrust_amount", o.get("qty").asDouble());
            n.put("entrust_price", o.get("price").asDouble());
            n.put("business_amount", o.path("filled").asDouble());
            n.put("business_price", o.has("fillPrice") ? o.get("fillPrice").decimalValue().toPlainString() : "0");
            n.put("entrust_amount_rest", o.get("qty").asDouble() - o.path("filled").asDouble());
            n.put("entrust_status", o.get("status").asText());
            n.put("status_name", isOpen ? "已报" : "8".equals(o.get("status").asText()) ? "已成" : "已撤");
            n.put("entrust_prop", o.path("prop").asText("0"));
            n.put("init_date", new SimpleDateFormat("yyyyMMdd").format(new Date(o.path("time").asLong())));
            n.put("entrust_time", new SimpleDateFormat("HHmmss").format(new Date(o.path("time").asLong())));
        }
        b.put("undeal_count", undeal);
        b.put("deal_cancel_count", done);
        b.put("all_count", undeal + done);
        return b;
    }

    /** Filled orders of one stock whose market-local day (yyyyMMdd) is within [start, end]: the chart's deal points. */
    private ObjectNode tradeLog(String account, String code, String start, String end) {
        ObjectNode b = obj();
        ArrayNode list = b.putArray("list");
        ObjectNode quote = quote(code, null);
        for (JsonNode o : state.list("orders")) {
            boolean hk = "HK".equals(o.path("market").asText());
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
            day.setTimeZone(TimeZone.getTimeZone(hk ? "Asia/Shanghai" : "America/New_York"));
            String d = day.format(new Date(o.path("time").asLong()));
            if (quote != null && account.equals(o.path("fundAccount").asText()) && o.path("filled").asLong() > 0
                    && quote == quote(o.get("code").asText(), hk ? "K" : "P") && d.compareTo(start) >= 0 && d.compareTo(end) <= 0) {
                list.addObject().put("entrustBs", "B".equals(o.get("side").asText()) ? "1" : "2")
                        .put("businessPrice", o.path("fillPrice").asText(o.get("price").asText()))
                        .put("businessAmount", String.valueOf(o.get("filled").asLong())).put("logTimeStamp", o.path("time").asLong());
            }
        }
        return b;
    }

    /** HK codes go out without leading zeros, as the app compares them (TradeFormatUtils.getStockCode). */
    private static String code(JsonNode o) {
        return "HK".equals(o.get("market").asText()) ? o.get("code").asText().replaceFirst("^0+(?=.)", "") : o.get("code").asText();
    }

    private ObjectNode position(JsonNode p) {
        ObjectNode quote = quote(p.get("code").asText(), "HK".equals(p.get("market").asText()) ? "K" : "P");
        BigDecimal qty = BigDecimal.valueOf(p.get("qty").asLong());
        BigDecimal last = quote.get("price").decimalValue();
        BigDecimal cost = p.get("costPrice").decimalValue();
        ObjectNode n = obj();
        n.put("stock_code", p.get("code").asText());
        n.put("stock_name", quote.get("name").asText());
        n.put("stock_namegb", quote.get("name").asText());
        n.put("exchange_type", "HK".equals(p.get("market").asText()) ? "K" : "P");
        n.put("money_type", "HK".equals(p.get("market").asText()) ? "2" : "1");
        n.put("current_amount", qty.toPlainString());
        n.put("enable_amount", String.valueOf(sellable(p.get("fundAccount").asText(), p.get("market").asText(), p.get("code").asText())));
        n.put("keep_cost_price", cost.toPlainString());
        n.put("last_price", last.toPlainString());
        n.put("close_price", quote.path("prevClose").decimalValue().toPlainString());
        n.put("market_value", last.multiply(qty).toPlainString());
        n.put("mark_value", last.multiply(qty).toPlainString());
        BigDecimal[] f = fills(p);
        BigDecimal income = income(p, quote), base = qty.signum() == 0 ? f[5] : cost.multiply(qty);
        n.put("income_balance", income.doubleValue());
        n.put("income_balance_percent", base.signum() == 0 ? "0" : income.multiply(BigDecimal.valueOf(100)).divide(base, 2, RoundingMode.HALF_UP).toPlainString());
        BigDecimal clear = f[4].subtract(f[5]); // what the sells made over their cost: a position sold out shows it
        n.put("clear_balance", clear.toPlainString());
        n.put("clear_balance_percent", f[5].signum() == 0 ? "0" : clear.multiply(BigDecimal.valueOf(100)).divide(f[5], 2, RoundingMode.HALF_UP).toPlainString());
        n.put("real_buy_amount", f[0].toPlainString());
        n.put("real_buy_balance", f[1].toPlainString());
        n.put("real_sell_amount", f[2].toPlainString());
        n.put("real_sell_balance", f[3].toPlainString());
        n.put("sum_sell_balance", f[4].toPlainString());
        n.put("sum_buy_balance", cost.multiply(qty).add(f[5]).toPlainString()); // at average cost: the shares held and those sold
        n.put("curr_day_income_balance", dayProfit(p, quote).toPlainString());
        return n;
    }

    /**
     * A position's fills: today's (market-local day) bought quantity and value, sold quantity and value,
     * then the value of all its sells and their cost (value less profit).
     */
    private BigDecimal[] fills(JsonNode p) {
        BigDecimal[] f = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        day.setTimeZone(TimeZone.getTimeZone("HK".equals(p.get("market").asText()) ? "Asia/Shanghai" : "America/New_York"));
        String today = day.format(new Date(state.now()));
        for (JsonNode o : state.list("orders")) {
            if (o.path("filled").asLong() > 0 && o.path("fundAccount").asText().equals(p.get("fundAccount").asText())
                    && o.path("market").asText().equals(p.get("market").asText()) && o.path("code").asText().equals(p.get("code").asText())) {
                int side = "B".equals(o.get("side").asText()) ? 0 : 2;
                BigDecimal qty = BigDecimal.valueOf(o.get("filled").asLong());
                BigDecimal value = (o.has("fillPrice") ? o.get("fillPrice") : o.get("price")).decimalValue().multiply(qty);
                if (today.equals(day.format(new Date(o.path("time").asLong())))) {
                    f[side] = f[side].add(qty);
                    f[side + 1] = f[side + 1].add(value);
                }
                if (side == 2) {
                    f[4] = f[4].add(value);
                    f[5] = f[5].add(value.subtract(o.path("profit").decimalValue()));
                }
            }
        }
        return f;
    }

    /** Today's profit of a position: its value now less its value at the previous close of the shares held then, plus today's sells less today's buys. */
    private BigDecimal dayProfit(JsonNode p, ObjectNode quote) {
        BigDecimal[] f = fills(p);
        BigDecimal qty = BigDecimal.valueOf(p.get("qty").asLong());
        return quote.get("price").decimalValue().multiply(qty).subtract(quote.path("prevClose").decimalValue().multiply(qty.add(f[2]).subtract(f[0])))
                .add(f[3]).subtract(f[1]);
    }

    /** Profit since bought: of the shares held against the cost price; of a position sold out, its sells less their cost. */
    private BigDecimal income(JsonNode p, ObjectNode quote) {
        BigDecimal[] f = fills(p);
        BigDecimal qty = BigDecimal.valueOf(p.get("qty").asLong());
        return qty.signum() == 0 ? f[4].subtract(f[5]) : quote.get("price").decimalValue().subtract(p.get("costPrice").decimalValue()).multiply(qty);
    }

    /** A position the assets list: one held, or one sold out today. */
    private boolean listed(JsonNode p) {
        return p.path("qty").asLong() > 0 || fills(p)[2].signum() > 0;
    }

    // ---- money

    private ObjectNode buyPower(String account, String code, String exchangeType) {
        ObjectNode quote = quote(code, exchangeType);
        String mt = moneyType(exchangeType);
        ObjectNode b = obj();
        b.put("stock_code", code);
        b.put("enable_balance", enable(account, mt).toPlainString());
        b.put("cash_enable_balance", enable(account, mt).toPlainString());
        b.put("buy_unit", quote == null ? "1" : quote.path("lotSize").asText("1"));
        b.put("money_type", mt);
        b.put("stock_amount", quote == null ? "0" : String.valueOf(sellable(account, quote.get("market").asText(), quote.get("code").asText())));
        b.put("enable_amount", b.get("stock_amount").asText()); // the app shows it as the sellable count
        b.put("account_status", "0");
        return b;
    }

    /** Cash and holdings of one currency ("2" HKD, "1" USD). */
    private ObjectNode sumFund(String account, String mt) {
        ObjectNode c = cash(account, mt);
        ObjectNode b = obj();
        BigDecimal mv = marketValue(account, mt);
        b.put("money_type", mt);
        b.put("current_balance", c.get("balance").decimalValue().toPlainString());
        b.put("enable_balance", enable(account, mt).toPlainString());
        b.put("frozen_balance", c.get("balance").decimalValue().subtract(enable(account, mt)).toPlainString());
        b.put("market_value", mv.toPlainString());
        b.put("asset", c.get("balance").decimalValue().add(mv).toPlainString());
        b.put("gf_fetch_balance_t", enable(account, mt).toPlainString());
        b.put("transfer_balance", enable(account, mt).toPlainString()); // what an exchange may move (RecordsHandler)
        return b;
    }

    private BigDecimal marketValue(String account, String mt) {
        return holdings(account, mt, false);
    }

    /** What the holdings of one currency's market may be pledged for: market value times each stock's marginRatio. */
    private BigDecimal marginValue(String account, String mt) {
        return holdings(account, mt, true).setScale(2, RoundingMode.HALF_UP);
    }

    private BigDecimal holdings(String account, String mt, boolean pledged) {
        BigDecimal v = BigDecimal.ZERO;
        String market = "2".equals(mt) ? "HK" : "US";
        for (JsonNode p : state.list("positions")) {
            if (account.equals(p.path("fundAccount").asText()) && market.equals(p.path("market").asText())) {
                ObjectNode quote = quote(p.get("code").asText(), "HK".equals(market) ? "K" : "P");
                BigDecimal price = quote.get("price").decimalValue();
                v = v.add((pledged ? price.multiply(quote.path("marginRatio").decimalValue()) : price).multiply(BigDecimal.valueOf(p.get("qty").asLong())));
            }
        }
        return v;
    }

    /** Profit of one currency's listed positions: since bought (see income) or today (against the previous close). */
    private BigDecimal profit(String account, String mt, boolean today) {
        BigDecimal v = BigDecimal.ZERO;
        String market = "2".equals(mt) ? "HK" : "US";
        for (JsonNode p : state.list("positions")) {
            if (account.equals(p.path("fundAccount").asText()) && market.equals(p.path("market").asText()) && listed(p)) {
                ObjectNode quote = quote(p.get("code").asText(), "HK".equals(market) ? "K" : "P");
                v = v.add(today ? dayProfit(p, quote) : income(p, quote));
            }
        }
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    /** Repayment guide of one currency: its debt (cash below zero), the other currency's cash and this market's stocks as cover. */
    ObjectNode repayGuide(String account, String mt) {
        BigDecimal debt = cash(account, mt).get("balance").decimalValue().negate().max(BigDecimal.ZERO);
        BigDecimal other = enable(account, "2".equals(mt) ? "1" : "2").max(BigDecimal.ZERO);
        ObjectNode b = obj();
        b.put("repay_balance", debt.toPlainString());
        b.put("repay_prompt", debt.signum() > 0 ? "请于下一交易日前还款" : "暂无欠款");
        b.put("exchange_balance", ("2".equals(mt) ? other.multiply(USD_HKD) : other.divide(USD_HKD, 2, RoundingMode.DOWN)).toPlainString());
        b.put("stock_balance", marketValue(account, mt).toPlainString());
        return b;
    }

    /** AssetBean: per-currency cash and holdings, summaries of all assets counted in each currency, positions. */
    private ObjectNode assets(String account) {
        ObjectNode b = obj();
        ArrayNode sums = b.putArray("summaryFundInfos");
        ArrayNode curs = b.putArray("currencyFundInfos");
        ArrayNode positions = b.putArray("positions");
        ObjectNode rates = b.putObject("rateMap");
        rates.put("1:2", USD_HKD.toPlainString());
        rates.put("2:1", BigDecimal.ONE.divide(USD_HKD, 6, RoundingMode.HALF_UP).toPlainString());
        rates.put("1:1", "1");
        rates.put("2:2", "1");
        BigDecimal[] bal = new BigDecimal[2], mvs = new BigDecimal[2], en = new BigDecimal[2], debt = new BigDecimal[2], mgv = new BigDecimal[2];
        String[] mts = {"2", "1"};
        for (int i = 0; i < 2; i++) {
            ObjectNode c = cash(account, mts[i]);
            mvs[i] = marketValue(account, mts[i]);
            en[i] = enable(account, mts[i]);
            bal[i] = c.get("balance").decimalValue();
            debt[i] = c.get("balance").decimalValue().negate().max(BigDecimal.ZERO);
            mgv[i] = marginValue(account, mts[i]);
            ObjectNode n = curs.addObject();
            n.put("moneyType", mts[i]);
            n.put("marketValue", mvs[i].toPlainString());
            n.put("enableCurrencyBalance", en[i].toPlainString());
            n.put("enableFrozenBalance", en[i].toPlainString());
            n.put("allFrozenBalance", c.get("balance").decimalValue().subtract(en[i]).toPlainString());
            n.put("fetchBalanceT", en[i].toPlainString());
            n.put("debt", debt[i].toPlainString());
            n.put("marginValue", mgv[i].toPlainString());
            n.put("marginCall", debt[i].subtract(mgv[i]).max(BigDecimal.ZERO).toPlainString());
            n.put("fineIntegral", "0");
            n.put("profit", profit(account, mts[i], false).toPlainString());
            n.put("currDayProfit", profit(account, mts[i], true).toPlainString());
        }
        for (int i = 0; i < 2; i++) {
            BigDecimal rate = i == 0 ? USD_HKD : BigDecimal.ONE.divide(USD_HKD, 6, RoundingMode.HALF_UP);
            ObjectNode s = sums.addObject();
            s.put("moneyType", mts[i]);
            // all the cash counted in this currency: the tab's refresh takes the net asset as it plus the market value
            BigDecimal mv = mvs[i].add(mvs[1 - i].multiply(rate)), all = bal[i].add(bal[1 - i].multiply(rate)).setScale(2, RoundingMode.HALF_UP);
            s.put("netAsset", mv.add(all).setScale(2, RoundingMode.HALF_UP).toPlainString());
            s.put("marketValue", mv.setScale(2, RoundingMode.HALF_UP).toPlainString());
            s.put("enableBalance", en[i].add(en[1 - i].multiply(rate)).setScale(2, RoundingMode.HALF_UP).toPlainString());
            s.put("enableCurrencyBalance", all.toPlainString());
            s.put("ipoBalance", en[i].toPlainString());
            // risk ratio: the debt against the holdings' margin value, in percent (above 100 calls for margin)
            BigDecimal d = debt[i].add(debt[1 - i].multiply(rate)), m = mgv[i].add(mgv[1 - i].multiply(rate));
            s.put("riskRatio", d.signum() == 0 ? "0" : m.signum() == 0 ? "999.99" // debt with nothing pledged: past every limit
                    : d.multiply(BigDecimal.valueOf(100)).divide(m, 2, RoundingMode.HALF_UP).toPlainString());
            s.put("marginCall", d.subtract(m).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        for (JsonNode p : state.list("positions")) {
            if (account.equals(p.path("fundAccount").asText()) && listed(p)) {
                positions.add(position(p));
            }
        }
        return b;
    }

    /** Grey-market order on a new IPO (code with or without ".HK"); fills at the grey price when it crosses. */
    private Object darkEnter(StubServer.Req q, String account) {
        JsonNode j = q.json == null ? StubServer.JSON.valueToTree(q.params) : q.json;
        String sent = j.path("stockCode").asText().replace(".HK", "").replaceFirst("^0+", "");
        ObjectNode ipo = null;
        for (JsonNode n : state.list("ipos")) {
            if (n.path("code").asText().replaceFirst("^0+", "").equalsIgnoreCase(sent)) { // leading zeros ignored, as quote() does
                ipo = (ObjectNode) n;
            }
        }
        if (ipo == null) {
            return err("2001", "该股票不在暗盘交易中");
        }
        String code = ipo.get("code").asText();
        long qty = dec(j.path("qty").asText("0")).longValue();
        BigDecimal price = dec(j.path("price").asText("0"));
        boolean buy = "1".equals(j.path("side").asText());
        long lot = ipo.path("lotSize").asLong(1);
        if (qty <= 0 || qty % lot != 0) {
            return err("2002", "委托数量须为每手股数(" + lot + ")的整数倍");
        }
        if (price.signum() <= 0) {
            return err("2002", "委托价格必须大于0");
        }
        if (buy && price.multiply(BigDecimal.valueOf(qty)).compareTo(enable(account, "2")) > 0) {
            return err("2002", "可用资金不足");
        }
        ObjectNode pos = null;
        for (JsonNode p : state.list("darkPositions")) {
            if (account.equals(p.path("fundAccount").asText()) && code.equals(p.path("stockCode").asText())) {
                pos = (ObjectNode) p;
            }
        }
        if (!buy && (pos == null || pos.get("sumQty").asLong() - greySelling(account, code) < qty)) {
            return err("2002", "可卖数量不足");
        }
        ObjectNode o = state.list("darkOrders").addObject();
        o.put("entrustNo", state.nextId("D"));
        o.put("fundAccount", account);
        o.put("stockCode", code);
        o.put("stockName", ipo.path("name").asText());
        o.put("side", buy ? "1" : "2");
        o.put("qty", String.valueOf(qty));
        o.put("price", price.toPlainString());
        o.put("status", "2");
        o.put("statusName", "已报");
        o.put("cumQty", "0");
        o.put("leavesQty", String.valueOf(qty));
        o.put("entrustTime", String.valueOf(state.now()));
        BigDecimal grey = grey(code);
        if (buy ? price.compareTo(grey) >= 0 : price.compareTo(grey) <= 0) {
            BigDecimal value = grey.multiply(BigDecimal.valueOf(qty));
            ObjectNode cash = cash(account, "2");
            cash.put("balance", cash.get("balance").decimalValue().add(buy ? value.negate() : value));
            if (pos == null) {
                pos = state.list("darkPositions").addObject();
                pos.put("fundAccount", account);
                pos.put("stockCode", code);
                pos.put("stockName", ipo.path("name").asText());
                pos.put("sumQty", 0);
                pos.put("costPrice", 0);
            }
            long had = pos.get("sumQty").asLong();
            if (buy) {
                pos.put("costPrice", pos.get("costPrice").decimalValue().multiply(BigDecimal.valueOf(had)).add(value)
                        .divide(BigDecimal.valueOf(had + qty), 3, RoundingMode.HALF_UP));
            }
            pos.put("sumQty", buy ? had + qty : had - qty);
            o.put("status", "8");
            o.put("statusName", "已成");
            o.put("cumQty", String.valueOf(qty));
            o.put("leavesQty", "0");
            o.put("avgPrice", grey.toPlainString());
        }
        ObjectNode b = obj();
        b.put("entrustNo", o.get("entrustNo").asText());
        return okBody(b);
    }

    /** Shares of one new stock held back by the account's open grey-market sells. */
    private long greySelling(String account, String code) {
        long qty = 0;
        for (JsonNode o : state.list("darkOrders")) {
            if (open(o, account) && "2".equals(o.path("side").asText()) && code.equals(o.path("stockCode").asText())) {
                qty += o.path("leavesQty").asLong();
            }
        }
        return qty;
    }

    /** The grey-market price of an IPO: its greyPrice if set, else the top of its offer range. */
    private BigDecimal grey(String code) {
        ObjectNode ipo = state.find("ipos", "code", code);
        return ipo == null ? BigDecimal.ZERO : ipo.has("greyPrice") ? ipo.get("greyPrice").decimalValue() : ipo.path("maxPrice").decimalValue();
    }

    /** MineAssetResult: per currency the net assets split into cash and stocks, and the sums in each currency. */
    private ObjectNode mineAssets(String account) {
        ObjectNode asset = assets(account);
        ObjectNode b = obj();
        ArrayNode list = b.putArray("assetList");
        ArrayNode sums = b.putArray("assetSumList");
        ArrayNode pl = b.putArray("profitAndLossList");
        BigDecimal total = BigDecimal.ZERO; // all net assets in HKD, for each currency's share
        for (String mt : new String[]{"2", "1"}) {
            BigDecimal v = cash(account, mt).get("balance").decimalValue().add(marketValue(account, mt));
            total = total.add("2".equals(mt) ? v : v.multiply(USD_HKD));
        }
        for (String mt : new String[]{"2", "1"}) {
            BigDecimal mv = marketValue(account, mt);
            BigDecimal cash = cash(account, mt).get("balance").decimalValue();
            ObjectNode n = list.addObject();
            n.put("moneyType", mt);
            n.put("netAsset", cash.add(mv).toPlainString());
            BigDecimal hkd = "2".equals(mt) ? cash.add(mv) : cash.add(mv).multiply(USD_HKD);
            n.put("percent", total.signum() == 0 ? "0" : hkd.multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.HALF_UP).toPlainString());
            n.put("cash", cash.toPlainString());
            n.put("stockAsset", mv.toPlainString());
            n.put("manageAsset", "0");
            n.put("debt", cash.negate().max(BigDecimal.ZERO).toPlainString());
            n.put("fineIntegral", "0");
            BigDecimal cost = BigDecimal.ZERO;
            for (JsonNode p : state.list("positions")) {
                if (account.equals(p.path("fundAccount").asText()) && ("2".equals(mt) ? "HK" : "US").equals(p.path("market").asText())) {
                    cost = cost.add(p.get("costPrice").decimalValue().multiply(BigDecimal.valueOf(p.get("qty").asLong())));
                }
            }
            ObjectNode r = pl.addObject();
            r.put("moneyType", mt);
            r.put("profitAndLossRatio", cost.signum() == 0 ? "0" : mv.subtract(cost).divide(cost, 4, RoundingMode.HALF_UP).toPlainString());
        }
        for (JsonNode s : asset.get("summaryFundInfos")) {
            ObjectNode n = sums.addObject();
            n.put("moneyType", s.get("moneyType").asText());
            n.put("netAsset", s.get("netAsset").asText());
            n.put("marketValue", s.get("marketValue").asText());
            n.put("enableCurrencyBalance", s.get("enableCurrencyBalance").asText());
            n.put("curFundMktVal", "0");
        }
        return b;
    }

    private ObjectNode cash(String account, String mt) {
        String currency = "2".equals(mt) ? "HKD" : "USD";
        for (JsonNode c : state.list("cash")) {
            if (account.equals(c.path("fundAccount").asText()) && currency.equals(c.path("currency").asText())) {
                return (ObjectNode) c;
            }
        }
        ObjectNode c = state.list("cash").addObject();
        c.put("fundAccount", account);
        c.put("currency", currency);
        c.put("balance", BigDecimal.ZERO);
        c.put("frozen", 0);
        return c;
    }

    // ---- helpers

    private static String moneyType(String exchangeType) {
        return "P".equals(exchangeType) ? "1" : "2";
    }

    /** The stand-in market's quote for a stock code (leading zeros and an ".HK" suffix ignored). */
    private ObjectNode quote(String code, String exchangeType) {
        if (code == null) {
            return null;
        }
        String c = code.replace(".HK", "").replace(".US", "").replaceFirst("^0+", "");
        for (JsonNode n : state.list("quotes")) {
            boolean marketOk = exchangeType == null || exchangeType.isEmpty()
                    || n.path("market").asText().equals("P".equals(exchangeType) ? "US" : "HK");
            if (marketOk && n.path("code").asText().replaceFirst("^0+", "").equalsIgnoreCase(c)) {
                return (ObjectNode) n;
            }
        }
        return null;
    }

    private static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private static ObjectNode obj() {
        return StubServer.JSON.createObjectNode();
    }

    private static ObjectNode okBody(Object body) {
        ObjectNode n = obj();
        n.put("errno", "0");
        n.put("message", "");
        n.set("body", StubServer.JSON.valueToTree(body));
        return n;
    }

    private static ObjectNode err(String errno, String message) {
        ObjectNode n = obj();
        n.put("errno", errno);
        n.put("message", message);
        n.putNull("body");
        return n;
    }
}
