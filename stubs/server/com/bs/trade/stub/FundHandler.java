package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * fundUrl (financial/helper/net/FinancialApi): {@code /fund/...} and {@code /wealth/...}; also the PI check
 * {@code /security/piLegalize/check} (user's "piStatus": 1 certified, 0 not).
 * Products are the seed's "funds" (type cash, public or private) with a NAV history drawn through
 * their "navs" points. A subscription takes the amount and the fee (the product's "feeRate")
 * from the user's cash in the product's currency and makes a pending order (status "1"); {@link #confirmPending(State)} (the NAV day, called by tests)
 * turns pending subscriptions into units at the NAV in "fundHoldings" and pending redemptions into
 * cash. A redemption freezes the units at once; cancelling works on pending orders only and gives
 * cash or units back. errno 601: no session; 100003: cash not enough (message = order JSON).
 */
public class FundHandler extends StubServer.Service {
    static final ObjectNode EMPTY = StubServer.JSON.createObjectNode();

    public FundHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/fund/", "/wealth/", "/security/piLegalize/"};
    }

    @Override
    protected Object handle(StubServer.Req q) throws Exception {
        String p = q.path;
        JsonNode in = q.json != null ? q.json : EMPTY;
        String pid = q.param("productId", q.param("fundId", in.path("productId").asText(in.path("fundId").asText(""))));
        // product information needs no login
        switch (p) {
            case "/fund/ifast/info/v2/queryTabProductClassifyInfo": {
                ObjectNode group = StubServer.JSON.createObjectNode();
                group.put("classifyName", "热门基金").put("customType", "HOT").put("priority", 1).put("publicityCopy", "");
                ArrayNode list = group.putArray("list");
                // fundType "1" public, "2" cash
                for (JsonNode f : products("public", q.param("currency")).addAll(products("cash", q.param("currency")))) {
                    list.addObject().put("productId", f.path("productId").asText()).put("productName", f.path("name").asText())
                            .put("currency", f.path("currency").asText()).put("performance", fmt(change(f, 365) * 100, 2)).put("period", "1Y")
                            .put("fundType", "cash".equals(f.path("type").asText()) ? "2" : "1");
                }
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.putArray("result").add(group);
                return ok(body);
            }
            case "/fund/ifast/info/v3/queryWarehousingProductInfo": {
                // the profit ranking: public funds of the customType ("0" all) and currency ("OTHER" neither HKD nor USD)
                // by their performance over the period, highest first for sort 0, lowest first for sort 1
                String type = q.param("customType", "0"), currency = q.param("currency", "");
                int days = periodDays(q.param("period", "1month"));
                List<ObjectNode> rows = new ArrayList<>();
                for (JsonNode f : products("public", "OTHER".equals(currency) ? null : currency)) {
                    String c = f.path("currency").asText();
                    if (("0".equals(type) || type.equals(f.path("customType").asText())) && (!"OTHER".equals(currency) || !c.equals("HKD") && !c.equals("USD"))) {
                        rows.add(StubServer.JSON.createObjectNode().put("productId", f.path("productId").asText()).put("productName", f.path("name").asText())
                                .put("currency", c).put("performance", fmt(change(f, days) * 100, 2)));
                    }
                }
                rows.sort(Comparator.comparingDouble(r -> Double.parseDouble(r.path("performance").asText())));
                if (!"1".equals(q.param("sort", "0"))) {
                    Collections.reverse(rows);
                }
                return ok(page(StubServer.JSON.createArrayNode().addAll(rows), q));
            }
            case "/fund/ifast/info/getIfastFundInfo": {
                // fund search: the public funds whose name or id holds the typed text; performance (a fraction) over a year;
                // optionalStatus 1 when one of the signed-in user's groups holds the fund
                String word = q.param("productName", "").toLowerCase();
                ObjectNode u = q.user(state);
                ArrayNode data = StubServer.JSON.createArrayNode();
                for (JsonNode f : products("public", null)) {
                    String id = f.path("productId").asText();
                    if (!word.isEmpty() && (f.path("name").asText().toLowerCase().contains(word) || id.toLowerCase().contains(word))) {
                        data.addObject().put("productId", id).put("productName", f.path("name").asText()).put("latestNav", f.path("nav").asText())
                                .put("currency", f.path("currency").asText()).put("performance", fmt(change(f, 365), 4))
                                .put("optionalStatus", u != null && followed(u.path("userId").asText(), id) ? 1 : 0);
                    }
                }
                return ok(page(data, q));
            }
            case "/fund/info/privateList": {
                ArrayNode data = StubServer.JSON.createArrayNode();
                for (JsonNode f : products("private", null)) {
                    data.add(privateInfo(f));
                }
                return ok(page(data, q));
            }
            case "/fund/cash/treasure/product/info/list": {
                ArrayNode data = StubServer.JSON.createArrayNode();
                for (JsonNode f : products("cash", null)) {
                    data.add(cashInfo(f));
                }
                return ok(page(data, q));
            }
            case "/fund/cash/treasure/product/trade/config": {
                // the cash fund's day: orders before its cut-off are confirmed the same day at its confirm time
                JsonNode f = products("cash", null).path(0);
                ObjectNode c = StubServer.JSON.createObjectNode();
                c.put("cutOffTime", f.path("cutOffTime").asText()).put("tradeConfirmTime", f.path("confirmTime").asText());
                return ok(c);
            }
            default:
                break;
        }
        ObjectNode product = state.find("funds", "productId", pid);
        if (p.equals("/fund/ifast/info/queryProductDetailsInfo") || p.equals("/fund/cash/treasure/product/info/details")
                || p.equals("/fund/info/detail")) {
            if (product == null) {
                return fail(404, "产品不存在");
            }
            ObjectNode d = p.startsWith("/fund/cash") ? cashInfo(product) : p.equals("/fund/info/detail") ? privateInfo(product) : publicInfo(product);
            for (String doc : new String[]{"factSheet", "keyFactStatement", "document", "annualReport"}) {
                d.put(doc + "Url", q.base() + "/cdn/fund/" + pid + "/" + doc + ".pdf").put(doc + "Date", day(30));
            }
            if (p.equals("/fund/info/detail")) {
                // the private detail: its offering document, and "2" (pay the rest) once the user has reserved the fund
                ObjectNode u = q.user(state);
                d.put("docUrl", d.path("documentUrl").asText())
                        .put("applyStatus", u != null && reservation(u.path("fundAccount").asText(), pid) != null ? "2" : "1");
            }
            return ok(d);
        }
        if (p.equals("/fund/info/kLine")) {
            if (product == null) {
                return fail(404, "产品不存在");
            }
            // the private detail's chart: the fund's and its benchmark's change in percent since the first of the last 30 days, oldest first
            JsonNode bench = product.path("benchmark");
            double[] one = navHistory(product, 30), other = navHistory(bench, 30);
            ObjectNode body = StubServer.JSON.createObjectNode();
            body.put("label", "近30日").put("one", product.path("name").asText()).put("other", bench.path("name").asText());
            ArrayNode list = body.putArray("list");
            for (int i = 0; i < one.length; i++) {
                list.addObject().put("date", day(one.length - 1 - i)).put("oneChg", fmt((one[i] / one[0] - 1) * 100, 2))
                        .put("otherChg", fmt(other[0] == 0 ? 0 : (other[i] / other[0] - 1) * 100, 2));
            }
            return ok(body);
        }
        if (p.equals("/fund/ifast/info/v2/queryProductNavInfo")) {
            if (product == null) {
                return fail(404, "产品不存在");
            }
            // the public detail's yield chart: rows [navDate, yield since the period's first day (a fraction), tradeState]
            // over the dateType's period, oldest first; tradeState B/S/T on the signed-in user's buy, sell or both days
            ObjectNode u = q.user(state);
            double[] navs = navHistory(product, navDays(q.param("dateType", "MONTH")));
            ArrayNode result = StubServer.JSON.createArrayNode();
            for (int i = 0; i < navs.length; i++) {
                String date = day(navs.length - 1 - i), traded = "";
                for (JsonNode o : state.list("fundOrders")) {
                    if (u != null && u.path("fundAccount").asText().equals(o.path("fundAccount").asText()) && pid.equals(o.path("productId").asText())
                            && !"3".equals(o.path("status").asText()) && o.path("createTime").asText().startsWith(date)) {
                        String side = "1".equals(o.path("orderType").asText()) ? "B" : "S";
                        traded = traded.isEmpty() || traded.equals(side) ? side : "T";
                    }
                }
                result.addArray().add(date).add(fmt(navs[i] / navs[0] - 1, 6)).add(traded);
            }
            ObjectNode body = StubServer.JSON.createObjectNode();
            body.set("result", result);
            return ok(body);
        }
        if (p.equals("/fund/ifast/info/getIfastHistoryNavs") || p.equals("/fund/cash/treasure/product/history/nav/list")
                || p.equals("/fund/cash/treasure/product/history/income/rate/list")) {
            if (product == null) {
                return fail(404, "产品不存在");
            }
            ArrayNode data = StubServer.JSON.createArrayNode();
            double[] navs = navHistory(product, 30);
            for (int i = navs.length - 1; i >= 0; i--) {
                double prev = i > 0 ? navs[i - 1] : navs[i];
                ObjectNode n = data.addObject();
                n.put("navDate", day(navs.length - 1 - i)).put("price", fmt(navs[i], 4)).put("change", fmt(navs[i] - prev, 4))
                        .put("pct", fmt((navs[i] - prev) / prev * 100, 2)).put("changeRate", fmt((navs[i] - prev) / prev * 1000, 2))
                        .put("incomeDate", day(navs.length - 1 - i)).put("incomeRate", fmt(2 + (navs[i] - prev) * 100, 4))
                        .put("nav", fmt(navs[i], 4)).put("date", day(navs.length - 1 - i));
            }
            ObjectNode body = StubServer.JSON.createObjectNode();
            body.set("data", data);
            body.set("result", data);
            body.set("list", data);
            return ok(body);
        }
        ObjectNode u = q.user(state);
        if (u == null) {
            return fail(601, "登录已失效，请重新登录");
        }
        String account = u.path("fundAccount").asText();
        switch (p) {
            case "/security/piLegalize/check":
                return ok(StubServer.JSON.createObjectNode().put("piLegalizeStatus", u.path("piStatus").asInt(0)));
            case "/wealth/risk/getLevelInfo": {
                ObjectNode r = StubServer.JSON.createObjectNode();
                r.put("userRiskRating", u.path("fundRiskRating").asText("3")).put("maxProductRiskRating", u.path("fundRiskRating").asText("3"))
                        .put("ratingDate", day(100)).put("expireDate", day(-265));
                return ok(r);
            }
            case "/fund/ifast/order/subscribe":
            case "/fund/cash/treasure/order/subscribe":
            case "/fund/order/purchase":
            case "/fund/order/reserve": {
                if (product == null) {
                    return fail(404, "产品不存在");
                }
                BigDecimal amount = new BigDecimal(in.path("subscribeAmount").asText(in.path("amount").asText("0")));
                if (amount.compareTo(BigDecimal.valueOf(product.path("minAmount").asDouble())) < 0) {
                    return fail(100010, "申购金额低于起购金额" + product.path("minAmount").asText());
                }
                if ("private".equals(product.path("type").asText()) && !"1".equals(u.path("piStatus").asText())) {
                    return fail(100011, "非专业投资者不能认购私募基金");
                }
                ObjectNode cash = cash(account, product.path("currency").asText());
                BigDecimal balance = cash == null ? BigDecimal.ZERO : cash.path("balance").decimalValue();
                // the fee at the product's rate, as the order screens show it; a reservation pays the deposit
                // (appointmentRatio 0.2) now, the rest and the fee on finishPurchase; others pay amount and fee now
                BigDecimal fee = amount.multiply(BigDecimal.valueOf(product.path("feeRate").asDouble())).setScale(2, RoundingMode.HALF_UP);
                BigDecimal paid = p.endsWith("reserve") ? amount.multiply(new BigDecimal("0.2")) : amount.add(fee);
                if (balance.compareTo(paid) < 0) {
                    ObjectNode basic = StubServer.JSON.createObjectNode();
                    basic.put("hsFundBalance", balance.toPlainString()).put("lessAmount", paid.subtract(balance).toPlainString());
                    return fail(100003, basic.toString());
                }
                cash.put("balance", balance.subtract(paid));
                ObjectNode o = order(u, product, "1", p.endsWith("reserve") ? "RESERVE" : "SUBSCRIBE");
                o.put("amount", amount.toPlainString()).put("fee", fee.toPlainString()).put("paid", paid.toPlainString()).put("subscribeAmount", amount.toPlainString())
                        .put("dividendType", in.path("dividendType").asText("CASH"));
                return ok(orderView(o));
            }
            case "/fund/ifast/order/redeem":
            case "/fund/cash/treasure/order/redeem":
            case "/fund/order/redeem": {
                if (product == null && in.has("positionId")) {
                    product = state.find("funds", "productId", in.path("positionId").asText());
                }
                if (product == null) {
                    return fail(404, "产品不存在");
                }
                ObjectNode h = holding(account, product.path("productId").asText());
                BigDecimal avail = h == null ? BigDecimal.ZERO : h.path("shares").decimalValue();
                BigDecimal units;
                if (in.has("redeemShare")) {
                    units = new BigDecimal(in.path("redeemShare").asText("0"));
                } else if (in.path("redeemAll").asBoolean(false)) {
                    units = avail;
                } else {
                    units = new BigDecimal(in.path("amount").asText("0")).divide(BigDecimal.valueOf(product.path("nav").asDouble()), 4, RoundingMode.DOWN);
                }
                if (units.signum() <= 0 || units.compareTo(avail) > 0) {
                    return fail(100020, "赎回份额超过可用份额");
                }
                h.put("shares", avail.subtract(units));
                h.put("frozen", h.path("frozen").decimalValue().add(units));
                ObjectNode o = order(u, product, "2", "REDEEM");
                o.put("units", units.toPlainString()).put("redemptionShare", units.toPlainString())
                        .put("amount", units.multiply(BigDecimal.valueOf(product.path("nav").asDouble())).setScale(2, RoundingMode.DOWN).toPlainString());
                return ok(orderView(o));
            }
            case "/fund/ifast/order/orderCancel":
            case "/fund/cash/treasure/order/subscribe/cancel": {
                ObjectNode o = state.find("fundOrders", "orderNo", in.path("orderNo").asText());
                if (o == null || !account.equals(o.path("fundAccount").asText())) {
                    return fail(404, "订单不存在");
                }
                if (!"1".equals(o.path("status").asText())) {
                    return fail(100030, "订单已确认，不能撤单");
                }
                cancel(o);
                return ok(EMPTY);
            }
            case "/fund/order/finishPurchase": {
                ObjectNode o = state.find("fundOrders", "orderNo", in.path("orderNo").asText());
                if (o == null || !"RESERVE".equals(o.path("kind").asText())) {
                    return fail(404, "没有预约订单");
                }
                ObjectNode cash = cash(account, o.path("currency").asText());
                BigDecimal rest = new BigDecimal(o.path("amount").asText()).add(new BigDecimal(o.path("fee").asText("0"))).subtract(new BigDecimal(o.path("paid").asText()));
                if (cash.path("balance").decimalValue().compareTo(rest) < 0) {
                    return fail(100003, "{}");
                }
                cash.put("balance", cash.path("balance").decimalValue().subtract(rest));
                o.put("kind", "SUBSCRIBE").put("paid", new BigDecimal(o.path("paid").asText()).add(rest).toPlainString());
                return ok(orderView(o));
            }
            case "/fund/order/fetchReservation": {
                ObjectNode r = StubServer.JSON.createObjectNode();
                ObjectNode res = reservation(account, pid);
                r.put("hasReservation", res != null);
                if (res != null) {
                    r.putObject("order").put("orderNo", res.path("orderNo").asText()).put("subscribeAmount", res.path("amount").asText())
                            .put("reservationAmount", res.path("paid").asText()).put("feeAmount", res.path("fee").asText("0"));
                }
                return ok(r);
            }
            case "/fund/ifast/order/v3/list":
            case "/fund/cash/treasure/order/list":
            case "/fund/order/v2/list":
            case "/fund/order/list": {
                String type = p.contains("/ifast/") ? "public" : p.contains("/cash/") ? "cash" : "private";
                ArrayNode data = StubServer.JSON.createArrayNode();
                ArrayNode all = state.list("fundOrders");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonNode o = all.get(i);
                    if (account.equals(o.path("fundAccount").asText()) && type.equals(o.path("type").asText())
                            && (q.param("productId", "").isEmpty() || q.param("productId").equals(o.path("productId").asText()))) {
                        data.add(orderView((ObjectNode) o));
                    }
                }
                return ok(page(data, q));
            }
            case "/fund/ifast/order/fetchOrder":
            case "/fund/cash/treasure/order/detail":
            case "/fund/order/fetchOrder": {
                ObjectNode o = state.find("fundOrders", "orderNo", q.param("orderNo"));
                if (o == null || !account.equals(o.path("fundAccount").asText())) {
                    return fail(404, "订单不存在");
                }
                ObjectNode v = orderView(o);
                if (p.equals("/fund/order/fetchOrder")) {
                    // the private order detail: status text, paid amount, NAV and progress steps (style "1" done, "2" pending, "3" closed)
                    String st = o.path("status").asText();
                    v.put("status", v.path("statusTips").asText()).put("pay", o.path("paid").asText(o.path("amount").asText())).put("shareNav", o.path("navPrice").asText(""));
                    ArrayNode steps = v.putArray("items");
                    steps.addObject().put("name", "已受理").put("time", o.path("createTime").asText()).put("style", "1");
                    steps.addObject().put("name", v.path("statusTips").asText()).put("time", "").put("style", "1".equals(st) ? "2" : "2".equals(st) ? "1" : "3");
                }
                return ok(v);
            }
            case "/fund/ifast/position/list":
            case "/fund/cash/treasure/position/list":
            case "/fund/position/list": {
                String type = p.contains("/ifast/") ? "public" : p.contains("/cash/") ? "cash" : "private";
                ArrayNode data = StubServer.JSON.createArrayNode();
                for (JsonNode h : state.list("fundHoldings")) {
                    ObjectNode f = state.find("funds", "productId", h.path("productId").asText());
                    if (f != null && account.equals(h.path("fundAccount").asText()) && type.equals(f.path("type").asText())
                            && h.path("shares").asDouble() + h.path("frozen").asDouble() > 0) {
                        data.add(position(f, (ObjectNode) h));
                    }
                }
                ObjectNode body = page(data, q);
                body.set("list", data);
                return ok(body);
            }
            case "/fund/ifast/position/detail":
            case "/fund/position/detail": {
                if (product == null) {
                    product = state.find("funds", "productId", q.param("positionId"));
                }
                ObjectNode h = product == null ? null : holding(account, product.path("productId").asText());
                return h == null ? fail(404, "没有持仓") : ok(position(product, h));
            }
            case "/fund/cash/treasure/position/summary":
            case "/fund/position/summary":
            case "/fund/position/privateSummary": {
                // one row per currency of the cash fund's, the public funds' or the private funds' holdings: value, profit since bought and the last NAV day's;
                // tradingCount: the pending orders of those funds
                String type = p.contains("/cash/") ? "cash" : p.endsWith("/summary") ? "public" : "private";
                Map<String, ObjectNode> rows = new TreeMap<>();
                for (JsonNode h : state.list("fundHoldings")) {
                    ObjectNode f = state.find("funds", "productId", h.path("productId").asText());
                    if (f != null && account.equals(h.path("fundAccount").asText()) && type.equals(f.path("type").asText())) {
                        ObjectNode pos = position(f, (ObjectNode) h);
                        ObjectNode row = rows.computeIfAbsent(f.path("currency").asText(), c -> StubServer.JSON.createObjectNode().put("currency", c)
                                .put("mktVal", BigDecimal.ZERO).put("accumulateProfit", BigDecimal.ZERO).put("lastedProfit", BigDecimal.ZERO).put("lastedProfitDate", day(1)));
                        row.put("mktVal", row.path("mktVal").decimalValue().add(new BigDecimal(pos.path("mktVal").asText())))
                                .put("accumulateProfit", row.path("accumulateProfit").decimalValue().add(new BigDecimal(pos.path("accumulateProfit").asText())))
                                .put("lastedProfit", row.path("lastedProfit").decimalValue().add(new BigDecimal(pos.path("latestProfit").asText())));
                    }
                }
                int pending = 0;
                for (JsonNode o : state.list("fundOrders")) {
                    pending += account.equals(o.path("fundAccount").asText()) && type.equals(o.path("type").asText()) && "1".equals(o.path("status").asText()) ? 1 : 0;
                }
                ObjectNode s = StubServer.JSON.createObjectNode();
                s.putArray("result").addAll(rows.values());
                s.put("tradingCount", pending);
                return ok(s);
            }
            case "/fund/userFundInfo/fetchfundBill": {
                // one monthly statement for each of the last 6 months, once the account holds or has ordered funds
                ObjectNode body = StubServer.JSON.createObjectNode();
                ArrayNode list = body.putArray("list");
                for (String month : billMonths(account)) {
                    list.addObject().put("billMonth", month).put("billTitle", month.substring(0, 4) + "-" + month.substring(4) + " 基金月结单")
                            .put("billUrl", q.base() + "/cdn/statement/" + account + "-fund-" + month + ".pdf");
                }
                return ok(body);
            }
            case "/fund/userFundInfo/sendBill": {
                // sends the month's statement to the user's e-mail (kept in "sentStatements")
                String month = in.path("billMonth").asText();
                if (!billMonths(account).contains(month)) {
                    return fail(404, "没有该月结单");
                }
                String email = u.path("email").asText();
                if (email.isEmpty()) {
                    return fail(703, "请先绑定邮箱");
                }
                state.list("sentStatements").addObject().put("userId", u.path("userId").asText()).put("to", email).put("type", "fundMonthly")
                        .put("date", month).put("url", q.base() + "/cdn/statement/" + account + "-fund-" + month + ".pdf");
                return ok(EMPTY).put("message", "结单已发送至 " + email);
            }
            case "/fund/interest/list": {
                ArrayNode data = StubServer.JSON.createArrayNode();
                ArrayNode all = state.list("fundDividends");
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (account.equals(all.get(i).path("fundAccount").asText())) {
                        data.add(all.get(i));
                    }
                }
                return ok(page(data, q));
            }
            case "/fund/position/profitList": {
                // each NAV day's profit of the units held now, from the product's NAV history
                ObjectNode f = state.find("funds", "productId", q.param("positionId", ""));
                ArrayNode data = StubServer.JSON.createArrayNode();
                if (f != null) {
                    BigDecimal shares = holding(account, f.path("productId").asText()).path("shares").decimalValue();
                    double[] navs = navHistory(f, 8);
                    for (int i = navs.length - 1; i > 0; i--) {
                        data.addObject().put("id", day(navs.length - 1 - i)).put("currentUnitNav", navs[i]).put("previousUnitNav", navs[i - 1])
                                .put("change", navs[i] - navs[i - 1]).put("changePct", (navs[i] - navs[i - 1]) / navs[i - 1] * 100)
                                .put("profit", fmt(shares.doubleValue() * (navs[i] - navs[i - 1]), 2))
                                .put("currentNavDate", day(navs.length - 1 - i)).put("profitDate", day(navs.length - 1 - i));
                    }
                }
                return ok(page(data, q));
            }
            case "/fund/cash/treasure/product/risk/config/info": {
                ObjectNode r = StubServer.JSON.createObjectNode();
                r.put("productRiskRating", product == null ? "1" : product.path("riskRating").asText("1")).put("userRiskRating", u.path("fundRiskRating").asText("3"))
                        .put("riskMatch", true).put("dayAccountMaxRedemption", "100000").put("dayAccountUsdMaxRedemption", "10000").put("makeUpEnable", false);
                return ok(r);
            }
            default:
                return null;
        }
    }

    /** The NAV day: pending subscriptions become units at the NAV, pending redemptions become cash. */
    public static void confirmPending(State state) {
        synchronized (state) {
            for (JsonNode n : state.list("fundOrders")) {
                ObjectNode o = (ObjectNode) n;
                if (!"1".equals(o.path("status").asText()) || "RESERVE".equals(o.path("kind").asText())) {
                    continue;
                }
                ObjectNode f = state.find("funds", "productId", o.path("productId").asText());
                BigDecimal nav = BigDecimal.valueOf(f.path("nav").asDouble());
                FundHandler h = new FundHandler(state);
                ObjectNode hold = h.holding(o.path("fundAccount").asText(), o.path("productId").asText());
                if ("1".equals(o.path("orderType").asText())) {
                    BigDecimal units = new BigDecimal(o.path("amount").asText()).divide(nav, 4, RoundingMode.DOWN);
                    o.put("units", units.toPlainString());
                    hold.put("shares", hold.path("shares").decimalValue().add(units));
                    // what was paid, fee included, is the cost of the units
                    hold.put("cost", hold.path("cost").decimalValue().add(new BigDecimal(o.path("paid").asText(o.path("amount").asText()))));
                } else {
                    BigDecimal units = new BigDecimal(o.path("units").asText());
                    // the units redeemed take their share of the cost with them
                    BigDecimal held = hold.path("shares").decimalValue().add(hold.path("frozen").decimalValue());
                    hold.put("cost", hold.path("cost").decimalValue().multiply(held.subtract(units)).divide(held, 2, RoundingMode.HALF_UP));
                    hold.put("frozen", hold.path("frozen").decimalValue().subtract(units));
                    ObjectNode cash = h.cash(o.path("fundAccount").asText(), f.path("currency").asText());
                    cash.put("balance", cash.path("balance").decimalValue().add(new BigDecimal(o.path("amount").asText())));
                }
                o.put("status", "2").put("navPrice", nav.toPlainString());
            }
            // a private fund pays 0.1% of the holding's value as a cash dividend on each NAV day
            for (JsonNode h : state.list("fundHoldings")) {
                ObjectNode f = state.find("funds", "productId", h.path("productId").asText());
                BigDecimal shares = h.path("shares").decimalValue().add(h.path("frozen").decimalValue());
                if (f == null || !"private".equals(f.path("type").asText()) || shares.signum() <= 0) {
                    continue;
                }
                BigDecimal amount = marketValue(f, (ObjectNode) h).multiply(new BigDecimal("0.001")).setScale(2, RoundingMode.HALF_UP);
                ObjectNode cash = new FundHandler(state).cash(h.path("fundAccount").asText(), f.path("currency").asText());
                cash.put("balance", cash.path("balance").decimalValue().add(amount));
                state.list("fundDividends").addObject().put("id", state.nextId("DV")).put("fundAccount", h.path("fundAccount").asText())
                        .put("fundId", f.path("productId").asText()).put("positionId", f.path("productId").asText())
                        .put("fundChName", f.path("name").asText()).put("currency", f.path("currency").asText())
                        .put("positionShare", shares.toPlainString()).put("interestAmount", amount.toPlainString())
                        .put("interestDate", time(state.now()));
            }
        }
    }

    /** The months (yyyyMM) of the account's fund statements: the last 6 before this one; none while it never held or ordered a fund. */
    private List<String> billMonths(String account) {
        List<String> months = new ArrayList<>();
        boolean funds = false;
        for (String list : new String[]{"fundHoldings", "fundOrders"}) {
            for (JsonNode n : state.list(list)) {
                funds |= account.equals(n.path("fundAccount").asText());
            }
        }
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 6 && funds; i++) {
            c.add(Calendar.MONTH, -1);
            months.add(new SimpleDateFormat("yyyyMM").format(c.getTime()));
        }
        return months;
    }

    /** The user's pending reservation of the product, or null. */
    private ObjectNode reservation(String account, String productId) {
        ObjectNode res = null;
        for (JsonNode o : state.list("fundOrders")) {
            if (account.equals(o.path("fundAccount").asText()) && productId.equals(o.path("productId").asText())
                    && "RESERVE".equals(o.path("kind").asText()) && "1".equals(o.path("status").asText())) {
                res = (ObjectNode) o;
            }
        }
        return res;
    }

    /** Whether one of the user's watchlist groups holds the fund. */
    private boolean followed(String userId, String productId) {
        for (JsonNode g : state.list("groups")) {
            if (userId.equals(g.path("userId").asText())) {
                for (JsonNode s : g.path("stocks")) {
                    if (productId.equals(s.asText())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void cancel(ObjectNode o) {
        ObjectNode f = state.find("funds", "productId", o.path("productId").asText());
        if ("1".equals(o.path("orderType").asText())) {
            ObjectNode cash = cash(o.path("fundAccount").asText(), f.path("currency").asText());
            cash.put("balance", cash.path("balance").decimalValue().add(new BigDecimal(o.path("paid").asText(o.path("amount").asText()))));
        } else {
            ObjectNode h = holding(o.path("fundAccount").asText(), o.path("productId").asText());
            BigDecimal units = new BigDecimal(o.path("units").asText());
            h.put("shares", h.path("shares").decimalValue().add(units));
            h.put("frozen", h.path("frozen").decimalValue().subtract(units));
        }
        o.put("status", "3");
    }

    private ArrayNode products(String type, String currency) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode f : state.list("funds")) {
            if (type.equals(f.path("type").asText()) && (currency == null || currency.isEmpty() || currency.equals(f.path("currency").asText()))) {
                out.add(f);
            }
        }
        return out;
    }

    ObjectNode cash(String account, String currency) {
        for (JsonNode c : state.list("cash")) {
            if (account.equals(c.path("fundAccount").asText()) && currency.equals(c.path("currency").asText())) {
                return (ObjectNode) c;
            }
        }
        return null;
    }

    ObjectNode holding(String account, String productId) {
        for (JsonNode h : state.list("fundHoldings")) {
            if (account.equals(h.path("fundAccount").asText()) && productId.equals(h.path("productId").asText())) {
                return (ObjectNode) h;
            }
        }
        ObjectNode h = state.list("fundHoldings").addObject();
        h.put("fundAccount", account).put("productId", productId).put("shares", 0.0);
        return h;
    }

    private ObjectNode order(ObjectNode u, ObjectNode f, String orderType, String kind) {
        ObjectNode o = state.list("fundOrders").addObject();
        o.put("orderNo", state.nextId("FO")).put("fundAccount", u.path("fundAccount").asText()).put("productId", f.path("productId").asText())
                .put("productName", f.path("name").asText()).put("type", f.path("type").asText()).put("currency", f.path("currency").asText())
                .put("orderType", orderType).put("kind", kind).put("status", "1").put("createTime", time(state.now()));
        return o;
    }

    private static ObjectNode orderView(ObjectNode o) {
        ObjectNode v = o.deepCopy();
        boolean pending = "1".equals(o.path("status").asText());
        String status = o.path("status").asText();
        v.put("cancelStatus", pending).put("orderStatus", status).put("tradeStatus", status)
                .put("statusTips", pending ? "处理中" : "2".equals(status) ? "已确认" : "已撤单").put("tips", o.path("createTime").asText())
                .put("fundChName", o.path("productName").asText()).put("orderTypeDesc", "1".equals(o.path("orderType").asText()) ? "申购" : "赎回")
                .put("confirmUnits", o.path("units").asText("")).put("confirmPosition", o.path("units").asText(""))
                .put("confirmNavPrice", o.path("navPrice").asText("")).put("share", o.path("units").asText(""))
                .put("fee", o.path("fee").asText("0")).put("productCurrency", o.path("currency").asText()).put("amountNum", o.path("amount").asText());
        v.put("orderType", o.path("orderType").asText());
        return v;
    }

    private ObjectNode position(ObjectNode f, ObjectNode h) {
        ObjectNode p = StubServer.JSON.createObjectNode();
        BigDecimal mkt = marketValue(f, h);
        BigDecimal units = h.path("shares").decimalValue().add(h.path("frozen").decimalValue());
        p.put("productId", f.path("productId").asText()).put("positionId", f.path("productId").asText()).put("fundId", f.path("productId").asText())
                .put("productName", f.path("name").asText()).put("fundChName", f.path("name").asText()).put("currency", f.path("currency").asText())
                .put("unitNav", f.path("nav").asText()).put("navDate", day(0)).put("mktVal", mkt.toPlainString()).put("id", f.path("productId").asText())
                .put("latestNavPrice", f.path("nav").asText()).put("latestNavDate", time(state.now())).put("navStatus", "0").put("enable", true)
                .put("fundStatus", "2").put("minOpeningShare", "1").put("maxOpeningShare", h.path("shares").decimalValue().toPlainString())
                .put("availableShare", h.path("shares").decimalValue().toPlainString()).put("positionShare", h.path("shares").decimalValue().toPlainString())
                .put("frozenShare", h.path("frozen").decimalValue().toPlainString()).put("accumulateProfit", mkt.subtract(h.path("cost").decimalValue()).toPlainString())
                .put("latestProfit", units.multiply(BigDecimal.valueOf(navAt(f, 0) - navAt(f, 1))).setScale(2, RoundingMode.HALF_UP).toPlainString())
                .put("latestProfitDate", day(1)).put("minimumHoldingUnits", f.path("minHoldUnits").asText("0"))
                .put("minimumRedemptionUnits", f.path("minRedeemUnits").asText("1"))
                .put("minOpeningAmount", f.path("minAmount").asText()).put("minPositionAmount", f.path("minHoldAmount").asText("0"));
        p.putArray("items");
        // the apply date: the first confirmed subscription of the holding
        for (JsonNode o : state.list("fundOrders")) {
            if (!p.has("subscribeTime") && h.path("fundAccount").asText().equals(o.path("fundAccount").asText())
                    && f.path("productId").asText().equals(o.path("productId").asText()) && "1".equals(o.path("orderType").asText()) && "2".equals(o.path("status").asText())) {
                p.put("subscribeTime", o.path("createTime").asText());
            }
        }
        return p;
    }

    private static BigDecimal marketValue(JsonNode f, ObjectNode h) {
        return h.path("shares").decimalValue().add(h.path("frozen").decimalValue()).multiply(BigDecimal.valueOf(f.path("nav").asDouble()))
                .setScale(2, RoundingMode.HALF_UP);
    }

    private ObjectNode publicInfo(JsonNode f) {
        ObjectNode d = StubServer.JSON.createObjectNode();
        d.put("productId", f.path("productId").asText()).put("productEnName", f.path("name").asText()).put("productFullName", f.path("name").asText())
                .put("productName", f.path("name").asText()).put("riskRating", f.path("riskRating").asText("2"))
                .put("minimumInitialInvestAmount", f.path("minAmount").asText()).put("buyRate", f.path("feeRate").asText("0")).put("sellFee", "0")
                .put("annualCharge", "0.01").put("dividendOption", "CASH").put("currency", f.path("currency").asText())
                .put("latestNav", f.path("nav").asText()).put("latestNavDate", day(0)).put("unitsDecimalPlaces", 4)
                .put("minimumRedemptionType", "UNIT").put("minimumRedemptionNumber", f.path("minRedeemUnits").asText("1"))
                .put("minimumHoldingType", "UNIT").put("minimumHolding", f.path("minHoldUnits").asText("0"));
        d.put("stepLength", "1").putArray("investCurrencies").addObject().put("currency", f.path("currency").asText()).put("rate", "1")
                .put("minimumInitialInvestAmount", f.path("minAmount").asText());
        d.putArray("cumulativeList");
        return d;
    }

    private ObjectNode cashInfo(JsonNode f) {
        ObjectNode d = publicInfo(f);
        d.put("incomeDate", day(1)).put("incomeRate", "2.15").put("incomeRateDesc", "2.15%").put("latestNavPrice", f.path("nav").asText())
                .put("latestNavDate", day(1)).put("minimumInvestment", f.path("minAmount").asText()).put("minimumRedemption", "1").put("enable", true);
        d.putArray("subscriptionLife").add(day(0)).add(day(-1)).add(day(-2));
        ArrayNode fees = d.putArray("feePackages");
        for (int type = 1; type <= 2; type++) {
            ObjectNode fee = fees.addObject();
            fee.put("minAmount", "0").put("maxAmount", "1000").put("tradeType", type);
            fee.putArray("items").addObject().put("startAmount", "0").put("feeRate", type == 1 ? f.path("feeRate").asText("0") : "0");
        }
        return d;
    }

    private ObjectNode privateInfo(JsonNode f) {
        ObjectNode d = publicInfo(f);
        d.put("fundId", f.path("productId").asText()).put("fundChName", f.path("name").asText()).put("minSubscribeAmount", f.path("minAmount").asText())
                .put("unitNav", f.path("nav").asText()).put("performance", fmt(change(f, 365) * 100, 2))
                .put("status", f.path("status").asText("2")).put("applyStatus", "1").put("appointmentRatio", "0.2")
                .put("riskLvl", f.path("riskRating").asText("2")).put("fundEnName", f.path("fundEnName").asText()).put("fundCode", f.path("fundCode").asText())
                .put("fundManager", f.path("fundManager").asText()).put("trusteeAgency", f.path("trusteeAgency").asText())
                .put("lockTerm", f.path("lockMonths").asInt(12) + "个月");
        ObjectNode plan = d.putArray("planItems").addObject();
        plan.put("id", "PL1").put("lockUnit", "M").put("lockPeriod", f.path("lockMonths").asText("12")).put("interestType", "1").put("label", d.path("lockTerm").asText());
        plan.putArray("feeItems").addObject().put("id", "FE1").put("feeRate", f.path("feeRate").asText("0")).put("increaseAmount", 100)
                .put("minInvestmentAmount", f.path("minAmount").asDouble()).put("maxInvestmentAmount", 1e8);
        return d;
    }

    /** The product's change (a fraction) over the last days; since its first NAV when it is younger. */
    private static double change(JsonNode f, int days) {
        return navAt(f, days) == 0 ? 0 : f.path("nav").asDouble() / navAt(f, days) - 1;
    }

    /** Days back of the ranking's period: 1month, 3month, 6month, 1year, ytd (since 1 January), sinceLaunch. */
    private static int periodDays(String period) {
        switch (period) {
            case "3month": return 91;
            case "6month": return 182;
            case "1year": return 365;
            case "ytd": return Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1;
            case "sinceLaunch": return Integer.MAX_VALUE;
            default: return 30;
        }
    }

    /** Days of the public detail's chart period: MONTH, THREE_MONTH, HALF_YEAR, YEAR, THREE_YEAR, FIVE_YEAR. */
    private static int navDays(String dateType) {
        switch (dateType) {
            case "THREE_MONTH": return 91;
            case "HALF_YEAR": return 182;
            case "YEAR": return 365;
            case "THREE_YEAR": return 1095;
            case "FIVE_YEAR": return 1825;
            default: return 30;
        }
    }

    /**
     * The NAV daysAgo days back, from the product's NAV history: "navs" holds [daysAgo, NAV] points, oldest first, "nav"
     * is today's; between points it runs straight, before the first it is the first.
     */
    static double navAt(JsonNode f, int daysAgo) {
        int d0 = 0;
        double v0 = f.path("nav").asDouble();
        JsonNode points = f.path("navs");
        for (int i = points.size() - 1; i >= 0; i--) {
            int d1 = points.get(i).get(0).asInt();
            double v1 = points.get(i).get(1).asDouble();
            if (daysAgo <= d1) {
                return v0 + (v1 - v0) * (daysAgo - d0) / (d1 - d0);
            }
            d0 = d1;
            v0 = v1;
        }
        return v0;
    }

    /** NAVs for the last n days, oldest first, ending at the product's NAV. */
    static double[] navHistory(JsonNode f, int n) {
        double[] out = new double[n];
        for (int i = 0; i < n; i++) {
            out[i] = navAt(f, n - 1 - i);
        }
        return out;
    }

    private static ObjectNode page(ArrayNode data, StubServer.Req q) {
        int no = Integer.parseInt(q.param("pageNo", "1"));
        int size = Integer.parseInt(q.param("pageSize", "20"));
        ObjectNode body = StubServer.JSON.createObjectNode();
        ArrayNode slice = body.putArray("data");
        for (int i = (no - 1) * size; i < Math.min(data.size(), no * size); i++) {
            slice.add(data.get(i));
        }
        body.put("pageNo", no).put("pageSize", size).put("dataTotal", data.size()).put("pageTotal", (data.size() + size - 1) / size);
        return body;
    }

    private static String fmt(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    private static String day(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }
}
