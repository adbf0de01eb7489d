/*
 * Serves the IPO, reminder, insurance-policy and entrust-product endpoints from the shared State
 * lists "ipos", "ipoApplications", "cash", "reminds", "ipoStrategies", "policies" and "quotes",
 * with handle routing each request by path and sending /spinel/ calls to gateway. The market-wide
 * lists need no user; the per-user endpoints answer 601 when q.user gives null, and the product
 * endpoints also need a strategy matched by userId and productId. An IPO's stage is worked out
 * afresh on every call from its day counts, so the same seed moves through the stages without
 * being edited. Only applications in status "applied" are found again for amending, withdrawing,
 * details and history. Applying takes money from the user's HKD cash row, which is created at zero
 * when missing, and withdrawing puts the amount back.
 */
package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * Insurance policies ({@code /barite/base/getInsurancePolicy}, per user), IPO centre and price reminders on securityUrl ({@code /security/v1/ipo/}, {@code /security/remind/},
 * {@code /preipo/}), and the trade gateway's IPO calls ({@code /spinel/setIPOApply}, {@code getIPONumber}).
 * IPO dates in the seed are days from now (openDays, closeDays, listDays); an application takes its
 * cash (for margin, the part not financed) plus the fee from the HKD balance, a withdrawal before the
 * close gives it back, and after the close each application is allotted one lot per four lots applied
 * (at least one). Automatic IPO strategies ({@code /security/entrust/}, seed "ipoStrategies") are kept per user:
 * the stocks a product applied for, its totals, and cancelling it while it runs (entrustStatus 1).
 */
public class IpoHandler extends StubServer.Service {
    /** The quantity tiers offered, in lots. */
    static final int[] LOTS = {1, 2, 3, 4, 5, 10, 20, 50};

