/*
 * Answers the app's quote-router and mini-app requests from the seeded state instead of from
 * market data. Every price, change, board, ranking, warrant list and search hit is computed at
 * request time from the seeded quotes, indices, boards, warrants and IPOs. So a list holds only
 * what was seeded, and an answer changes only when that state does. handle reads the function from
 * "method", where a trailing "_us" switches the market from HK to US, and parses the fields from
 * mktParams.params. Subscription methods go to the shared push server, news paths and flash news
 * to NewsEndpoints, and functions not listed here to QuoteDetailEndpoints.
 */
package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Quote API (quotation/net/QuotationApi2): signed form POSTs to bariteMarkRouterUrl
 * {@code /barite/mark/router/} (field "method" names the function, "_us" suffix for US; the request
 * fields are JSON in "mktParams" under "params"); miniAppsUrl {@code /mini_apps/} (StockService).
 * Quotes come from the seeded "quotes" (market, code, name, price, prevClose); answers are
 * {code, message, data} or {code, message, result} as QuotationHttpResult / QuotationHttpNoDataResult read them.
 */
public class QuotationHandler extends StubServer.Service {

    public QuotationHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/barite/mark/router/", "/mini_apps/", "/main/circular/app/api/", "/barite/account/stock/groupStockNews"};
    }

    @Override
    protected Object handle(StubServer.Req q) throws Exception {
        if (!q.path.startsWith("/barite/mark/") && !q.path.startsWith("/mini_apps/")) {
            return NewsEndpoints.handle(state, q);
        }
        // subscribe / unsubscribe(_us): the quote push stand-in's channels (issue 3)
        String method = q.param("method", "");
        Object push = method.contains("subscribe") ? QuotePushServer.shared(state).handleSubscription(q) : null;
        if (push != null) {
            return push;
        }
        boolean us = method.endsWith("_us");
        String market = us ? "US" : "HK";
        String name = us ? method.substring(0, method.length() - 3) : method;
        JsonNode p = StubServer.JSON.readTree(q.param("mktParams", "{}")).path("params");
        switch (name) {
            case "search_mkt":
                return data(searchBody(p.path("condition").asText("")));
            case "get_quot_kv":
                return data(panels(p.path("assetIds")));
            case "fetch_favorite_quot":
                return data(panels(p.path("assetIdList")));
            case "fetch_stks_list_more":
            case "fetch_etf_list_more":
                return data(stockList(market, name.contains("etf") ? "etf" : tabBoard(us, p.path("tabId").asInt()), !"A".equals(p.path("sortDir").asText("D"))));
            case "fetch_new_market_index": {
                ObjectNode body = StubServer.JSON.createObjectNode();
                ArrayNode idxs = body.putArray("idxs");
                for (ObjectNode idx : indices(market)) {
                    // IndexBean reads a row [assetId, stkName, price, change, changePct, stype]
                    idxs.addArray().add(idx.path("assetId").asText()).add(idx.path("name").asText()).add(idx.path("price").asText())
                            .add(idx.path("change").asText()).add(idx.path("changePct").asText()).add(idx.path("stype").asText());
                }
                ArrayNode labs = body.putArray("induLabs");
                for (JsonNode b : boards(market, null)) {
                    ObjectNode lead = lead(b);
                    // ConceptIndustryBean reads [assetId, name, changeRate, stockName, stockAssetId, stockChangeRate, price, assetType, flag]
                    labs.addArray().add(b.path("code").asText()).add(b.path("name").asText()).add(boardPct(b))
                            .add(lead.path("name").asText()).add(lead.path("assetId").asText()).add(lead.path("changePct").asText())
                            .add(lead.path("price").asText()).add(b.path("type").asText()).add(b.path("type").asText());
                }
                return data(body);
            }
            case "fetch_idx_list_more": {
                List<ObjectNode> list = indices(market);
                for (ObjectNode idx : list) {
                    idx.put("stkName", idx.path("name").asText());
                }
                return data(list);
            }
            case "fetch_indu_list_more":
            case "fetch_lab_list_more":
            case "fetch_indu_detail":
            case "fetch_lab_detail": {
                // the boards (a board page's header: the one of induCode / labId), each with its constituents' rises, flats and falls
                boolean indu = name.contains("indu"), detail = name.endsWith("detail");
                ArrayNode rows = StubServer.JSON.createArrayNode();
                for (JsonNode b : boards(market, indu ? "indu" : "lab")) {
                    if (detail && !b.path("code").asText().equals(p.path(indu ? "induCode" : "labId").asText())) continue;
                    ObjectNode lead = lead(b);
                    int[] moves = new int[3];
                    for (ObjectNode stk : members(b)) moves[1 - (int) Math.signum(stk.path("changePct").asDouble())]++;
                    ObjectNode row = rows.addObject();
                    row.put(indu ? "induName" : "labName", b.path("name").asText()).put(indu ? "induCode" : "labId", b.path("code").asText())
                            .put(indu ? "induChgPct" : "labChgPct", boardPct(b)).put("upNums", String.valueOf(moves[0]))
                            .put("sameNums", String.valueOf(moves[1])).put("downNums", String.valueOf(moves[2]));
                    row.putObject("stk").put("assetId", lead.path("assetId").asText()).put("stkName", lead.path("name").asText())
                            .put("stkChgPct", lead.path("changePct").asText()).put("stype", lead.path("stype").asText());
                }
                return data(detail ? rows.get(0) : rows);
            }
            case "fetch_indu_stks":
            case "fetch_lab_stks": {
                ObjectNode body = StubServer.JSON.createObjectNode();
                ArrayNode list = body.putArray("list");
                String code = p.path(name.contains("indu") ? "induCode" : "labId").asText();
                for (JsonNode b : boards(market, null)) {
                    if (b.path("code").asText().equals(code)) {
                        for (ObjectNode stk : members(b)) {
                            list.addObject().put("assetId", stk.path("assetId").asText()).put("stkName", stk.path("name").asText())
                                    .put("price", stk.path("price").asText()).put("stkChgPct", stk.path("changePct").asText())
                                    .put("stype", stk.path("stype").asText());
                        }
                    }
                }
                return data(body);
            }
            case "get_index_of_indu":
            case "get_index_of_lab": {
                // a board's yield against the market's first index over "count" days, both rising evenly to today's change
                String code = p.path(name.endsWith("indu") ? "induCode" : "labId").asText();
                ObjectNode idx = indices(market).isEmpty() ? StubServer.JSON.createObjectNode() : indices(market).get(0);
                ObjectNode body = StubServer.JSON.createObjectNode().put("bchAssetName", idx.path("name").asText());
                ArrayNode rows = body.putArray("data");
                for (JsonNode b : boards(market, null)) {
                    int n = Math.min(p.path("count").asInt(30), 30);
                    for (int i = 1; b.path("code").asText().equals(code) && i <= n; i++) {
                        rows.addArray().add(java.time.Instant.ofEpochMilli(state.now() - (n - i) * 86_400_000L).atZone(java.time.ZoneOffset.UTC).toLocalDate().toString()).add(fmt(idx.path("changePct").asDouble() * i / n))
                                .add(lead(b).path("assetId").asText()).add(lead(b).path("name").asText()).add(fmt(Double.parseDouble(boardPct(b)) * i / n));
                    }
                }
                return result(body);
            }
            case "filter_warrant": {
                // the seeded warrants on targetAssetId ("" for all) of the asked types, after the one named by assetId
                ObjectNode body = StubServer.JSON.createObjectNode();
                ArrayNode list = body.putArray("list");
                String target = p.path("targetAssetId").asText(""), after = p.path("assetId").asText("");
                boolean open = after.isEmpty();
                for (JsonNode w : state.list("warrants")) {
                    String id = w.path("code").asText() + ".HK";
                    if ((target.isEmpty() || target.equals(w.path("underlying").asText() + ".HK")) && p.path("stypes").toString().contains("\"" + w.path("stype").asText() + "\"") && open) {
                        double price = w.path("price").asDouble(), prev = w.path("prevClose").asDouble();
                        list.addObject().put("warrantId", id).put("warrantName", w.path("name").asText()).put("warrantStype", w.path("stype").asText())
                                .put("warrantChgPct", String.format(Locale.US, "%.2f", (price - prev) / prev * 100)).put("warrantPrice", fmt(price))
                                .put("totalTurnover", w.path("turnover").asText()).put("suspMap", "0");
                    }
                    open |= id.equals(after);
                }
                body.put("total", String.valueOf(list.size()));
                return data(body);
            }
            case "fetch_news_index":
            case "fetch_news_detail":
                return data(NewsEndpoints.flash(state, name, p));
            case "fetch_market_index_other":
                return result(rank(market));
            default:
                return QuoteDetailEndpoints.handle(state, name, p);
        }
    }

    private static ObjectNode data(Object data) {
        ObjectNode n = StubServer.JSON.createObjectNode();
        n.put("code", 0);
        n.put("message", "");
        n.set("data", StubServer.JSON.valueToTree(data));
        return n;
    }

    private static ObjectNode result(Object result) {
        ObjectNode n = StubServer.JSON.createObjectNode();
        n.put("code", 0);
        n.put("message", "");
        n.set("result", StubServer.JSON.valueToTree(result));
        return n;
    }

    private List<JsonNode> quotes() {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode quote : state.root().withArray("quotes")) {
            list.add(quote);
        }
        return list;
    }

    /** The seeded indices of one market as panels. */
    private List<ObjectNode> indices(String market) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode idx : state.list("indices")) {
            if (market.equals(idx.path("market").asText())) list.add(panel(idx));
        }
        return list;
    }

    /** The seeded industry ("indu") or concept ("lab") boards of one market; type null for both. */
    private List<JsonNode> boards(String market, String type) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode b : state.list("boards")) {
            if (market.equals(b.path("market").asText()) && (type == null || type.equals(b.path("type").asText()))) list.add(b);
        }
        return list;
    }

    /** A board's constituents as panels, highest change first. */
    private List<ObjectNode> members(JsonNode board) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode code : board.path("stocks")) {
            for (JsonNode quote : quotes()) {
                if (code.asText().equals(quote.path("code").asText())) list.add(panel(quote));
            }
        }
        list.sort((a, b) -> Double.compare(b.path("changePct").asDouble(), a.path("changePct").asDouble()));
        return list;
    }

    private ObjectNode lead(JsonNode board) {
        List<ObjectNode> m = members(board);
        return m.isEmpty() ? StubServer.JSON.createObjectNode() : m.get(0);
    }

    /** A board's change: the mean change of its constituents. */
    private String boardPct(JsonNode board) {
        double sum = 0;
        List<ObjectNode> m = members(board);
        for (ObjectNode stk : m) sum += stk.path("changePct").asDouble();
        return String.format(Locale.US, "%.2f", m.isEmpty() ? 0 : sum / m.size());
    }

    private static String assetId(JsonNode quote) {
        return quote.path("code").asText() + "." + quote.path("market").asText();
    }

    private static String fmt(double v) {
        return String.format(Locale.US, "%.3f", v);
    }

    static ObjectNode panel(JsonNode quote) {
        double price = quote.path("price").asDouble();
        double prev = quote.path("prevClose").asDouble();
        ObjectNode n = StubServer.JSON.createObjectNode();
        n.put("assetId", assetId(quote));
        n.put("name", quote.path("name").asText());
        n.put("stkName", quote.path("name").asText());
        n.put("assetType", 1);
        n.put("stype", quote.path("market").asText().toLowerCase(Locale.US));
        n.put("price", fmt(price));
        n.put("prevClose", fmt(prev));
        n.put("preClose", fmt(prev));
        n.put("open", fmt(prev));
        n.put("change", fmt(price - prev));
        n.put("changePct", prev == 0 ? "0" : String.format(Locale.US, "%.2f", (price - prev) / prev * 100));
        if (quote.has("subStatus")) n.put("subStatus", quote.path("subStatus").asText());
        if (quote.has("lotSize")) n.put("lotSize", quote.path("lotSize").asText());
        return n;
    }

    /** The panel with the day's high, low, volume and turnover over its intraday series (get_timesharing), where the asset has one. */
    private ObjectNode day(ObjectNode panel) {
        JsonNode rows = QuoteDetailEndpoints.handle(state, "get_timesharing", panel).path("result").path("data");
        double high = Double.NEGATIVE_INFINITY, low = Double.POSITIVE_INFINITY, vol = 0, amt = 0;
        for (JsonNode r : rows) {
            high = Math.max(high, r.get(1).asDouble());
            low = Math.min(low, r.get(1).asDouble());
            vol += r.get(3).asDouble();
            amt += r.get(4).asDouble();
        }
        if (rows.size() > 0) panel.put("high", fmt(high)).put("low", fmt(low)).put("volume", String.valueOf(Math.round(vol))).put("turnOver", fmt(amt));
        return panel;
    }

    /** The stocks and seeded indices (the watchlist's index panel asks for those) of the given ids, in their order. */
    private List<ObjectNode> panels(JsonNode ids) {
        List<ObjectNode> list = new ArrayList<>();
        List<JsonNode> all = quotes();
        state.list("indices").forEach(all::add);
        // a new stock before it lists trades on the grey market: its grey price (TradeHandler's) against the offer's top
        for (JsonNode ipo : state.list("ipos")) {
            if (ipo.path("listDays").asInt() > 0) {
                ObjectNode grey = StubServer.JSON.createObjectNode().put("code", ipo.path("code").asText()).put("market", "HK").put("name", ipo.path("name").asText())
                        .put("price", ipo.path(ipo.has("greyPrice") ? "greyPrice" : "maxPrice").asDouble()).put("prevClose", ipo.path("maxPrice").asDouble());
                if (ipo.path("listDays").asInt() == 1) grey.put("subStatus", "7"); // its grey-market day
                all.add(grey);
            }
        }
        for (JsonNode id : ids) {
            for (JsonNode quote : all) {
                if (assetId(quote).equalsIgnoreCase(id.asText())) {
                    list.add(day(panel(quote)));
                }
            }
        }
        return list;
    }

    private ObjectNode searchBody(String condition) {
        ArrayNode stks = StubServer.JSON.createArrayNode();
        String c = condition.trim().toUpperCase(Locale.US);
        for (JsonNode quote : quotes()) {
            String id = assetId(quote);
            if (!c.isEmpty() && (id.toUpperCase(Locale.US).contains(c) || quote.path("name").asText().contains(condition.trim()))) {
                ObjectNode item = stks.addObject();
                item.put("id", id);
                item.put("name", quote.path("name").asText());
                item.put("stkType", quote.path("market").asText().toLowerCase(Locale.US));
            }
        }
        ObjectNode body = StubServer.JSON.createObjectNode();
        body.set("stks", stks);
        body.put("stks_end", 1);
        return body;
    }

    /** The ranking board of a stock list page's tabId (HkStockListActivity, UsStockListActivity: 101 to 105), "" for another. */
    private static String tabBoard(boolean us, int tabId) {
        String[] boards = us ? new String[]{"newyork", "nasdaq", "america", "chinastk", "starstk"} : new String[]{"mainboard", "gem", "hkstocks", "redchips", "bluechips"};
        return tabId >= 101 && tabId <= 105 ? boards[tabId - 101] : "";
    }

    /**
     * Whether a quote is on a board: an ETF on the ETF board only; a HK stock on the main board or, with an 08xxx code, GEM,
     * and on 港股; a US stock on the board of its "exchange"; either on the boards its "boards" name (bluechips, redchips,
     * chinastk, starstk).
     */
    private static boolean onBoard(JsonNode quote, String board) {
        if (quote.path("etf").asBoolean() || board.equals("etf")) return quote.path("etf").asBoolean() && board.equals("etf");
        if (board.equals("mainboard") || board.equals("gem")) return quote.path("code").asText().startsWith("08") == board.equals("gem");
        return board.equals("hkstocks") || board.equals(quote.path("exchange").asText()) || quote.path("boards").toString().contains("\"" + board + "\"");
    }

    /** StockBean / Etf rows of one market: the seeded quotes on the board (ETFs: "etf") of that market by change, highest first when desc. */
    private List<ObjectNode> stockList(String market, String board, boolean desc) {
        boolean etf = board.equals("etf");
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode quote : quotes()) {
            if (!market.equals(quote.path("market").asText()) || !onBoard(quote, board)) continue;
            ObjectNode panel = panel(quote);
            ObjectNode row = StubServer.JSON.createObjectNode();
            row.put("assetId", panel.path("assetId").asText());
            row.put("price", panel.path("price").asText());
            if (etf) {
                row.put("etfName", panel.path("name").asText());
                row.put("etfChg", panel.path("change").asText());
                row.put("etfChgPct", panel.path("changePct").asText());
            } else {
                row.put("stkName", panel.path("name").asText());
                row.put("stkChgPct", panel.path("changePct").asText());
            }
            list.add(row);
        }
        list.sort((a, b) -> Double.compare(b.path(etf ? "etfChgPct" : "stkChgPct").asDouble(), a.path(etf ? "etfChgPct" : "stkChgPct").asDouble()) * (desc ? 1 : -1));
        return list;
    }

    /**
     * Rank rows [code, name, price, change, changePct, turnover] of each board: the market's quotes on the board,
     * warrants (stype 401/402) or CBBCs (403/404), by change or, on a *_turnover board, by turnover, highest first.
     */
    private ObjectNode rank(String market) {
        ObjectNode n = StubServer.JSON.createObjectNode();
        String[] boards = "HK".equals(market)
                ? new String[]{"mainboard_chgpct", "warrant_chgpct", "bluechips_chgpct", "redchips_chgpct", "hkstocks_chgpct", "gem_chgpct", "cbbc_chgpct", "cbbc_turnover", "warrant_turnover", "etf"}
                : new String[]{"chinastk_chgpct", "starstk_chgpct", "newyork_chgpct", "nasdaq_chgpct", "america_chgpct", "etf"};
        for (String board : boards) {
            List<ArrayNode> rows = new ArrayList<>();
            for (JsonNode quote : quotes()) {
                if (market.equals(quote.path("market").asText()) && onBoard(quote, board.replace("_chgpct", ""))) {
                    ObjectNode panel = panel(quote);
                    rows.add(StubServer.JSON.createArrayNode().add(panel.path("assetId").asText()).add(panel.path("name").asText()).add(panel.path("price").asText())
                            .add(panel.path("change").asText()).add(panel.path("changePct").asText()).add("0"));
                }
            }
            for (JsonNode w : "HK".equals(market) ? state.list("warrants") : StubServer.JSON.createArrayNode()) {
                double price = w.path("price").asDouble(), prev = w.path("prevClose").asDouble();
                if (board.startsWith(w.path("stype").asInt() >= 403 ? "cbbc_" : "warrant_")) {
                    rows.add(StubServer.JSON.createArrayNode().add(w.path("code").asText() + ".HK").add(w.path("name").asText()).add(fmt(price))
                            .add(fmt(price - prev)).add(String.format(Locale.US, "%.2f", (price - prev) / prev * 100)).add(w.path("turnover").asText()));
                }
            }
            int by = board.endsWith("turnover") ? 5 : 4;
            rows.sort((a, b) -> Double.compare(b.get(by).asDouble(), a.get(by).asDouble()));
            n.putArray(board).addAll(rows);
        }
        return n;
    }
}
