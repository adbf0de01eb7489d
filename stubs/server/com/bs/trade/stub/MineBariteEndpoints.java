package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Random;

/**
 * Two-step verification under bariteUrl ({@code /barite/auth/...}): the signed-in user's contacts
 * (type "1" phone, "0" e-mail), a 6-digit code sent to one of them (kept in "sentCodes", the outbox a
 * test reads, valid 5 minutes), and its check; a right code turns the user's double check on.
 * Also the tip bars ({@code mark/message}) by business position, made from the user's state.
 */
class MineBariteEndpoints {
    static final long CODE_TTL = 5 * 60_000L;
    private static final Random RANDOM = new Random();

    private MineBariteEndpoints() {
    }

    /** null when the path is not one of these endpoints. */
    static Object handle(State state, StubServer.Req q, ObjectNode user) {
        if (q.sub.equals("mark/message")) {
            return StubServer.Service.ok(tip(state, q, user));
        }
        if (!q.sub.startsWith("auth/") && !q.sub.startsWith("settlement/") && !q.sub.equals("app/sendSettlement")
                && !q.sub.startsWith("account/passwd_")) {
            return null;
        }
        if (user == null) {
            return StubServer.Service.fail(601, "登录已失效，请重新登录");
        }
        String userId = user.path("userId").asText();
        switch (q.sub) {
            case "auth/authList": {
                ObjectNode body = StubServer.JSON.createObjectNode();
                ArrayNode list = body.putArray("list");
                if (!user.path("phone").asText().isEmpty()) {
                    ObjectNode phone = list.addObject();
                    phone.put("type", "1");
                    phone.put("userName", user.path("phone").asText());
                    phone.put("regionCode", user.path("regionCode").asText());
                }
                if (!user.path("email").asText().isEmpty()) {
                    ObjectNode email = list.addObject();
                    email.put("type", "0");
                    email.put("userName", user.path("email").asText());
                }
                return StubServer.Service.ok(body);
            }
            case "auth/authCode": {
                String to = "1".equals(q.param("account")) ? user.path("phone").asText() : user.path("email").asText();
                if (to.isEmpty()) {
                    return StubServer.Service.fail(1, "未绑定联系方式");
                }
                ObjectNode sent = state.list("sentCodes").addObject();
                sent.put("userId", userId);
                sent.put("account", q.param("account"));
                sent.put("to", to);
                sent.put("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
                sent.put("expires", state.now() + CODE_TTL);
                return StubServer.Service.ok(StubServer.JSON.createObjectNode());
            }
            case "auth/validateCode": {
                JsonNode last = null;
                for (JsonNode s : state.list("sentCodes")) {
                    if (s.path("userId").asText().equals(userId) && s.path("account").asText().equals(q.param("account"))) {
                        last = s;
                    }
                }
                if (last == null || !last.path("code").asText().equals(q.param("authCode"))) {
                    return StubServer.Service.fail(1, "验证码错误");
                }
                if (last.path("expires").asLong() < state.now()) {
                    return StubServer.Service.fail(2, "验证码已过期");
                }
                user.put("doubleCheck", 1);
                return StubServer.Service.ok(StubServer.JSON.createObjectNode());
            }
            case "account/passwd_flag": {
                // "0": the trade password is still the initial one the account was opened with.
                ObjectNode body = StubServer.JSON.createObjectNode();
                body.put("pwd_flag", user.path("tradePasswordChanged").asBoolean() ? "1" : "0");
                return StubServer.Service.ok(body);
            }
            case "account/passwd_mdy": {
                if (!user.path("tradePassword").asText().equals(q.param("passwd"))) {
                    return StubServer.Service.fail(1, "原交易密码错误");
                }
                if (!q.param("newPasswd", "").matches("\\d{6}")) {
                    return StubServer.Service.fail(2, "交易密码须为6位数字");
                }
                user.put("tradePassword", q.param("newPasswd"));
                user.put("tradePasswordChanged", true);
                return StubServer.Service.ok(StubServer.JSON.createObjectNode());
            }
            case "settlement/getDaySettlement":
            case "settlement/getMonthSettlement":
                return StubServer.Service.ok(statements(q, user, q.sub.endsWith("DaySettlement")));
            case "app/sendSettlement": {
                String email = user.path("email").asText();
                if (email.isEmpty()) {
                    return StubServer.Service.fail(703, "请先绑定邮箱");
                }
                ObjectNode sent = state.list("sentStatements").addObject();
                sent.put("userId", userId);
                sent.put("to", email);
                sent.put("url", q.param("url"));
                sent.put("type", q.param("type"));
                sent.put("date", q.param("date"));
                ObjectNode n = StubServer.Service.ok(StubServer.JSON.createObjectNode());
                n.put("message", "结单已发送至 " + email);
                return n;
            }
            default:
                return null;
        }
    }

    /**
     * Statements of a stock account: the last days (daily) or months (monthly) up to count, at most
     * 5; each links a PDF under the cdn named by account and date. None without a stock account.
     */
    private static ObjectNode statements(StubServer.Req q, ObjectNode user, boolean daily) {
        ObjectNode body = StubServer.JSON.createObjectNode();
        ArrayNode list = body.putArray("settlement_list");
        String account = user.path("stockAccount").asText();
        java.util.Calendar c = java.util.Calendar.getInstance();
        int count = Math.min(5, Integer.parseInt(q.param("count", "5")));
        for (int i = 0; i < count && !account.isEmpty(); i++) {
            c.add(daily ? java.util.Calendar.DAY_OF_MONTH : java.util.Calendar.MONTH, -1);
            String date = new java.text.SimpleDateFormat(daily ? "yyyyMMdd" : "yyyyMM").format(c.getTime());
            ObjectNode s = list.addObject();
            s.put("bill_title", daily ? "日结单" : "月结单");
            s.put("bill_date", date);
            s.put("bill_url", q.base() + "/cdn/statement/" + account + "-" + date + ".pdf");
        }
        return body;
    }

    /**
     * Position 9 (open-account tip on a HK stock) while no account is open; 1/2 (HK/US market) while
     * that market's data is basic (a free US claim counts as access), linking the market-data shop;
     * other positions have no tip.
     */
    private static ObjectNode tip(State state, StubServer.Req q, ObjectNode user) {
        ObjectNode tip = StubServer.JSON.createObjectNode();
        String position = q.param("business_position", "");
        if (position.equals("9") && (user == null || !"3".equals(user.path("openStatus").asText()))) {
            tip.put("message", "开立证券账户，即可交易港美股");
            tip.put("title", "开户");
            tip.put("url", q.base() + "/h5/createAccount/transfer?share=0");
        } else if (position.matches("[12]")
                && (user == null || "1".equals(position.equals("1") ? state.marketLevel(user, "hk") : BariteHandler.usLevel(state, user)))) {
            tip.put("message", "当前为" + (position.equals("1") ? "港股" : "美股") + "基础行情，升级实时行情");
            tip.put("title", "购买实时行情");
            tip.put("url", q.base() + "/h5/userCenter/buyRealtime?share=0");
        }
        return tip;
    }
}