    public IpoHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/security/v1/ipo/", "/security/remind/", "/preipo/flask/api/pre_ipo/", "/spinel/setIPOApply", "/spinel/getIPONumber", "/dark/ipo/",
                "/barite/base/getInsurancePolicy", "/security/entrust/"};
    }

    @Override
    protected Object handle(StubServer.Req q) {
        if (q.path.startsWith("/spinel/")) {
            return gateway(q);
        }
        if (q.path.equals("/dark/ipo/quoteList")) {
            // grey-market trading runs the day before listing
            ArrayNode result = StubServer.JSON.createArrayNode();
            for (JsonNode ipo : state.list("ipos")) {
                if (ipo.path("listDays").asInt() == 1) {
                    result.addObject().put("assetId", ipo.path("code").asText() + ".HK").put("stkName", ipo.path("name").asText())
                            .put("price", ipo.path("maxPrice").asText()).put("changePct", "0").put("stype", "HK");
                }
            }
            ObjectNode body = StubServer.JSON.createObjectNode();
            body.set("result", result);
            return tradeOk(body);
        }
        if (q.path.startsWith("/preipo/")) {
            ArrayNode list = StubServer.JSON.createArrayNode();
            for (JsonNode ipo : state.list("ipos")) {
                ObjectNode row = list.addObject();
                row.put("stock", ipo.path("name").asText());
                row.put("code", ipo.path("code").asText());
                row.put("status", statusDesc(status(ipo)));
                row.put("date", date(ipo.path("listDays").asInt()));
                row.put("price", ipo.path("maxPrice").asText());
                row.put("changePct", new BigDecimal(ipo.path("changePct").asText("0")).movePointRight(2).toPlainString());
            }
            ObjectNode body = StubServer.JSON.createObjectNode();
            body.set("list", list);
            return ok(body);
        }
        ObjectNode user = q.user(state);
        if (q.path.startsWith("/barite/")) {
            if (user == null) {
                return fail(601, "登录已失效，请重新登录");
            }
            ArrayNode list = StubServer.JSON.createArrayNode();
            for (JsonNode p : state.list("policies")) {
                if (user.path("userId").asText().equals(p.path("userId").asText())) {
                    list.add(p.deepCopy());
                }
            }
            ObjectNode body = StubServer.JSON.createObjectNode();
            body.set("list", list);
            return ok(body);
        }
        switch (q.path) {
            case "/security/v1/ipo/stockDetail": {
                ObjectNode ipo = state.find("ipos", "code", q.param("stock_code"));
                return ipo == null ? fail(1, "无此新股") : ok(detail(ipo, user, q.base()));
            }
            case "/security/v1/ipo/infoList": {
                String type = q.param("statusType", "");
                ArrayNode data = StubServer.JSON.createArrayNode();
                for (JsonNode ipo : state.list("ipos")) {
                    if (type.isEmpty() || type.equals(status(ipo))) {
                        data.add(detail((ObjectNode) ipo, user, q.base()));
                    }
                }
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.set("data", data);
                return ok(body);
            }
            case "/security/v1/ipo/greyTradeCalendar": {
                // upcoming grey-market days of closed IPOs; includeToday=Y keeps today's
                int from = "Y".equals(q.param("includeToday", "N")) ? 0 : 1;
                ArrayNode result = StubServer.JSON.createArrayNode();
                for (JsonNode ipo : state.list("ipos")) {
                    int greyDay = ipo.path("listDays").asInt() - 1;
                    if ("04".equals(status(ipo)) && greyDay >= from) {
                        result.addObject().put("stockCode", ipo.path("code").asText()).put("stockName", ipo.path("name").asText())
                                .put("greyTrdDate", date(greyDay));
                    }
                }
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.set("result", result);
                return ok(body);
            }
            case "/security/v1/ipo/centerData": {
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.put("appleCount", String.valueOf(count("02")));
                body.put("announceCount", String.valueOf(count("01")));
                body.put("darkCount", String.valueOf(count("04")));
                body.put("publicCount", String.valueOf(count("05")));
                return ok(body);
            }
            case "/security/v1/ipo/stockStatusCount": {
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.put("applyCount", count("02"));
                body.put("publishCount", count("03") + count("04"));
                body.put("tradeingCount", count("05"));
                return ok(body);
            }
            case "/security/v1/ipo/publicStockList": {
                // the listed IPOs (05), latest listing first, one page of them
                java.util.List<JsonNode> listed = new java.util.ArrayList<>();
                for (JsonNode ipo : state.list("ipos")) {
                    if ("05".equals(status(ipo))) listed.add(ipo);
                }
                listed.sort((a, b) -> Integer.compare(b.path("listDays").asInt(), a.path("listDays").asInt()));
                int size = Integer.parseInt(q.param("pageSize", "20")), page = Integer.parseInt(q.param("pageNo", "1"));
                ObjectNode body = StubServer.JSON.createObjectNode().put("pageNo", page).put("pageSize", size)
                        .put("dataTotal", listed.size()).put("pageTotal", (listed.size() + size - 1) / size);
                ArrayNode data = body.putArray("data");
                for (int i = (page - 1) * size; i < listed.size() && i < page * size; i++) {
                    data.add(listedRow(listed.get(i)));
                }
                return ok(body);
            }
            case "/security/v1/ipo/noticeList": {
                ArrayNode data = StubServer.JSON.createArrayNode();
                for (JsonNode ipo : state.list("ipos")) {
                    if ("02".equals(status(ipo)) && ipo.path("supportFinancing").asBoolean()) {
                        data.addObject().put("stockCode", ipo.path("code").asText()).put("stockName", ipo.path("name").asText());
                    }
                }
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.set("data", data);
                return ok(body);
            }
            default:
                break;
        }
        if (user == null) {
            return fail(601, "登录已失效，请重新登录");
        }
        String userId = user.path("userId").asText();
        switch (q.path) {
            case "/security/v1/ipo/userHistoryIpo":
                return ok(history(userId, Integer.parseInt(q.param("pageNo", "1")), Integer.parseInt(q.param("pageSize", "10"))));
            case "/security/v1/ipo/userIpoDeposit": {
                int n = 0;
                BigDecimal total = BigDecimal.ZERO;
                for (JsonNode a : state.list("ipoApplications")) {
                    if (userId.equals(a.path("userId").asText()) && "02".equals(status(ipoOf(a)))) {
                        n++;
                        total = total.add(a.path("paid").decimalValue());
                    }
                }
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.put("ipoCount", n);
                body.put("depositTotal", total.toPlainString());
                body.put("moneyType", "HKD");
                return ok(body);
            }
            case "/security/remind/list": {
                ArrayNode list = StubServer.JSON.createArrayNode();
                for (JsonNode r : state.list("reminds")) {
                    if (userId.equals(r.path("userId").asText())) {
                        list.add(remind(r.path("assetId").asText(), (ObjectNode) r));
                    }
                }
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.set("subscribeList", list);
                return ok(body);
            }
            case "/security/remind/detail":
                return ok(remind(assetId(q), findRemind(userId, assetId(q))));
            case "/security/remind/status": {
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.put("subStatus", findRemind(userId, assetId(q)) == null ? 0 : 1);
                return ok(body);
            }
            case "/security/remind/delete": {
                for (Iterator<JsonNode> it = state.list("reminds").iterator(); it.hasNext(); ) {
                    JsonNode r = it.next();
                    if (userId.equals(r.path("userId").asText()) && assetId(q).equals(r.path("assetId").asText())) {
                        it.remove();
                    }
                }
                return ok(StubServer.JSON.createObjectNode());
            }
            case "/security/remind/save":
                return saveRemind(userId, q.json);
            case "/security/entrust/product/history": {
                ArrayNode result = StubServer.JSON.createArrayNode();
                for (JsonNode s : state.list("ipoStrategies")) {
                    if (userId.equals(s.path("userId").asText())) {
                        result.addObject().put("productId", s.path("productId").asText()).put("productName", s.path("productName").asText())
                                .put("endDate", s.path("endDate").asText()).put("describe", s.path("describe").asText())
                                .put("sumPerformance", strategyRows(s).path("profit").asText());
                    }
                }
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.set("result", result);
                return ok(body);
            }
            default:
                break;
        }
        ObjectNode strategy = null;
        for (JsonNode s : state.list("ipoStrategies")) {
            if (userId.equals(s.path("userId").asText()) && s.path("productId").asText().equals(q.json == null ? q.param("productId") : q.json.path("productId").asText())) {
                strategy = (ObjectNode) s;
            }
        }
        if (strategy == null) {
            return q.path.startsWith("/security/entrust/") ? fail(1, "无此委托产品") : null;
        }
        switch (q.path) {
            case "/security/entrust/product/ipoStkList": {
                // one page of the product's stocks
                ArrayNode rows = (ArrayNode) strategyRows(strategy).get("data");
                int size = Integer.parseInt(q.param("pageSize", "10")), from = (Integer.parseInt(q.param("pageNo", "1")) - 1) * size;
                ObjectNode body = StubServer.JSON.createObjectNode();
                ArrayNode data = body.putArray("data");
                for (int i = from; i < rows.size() && i < from + size; i++) {
                    data.add(rows.get(i));
                }
                return ok(body);
            }
            case "/security/entrust/product/ipoQtyInfo": {
                ObjectNode rows = strategyRows(strategy), body = StubServer.JSON.createObjectNode();
                int n = rows.get("data").size(), won = rows.path("won").asInt();
                body.put("entrustStatus", strategy.path("entrustStatus").asInt());
                body.put("stkCount", String.valueOf(n));
                body.put("qtyCount", String.valueOf(won));
                body.put("qtyRate", BigDecimal.valueOf(won * 100L).divide(BigDecimal.valueOf(Math.max(n, 1)), 2, RoundingMode.HALF_UP).toPlainString());
                body.put("profit", rows.path("profit").asText());
                body.put("currency", "HKD");
                return ok(body);
            }
            case "/security/entrust/cancel":
                if (strategy.path("entrustStatus").asInt() != 1) {
                    return fail(1, "委托已解除");
                }
                strategy.put("entrustStatus", 0);
                return ok("");
            default:
                return null;
        }
    }

    // ---- trade gateway: TradeHttpResult envelope (errno as text)

    private Object gateway(StubServer.Req q) {
        ObjectNode user = state.find("users", "fundAccount", q.param("fund_account"));
        if (user == null) {
            return tradeFail("资金账号不存在");
        }
        ObjectNode ipo = state.find("ipos", "code", q.param("stock_code"));
        if (ipo == null) {
            return tradeFail("无此新股");
        }
        if (q.path.equals("/spinel/getIPONumber")) {
            ArrayNode list = StubServer.JSON.createArrayNode();
            for (int lots : LOTS) {
                int shares = lots * ipo.path("lotSize").asInt();
                list.addObject().put("sharedApplied", String.valueOf(shares)).put("appliedAmount", amount(ipo, shares).toPlainString());
            }
            ObjectNode body = StubServer.JSON.createObjectNode();
            body.set("list", list);
            return tradeOk(body);
        }
        String userId = user.path("userId").asText();
        String action = q.param("action_in", "0");
        ObjectNode app = application(userId, ipo.path("code").asText());
        if (!"02".equals(status(ipo))) {
            return tradeFail("2".equals(action) ? "认购已截止，不能撤销" : "不在认购期内");
        }
        if ("2".equals(action)) {
            if (app == null) {
                return tradeFail("没有可撤销的认购");
            }
            cash(user).put("balance", cash(user).path("balance").decimalValue().add(app.path("paid").decimalValue()).setScale(2, RoundingMode.HALF_UP));
            app.put("status", "withdrawn");
            return tradeOk(StubServer.JSON.createObjectNode());
        }
        int shares;
        try {
            shares = Integer.parseInt(q.param("quantity_apply", ""));
        } catch (NumberFormatException e) {
            shares = -1;
        }
        if (!isTier(ipo, shares)) {
            return tradeFail("认购数量须为可认购档位");
        }
        if ("0".equals(action) && app != null) {
            return tradeFail("已认购该新股");
        }
        if ("1".equals(action) && app == null) {
            return tradeFail("没有可修改的认购");
        }
        BigDecimal amount = amount(ipo, shares);
        // deposit_rate is the financed fraction of a margin application ("0.9"); empty for cash.
        BigDecimal financed = new BigDecimal(q.param("deposit_rate", "0"));
        if (financed.signum() > 0 && !ipo.path("supportFinancing").asBoolean()) {
            return tradeFail("该新股不支持融资认购");
        }
        BigDecimal paid = amount.multiply(BigDecimal.ONE.subtract(financed)).setScale(2, RoundingMode.HALF_UP)
                .add(ipo.path("fee").decimalValue());
        BigDecimal balance = cash(user).path("balance").decimalValue();
        if (app != null) {
            balance = balance.add(app.path("paid").decimalValue());
        }
        if (balance.compareTo(paid) < 0) {
            return tradeFail("可用资金不足");
        }
        cash(user).put("balance", balance.subtract(paid).setScale(2, RoundingMode.HALF_UP));
        if (app == null) {
            app = state.list("ipoApplications").addObject();
            app.put("appId", state.nextId("IPO"));
            app.put("userId", userId);
            app.put("code", ipo.path("code").asText());
        }
        app.put("qty", shares);
        app.put("amount", amount);
        app.put("paid", paid);
        app.put("type", q.param("type"));
        app.put("financed", financed.toPlainString());
        app.put("status", "applied");
        app.put("time", state.now());
        return tradeOk(StubServer.JSON.createObjectNode());
    }

    private static ObjectNode tradeOk(Object body) {
        ObjectNode n = ok(body);
        n.put("errno", "0");
        return n;
    }

    private static ObjectNode tradeFail(String message) {
        ObjectNode n = fail(1, message);
        n.put("errno", "1");
        return n;
    }

    // ---- IPO rules

    /** 01 about to begin, 02 applying, 04 closed and waiting to list, 05 listed. */
    static String status(JsonNode ipo) {
        if (ipo.path("openDays").asInt() > 0) {
            return "01";
        }
        if (ipo.path("closeDays").asInt() > 0) {
            return "02";
        }
        return ipo.path("listDays").asInt() > 0 ? "04" : "05";
    }

    static String statusDesc(String status) {
        switch (status) {
            case "01": return "待开始";
            case "02": return "认购中";
            case "04": return "待上市";
            default: return "已上市";
        }
    }

    private int count(String status) {
        int n = 0;
        for (JsonNode ipo : state.list("ipos")) {
            if (status.equals(status(ipo))) {
                n++;
            }
        }
        return n;
    }

    private static boolean isTier(JsonNode ipo, int shares) {
        for (int lots : LOTS) {
            if (shares == lots * ipo.path("lotSize").asInt()) {
                return true;
            }
        }
        return false;
    }

    /** Shares at the top price plus 1% brokerage, 0.0027% SFC levy and 0.005% trading fee. */
    static BigDecimal amount(JsonNode ipo, int shares) {
        return ipo.path("maxPrice").decimalValue().multiply(BigDecimal.valueOf(shares))
                .multiply(new BigDecimal("1.010077")).setScale(2, RoundingMode.HALF_UP);
    }

    private ObjectNode cash(ObjectNode user) {
        for (JsonNode c : state.list("cash")) {
            if (user.path("fundAccount").asText().equals(c.path("fundAccount").asText()) && "HKD".equals(c.path("currency").asText())) {
                return (ObjectNode) c;
            }
        }
        ObjectNode c = state.list("cash").addObject();
        c.put("fundAccount", user.path("fundAccount").asText());
        c.put("currency", "HKD");
        c.put("balance", 0);
        c.put("frozen", 0);
        return c;
    }

    private ObjectNode application(String userId, String code) {
        for (JsonNode a : state.list("ipoApplications")) {
            if (userId.equals(a.path("userId").asText()) && code.equals(a.path("code").asText())
                    && "applied".equals(a.path("status").asText())) {
                return (ObjectNode) a;
            }
        }
        return null;
    }

    private ObjectNode ipoOf(JsonNode app) {
        return state.find("ipos", "code", app.path("code").asText());
    }

    static String date(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86_400_000L));
    }

    /** An IPO as IpoInfoBean reads it; its tabs' pages (company, prospectus, rating) are served under base. */
    private ObjectNode detail(ObjectNode ipo, ObjectNode user, String base) {
        String status = status(ipo);
        ObjectNode app = user == null ? null : application(user.path("userId").asText(), ipo.path("code").asText());
        int lotSize = ipo.path("lotSize").asInt();
        ObjectNode d = StubServer.JSON.createObjectNode();
        d.put("stock_code", ipo.path("code").asText());
        d.put("stock_name", ipo.path("name").asText());
        d.put("stock_status", status);
        d.put("sub_stock_status", status + "0");
        d.put("stock_status_desc", statusDesc(status));
        d.put("application_begins", date(ipo.path("openDays").asInt()));
        d.put("end_date", date(ipo.path("closeDays").asInt()));
        d.put("cutofftime", date(ipo.path("closeDays").asInt()) + " 12:00:00");
        d.put("close_date", date(ipo.path("closeDays").asInt()));
        if (ipo.path("supportFinancing").asBoolean()) {
            d.put("financing_cutofftime", date(ipo.path("closeDays").asInt()) + " 10:00:00");
        }
        d.put("deposit_date", date(ipo.path("closeDays").asInt() + 1)); // the allotment, as the history's publishDate
        d.put("dark_time", date(ipo.path("listDays").asInt() - 1).substring(5).replace('-', '/') + " 16:15"); // the timeline shows it as sent: the day before listing, the session's start
        d.put("trading_date", date(ipo.path("listDays").asInt()));
        d.put("max_price", ipo.path("maxPrice").asText());
        d.put("minamount_sf", amount(ipo, lotSize).toPlainString());
        d.put("maxamount_sf", amount(ipo, lotSize * LOTS[LOTS.length - 1]).toPlainString());
        d.put("max_order", String.valueOf(lotSize * LOTS[LOTS.length - 1]));
        d.put("min_fee", amount(ipo, lotSize).toPlainString());
        d.put("muliplesof", String.valueOf(lotSize));
        d.put("applicationfee_sf", ipo.path("fee").asText());
        d.put("handling_charge", ipo.path("fee").asText());
        d.put("money_type", "2");
        d.put("support_financing", ipo.path("supportFinancing").asBoolean());
        if (ipo.path("supportFinancing").asBoolean()) {
            d.put("deposit_rate", ipo.path("depositRate").asText("0.1"));
        }
        d.put("interest_rate", ipo.path("interestRate").asText("0.035"));
        d.put("interest_days", ipo.path("interestDays").asInt(7));
        d.put("min_financing_interest", "100");
        d.put("financingRate", ipo.path("financingRate").asText());
        d.put("ipo_status", app == null ? "00" : "01");
        d.put("ipo_status_desc", app == null ? "未认购" : "已认购");
        d.put("company_desc_url", base + "/h5/ipo/company?stockCode=" + ipo.path("code").asText());
        d.put("link", base + "/cdn/ipo/" + ipo.path("code").asText() + "/prospectus.pdf");
        d.put("ratings_url", base + "/h5/ipo/rating?stockCode=" + ipo.path("code").asText());
        // what the application still owes: its cash part and fee less what was taken at applying
        BigDecimal rate = app == null ? BigDecimal.ZERO : new BigDecimal(app.path("financed").asText("0")), amount = app == null ? BigDecimal.ZERO : app.path("amount").decimalValue();
        BigDecimal owed = app == null ? BigDecimal.ZERO : amount.multiply(BigDecimal.ONE.subtract(rate)).setScale(2, RoundingMode.HALF_UP)
                .add(ipo.path("fee").decimalValue()).subtract(app.path("paid").decimalValue());
        d.put("need_deposit", owed.signum() > 0);
        d.put("need_deposit_balance", owed.max(BigDecimal.ZERO).toPlainString());
        if (app != null) {
            d.put("quantity_apply", app.path("qty").asText());
            d.put("apply_balance", app.path("amount").asText());
            d.put("deposit_balance", app.path("paid").asText());
            d.put("apply_type", app.path("type").asText());
            // interest on the financed part for the financing days, at least the minimum of 100
            BigDecimal financed = amount.subtract(amount.multiply(BigDecimal.ONE.subtract(rate)).setScale(2, RoundingMode.HALF_UP));
            BigDecimal interest = financed.multiply(new BigDecimal(ipo.path("interestRate").asText("0.035"))).multiply(BigDecimal.valueOf(ipo.path("interestDays").asInt(7)))
                    .divide(BigDecimal.valueOf(365), 2, RoundingMode.HALF_UP);
            d.put("financing_balance", financed.toPlainString());
            d.put("financing_interest", financed.signum() == 0 ? "0" : interest.max(new BigDecimal("100")).toPlainString());
            d.put("handling_fee", ipo.path("fee").asText());
        }
        return d;
    }

    /**
     * A listed IPO as IpoListedStockBean reads it, changes in percent from the offer price: grey-market day
     * "greyPct", first day "firstDayPct", to date "changePct" (seed fractions); market value over "shares".
     * The day's change takes the price as moving evenly from the first day's close to today's over the days
     * since listing (from the offer price on the listing day).
     */
    private static ObjectNode listedRow(JsonNode ipo) {
        BigDecimal offer = ipo.path("maxPrice").decimalValue(), hundred = BigDecimal.valueOf(100);
        BigDecimal price = offer.multiply(BigDecimal.ONE.add(new BigDecimal(ipo.path("changePct").asText("0")))).setScale(3, RoundingMode.HALF_UP);
        BigDecimal first = offer.multiply(BigDecimal.ONE.add(new BigDecimal(ipo.path("firstDayPct").asText("0"))));
        int days = -ipo.path("listDays").asInt();
        BigDecimal prev = days <= 0 ? offer : first.add(price.subtract(first).multiply(BigDecimal.valueOf(days - 1)).divide(BigDecimal.valueOf(days), 6, RoundingMode.HALF_UP));
        ObjectNode row = StubServer.JSON.createObjectNode().put("stkCode", ipo.path("code").asText()).put("quoteStkCode", ipo.path("code").asText() + ".HK")
                .put("stkName", ipo.path("name").asText()).put("currency", "HKD").put("maxPrice", offer.toPlainString())
                .put("finalPrice", offer.toPlainString()).put("tradingDate", date(ipo.path("listDays").asInt())).put("price", price.toPlainString())
                .put("changePct", price.subtract(prev).multiply(hundred).divide(prev, 2, RoundingMode.HALF_UP).toPlainString()).put("totalVal", price.multiply(new BigDecimal(ipo.path("shares").asText("0"))).toPlainString());
        String[][] fields = {{"dark", "greyPct"}, {"firstDay", "firstDayPct"}, {"accumulate", "changePct"}};
        for (String[] f : fields) {
            BigDecimal pct = new BigDecimal(ipo.path(f[1]).asText("0"));
            if (!f[0].equals("accumulate")) row.put(f[0] + "Price", offer.multiply(BigDecimal.ONE.add(pct)).setScale(3, RoundingMode.HALF_UP).toPlainString());
            row.put(f[0] + "Change", offer.multiply(pct).setScale(3, RoundingMode.HALF_UP).toPlainString()).put(f[0] + "ChangePct", pct.multiply(hundred).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        return row;
    }

    private ObjectNode history(String userId, int pageNo, int pageSize) {
        ArrayNode data = StubServer.JSON.createArrayNode();
        int skip = (pageNo - 1) * pageSize;
        for (JsonNode a : state.list("ipoApplications")) {
            if (!userId.equals(a.path("userId").asText()) || !"applied".equals(a.path("status").asText())) {
                continue;
            }
            if (skip-- > 0) {
                continue;
            }
            if (data.size() == pageSize) {
                break;
            }
            ObjectNode ipo = ipoOf(a);
            String status = status(ipo);
            int lotSize = ipo.path("lotSize").asInt();
            int lots = a.path("qty").asInt() / lotSize;
            boolean allotted = !"01".equals(status) && !"02".equals(status);
            ObjectNode row = data.addObject();
            row.put("stockCode", ipo.path("code").asText());
            row.put("stockName", ipo.path("name").asText());
            row.put("publishDate", date(ipo.path("closeDays").asInt() + 1));
            row.put("tradingDate", date(ipo.path("listDays").asInt()));
            row.put("quantityApply", a.path("qty").asText());
            row.put("depositAmount", a.path("paid").asText());
            row.put("quantitySuccess", String.valueOf(allotted ? lotSize * ((lots + 3) / 4) : 0));
            row.put("stockStatus", status);
            row.put("stockStatusDesc", allotted ? "已中签" : statusDesc(status));
        }
        ObjectNode body = StubServer.JSON.createObjectNode();
        body.set("data", data);
        return body;
    }

    /**
     * A strategy's stocks as IpoStkList rows ("data"), with the number allotted ("won") and the profit of the
     * listed ones ("profit"): allotment by the application rule, profit at the listed change from the top price.
     */
    private ObjectNode strategyRows(JsonNode strategy) {
        ObjectNode r = StubServer.JSON.createObjectNode();
        ArrayNode data = r.putArray("data");
        int won = 0;
        BigDecimal profit = BigDecimal.ZERO;
        for (JsonNode s : strategy.path("stocks")) {
            ObjectNode ipo = state.find("ipos", "code", s.path("code").asText());
            String status = status(ipo);
            int lotSize = ipo.path("lotSize").asInt(), qty = s.path("qty").asInt();
            int allotted = "04".equals(status) || "05".equals(status) ? lotSize * ((qty / lotSize + 3) / 4) : 0;
            ObjectNode row = data.addObject().put("stockName", ipo.path("name").asText()).put("stockCode", ipo.path("code").asText())
                    .put("currency", "HKD").put("applyQty", String.valueOf(qty)).put("applyBalance", amount(ipo, qty).toPlainString())
                    .put("returnDate", date(ipo.path("closeDays").asInt() + 1)).put("tradeDate", date(ipo.path("listDays").asInt()))
                    .put("status", allotted > 0 ? 3 : 1).put("statusRemark", allotted > 0 ? "已中签" : statusDesc(status));
            won += allotted > 0 ? 1 : 0;
            if ("05".equals(status)) {
                BigDecimal p = ipo.path("maxPrice").decimalValue().multiply(BigDecimal.valueOf(allotted))
                        .multiply(new BigDecimal(ipo.path("changePct").asText("0"))).setScale(2, RoundingMode.HALF_UP);
                row.put("profit", p.toPlainString());
                profit = profit.add(p);
            }
        }
        r.put("won", won);
        r.put("profit", profit.toPlainString());
        return r;
    }

    // ---- reminders: conditions 2 price above/below (GT/LT), 10 change % above/below

    private static String assetId(StubServer.Req q) {
        return q.json == null ? q.param("assetId", "") : q.json.path("assetId").asText("");
    }

    private ObjectNode findRemind(String userId, String assetId) {
        for (JsonNode r : state.list("reminds")) {
            if (userId.equals(r.path("userId").asText()) && assetId.equals(r.path("assetId").asText())) {
                return (ObjectNode) r;
            }
        }
        return null;
    }

    /** The stock's quote and its reminder items; a stock without a reminder gets the four items switched off. */
    private ObjectNode remind(String assetId, ObjectNode saved) {
        String[] parts = assetId.split("[.:]");
        String market = assetId.contains(".") ? parts[parts.length - 1] : parts[0];
        String code = assetId.contains(".") ? parts[0] : parts[parts.length - 1];
        ObjectNode quote = null;
        for (JsonNode n : state.list("quotes")) {
            if (code.equals(n.path("code").asText()) && market.equalsIgnoreCase(n.path("market").asText())) {
                quote = (ObjectNode) n;
            }
        }
        ObjectNode r = StubServer.JSON.createObjectNode();
        r.put("assetId", assetId);
        if (quote != null) {
            BigDecimal price = quote.path("price").decimalValue();
            BigDecimal prev = quote.path("prevClose").decimalValue();
            r.put("stkName", quote.path("name").asText());
            r.put("price", price.toPlainString());
            r.put("changePct", prev.signum() == 0 ? "0" : price.subtract(prev).divide(prev, 4, RoundingMode.HALF_UP).movePointRight(2).toPlainString());
            r.put("secType", 1);
        }
        r.put("frequency", saved == null ? 0 : saved.path("frequency").asInt());
        if (saved != null) {
            r.set("items", saved.path("items").deepCopy());
            return r;
        }
        ArrayNode items = r.putArray("items");
        String[][] defs = {{"2", "GT", "股价涨到"}, {"2", "LT", "股价跌到"}, {"10", "GT", "日涨幅超过(%)"}, {"10", "LT", "日跌幅超过(%)"}};
        for (int i = 0; i < defs.length; i++) {
            ObjectNode it = items.addObject();
            it.put("id", i + 1);
            it.put("sort", i + 1);
            it.put("assetId", assetId);
            it.put("condition", Integer.parseInt(defs[i][0]));
            it.put("action", defs[i][1]);
            it.put("desc", defs[i][2]);
            it.put("status", 0);
            it.put("value", "");
        }
        return r;
    }

    private Object saveRemind(String userId, JsonNode body) {
        if (body == null || body.path("assetId").asText("").isEmpty()) {
            return fail(1, "缺少股票");
        }
        JsonNode items = body.path("items");
        boolean any = false;
        for (JsonNode it : items) {
            if (it.path("status").asInt() == 1) {
                if (it.path("value").asText("").isEmpty()) {
                    return fail(1, "请输入提醒值");
                }
                any = true;
            }
        }
        String assetId = body.path("assetId").asText();
        ObjectNode saved = findRemind(userId, assetId);
        if (!any) {
            if (saved != null) {
                state.list("reminds").remove(indexOf(saved));
            }
            return ok(StubServer.JSON.createObjectNode());
        }
        if (saved == null) {
            saved = state.list("reminds").addObject();
            saved.put("userId", userId);
            saved.put("assetId", assetId);
        }
        saved.put("frequency", body.path("frequency").asInt(0));
        ArrayNode copy = saved.putArray("items");
        for (JsonNode it : items) {
            ObjectNode c = it.deepCopy();
            c.put("userId", userId);
            copy.add(c);
        }
        return ok(StubServer.JSON.createObjectNode());
    }

    private int indexOf(JsonNode n) {
        ArrayNode list = state.list("reminds");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == n) {
                return i;
            }
        }
        return -1;
    }
}
