/*
 * Stand-in gateway, cashier (part of StandInServer; the pay gateway cannot be had): the channel list
 * (table payChannels, the balance channel filled from the user's walletTotal), confirm pay, the
 * order status query and the result-page switch. The cashier pays the user's pay vouchers (table
 * payVouchers: guid, memNo, amount, businessType, status UNPAID or PAID), which the app's server
 * issues. Each channel list opens a pay project (table payProjects: its guid, the user, the sum of
 * the vouchers and their guids); a pay and sign, which has no channel list, opens one for the
 * orders its confirm pay names. Balance pays at once from walletTotal; any other channel is left
 * to its channel SDK, which the stand-ins answer unpaid, so its vouchers stay unpaid; a channel
 * that pays notifies alipay/notify (the order string's notify_url), which pays the project's
 * vouchers. WeChat (101) is handed WeChat's pay request (extra), of a prepay id that WeChat Pay's
 * server (the WeChat stand-in's WXPayServer) issued with wxpay/notify as its notify_url. A recharge
 * (businessType recharge) is offered no balance channel.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.Galnelio.standin.StandInServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.openapi.WXPayServer;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class CashierApi {

    /** The balance channel codes (PayTypeEnum BALANCE_PAY, ALL_BALANCE_PAY, BALANCE_PAY_020, BALANCE_PAY_1601). */
    private static final List<String> BALANCE = Arrays.asList("103", "104", "020", "1601");

    /** The business type of a balance recharge (BalanceApi's recharge vouchers). */
    private static final String RECHARGE = "recharge";

    /** Where a pay channel notifies the gateway of a paid project; WeChat Pay's own. */
    private static final String NOTIFY = "alipay/notify", WX_NOTIFY = "wxpay/notify";

    /** The WeChat app pay channel (PayTypeEnum WECHAT_PAY). */
    private static final String WECHAT = "101";

    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private CashierApi() {
    }

    static void register(StandInServer s) {
        s.action("com.alphapay.getPayChannel", r -> {
            JsonObject user = r.user();
            JsonArray guids = list(r.get("voucherNos"));
            if (r.get("waitPayGuid") != null && !r.get("waitPayGuid").isEmpty()) {
                guids.add(r.get("waitPayGuid"));
            }
            JsonObject project = project(s, user, r.get("businessType"), guids);
            BigDecimal amount = amount(str(project, "amount"));
            BigDecimal balance = amount(str(user, "walletTotal"));
            JsonArray channels = new JsonArray();
            for (JsonElement e : s.table("payChannels")) {
                // a recharge of the balance is not paid from the balance
                if (RECHARGE.equals(r.get("businessType")) && BALANCE.contains(str(e.getAsJsonObject(), "channelCode"))) {
                    continue;
                }
                JsonObject channel = e.getAsJsonObject().deepCopy();
                channel.addProperty("realAmount", amount.toPlainString());
                if (BALANCE.contains(str(channel, "channelCode"))) {
                    channel.addProperty("accountBalance", balance.toPlainString());
                    channel.addProperty("balanceEnough", balance.compareTo(amount) >= 0);
                }
                channels.add(channel);
            }
            JsonObject out = s.obj("payProjectGuid", str(project, "payProjectGuid"), "realAmount", amount.toPlainString());
            out.add("channelList", channels);
            return out;
        });
        s.action("com.alphapay.paymentOrder.pay", r -> {
            JsonObject user = r.user();
            // a pay without the cashier's channel list (pay and sign) names its orders instead of a project
            JsonObject project = r.get("payProjectGuid") == null && r.get("orders") != null
                    ? project(s, user, r.get("businessType"), list(r.get("orders")))
                    : s.find("payProjects", "payProjectGuid", r.need("payProjectGuid"));
            if (project == null || !str(project, "memNo").equals(str(user, "memNo"))) {
                throw new Reply("" + StandInServer.GW_BAD_PARAM, "no such pay project");
            }
            for (JsonElement guid : project.getAsJsonArray("guids")) {
                if (!"UNPAID".equals(str(voucher(s, user, guid.getAsString()), "status"))) {
                    throw new Reply("" + StandInServer.GW_BAD_PARAM, "already paid");
                }
            }
            String channel = r.need("channel");
            project.addProperty("channel", channel);
            JsonObject out = s.obj("channel", channel);
            JsonArray orders = new JsonArray();
            for (JsonElement guid : project.getAsJsonArray("guids")) {
                orders.add(s.obj("guid", guid.getAsString()));
            }
            out.add("orders", orders);
            if (WECHAT.equals(channel)) {
                // WeChat's pay request of the project, as HBWXPayModule hands it to WeChat (WXPayQuestModel)
                JsonObject wx = s.data("wxPay");
                String prepayId = WXPayServer.unifiedOrder(str(project, "payProjectGuid"),
                        amount(str(project, "amount")).movePointRight(2).longValueExact(), s.baseUrl() + WX_NOTIFY);
                out.add("extra", s.obj("appId", str(wx, "appId"), "mchId", str(wx, "mchId"), "prepayId", prepayId,
                        "nonceStr", s.randomHex(8), "timeStamp", "" + System.currentTimeMillis() / 1000,
                        "packValue", "Sign=WXPay", "paySign", s.randomHex(16)));
                return out;
            }
            if (!BALANCE.contains(channel)) {
                // the channel's order string: the project, its sum and where the channel tells the gateway it is paid
                out.add("credential", s.obj("params", "out_trade_no=" + str(project, "payProjectGuid") + "&total_amount="
                        + str(project, "amount") + "&notify_url=" + URLEncoder.encode(s.baseUrl() + NOTIFY, StandardCharsets.UTF_8)));
                return out;
            }
            BigDecimal amount = amount(str(project, "amount"));
            BigDecimal balance = amount(str(user, "walletTotal"));
            if (balance.compareTo(amount) < 0) {
                out.addProperty("status", "fail");
                out.addProperty("payFailMsg", "余额不足");
                return out;
            }
            user.addProperty("walletTotal", balance.subtract(amount).toPlainString());
            for (JsonElement guid : project.getAsJsonArray("guids")) {
                voucher(s, user, guid.getAsString()).addProperty("status", "PAID");
            }
            out.addProperty("status", "success");
            return out;
        });
        // the channel's word that a project is paid (trade_status TRADE_SUCCESS): its vouchers are paid
        s.path(NOTIFY, r -> {
            JsonObject project = s.find("payProjects", "payProjectGuid", r.need("out_trade_no"));
            if (project == null || !"TRADE_SUCCESS".equals(r.get("trade_status"))
                    || amount(r.get("total_amount")).compareTo(amount(str(project, "amount"))) != 0) {
                throw new Reply(StandInServer.BAD_PARAM, "no such paid trade");
            }
            paid(s, project);
            return "success";
        });
        // WeChat Pay's word that a project is paid (result_code SUCCESS, total_fee in fen): its vouchers are paid
        s.path(WX_NOTIFY, r -> {
            JsonObject project = s.find("payProjects", "payProjectGuid", r.need("out_trade_no"));
            if (project == null || !"SUCCESS".equals(r.get("result_code"))
                    || amount(r.get("total_fee")).compareTo(amount(str(project, "amount")).movePointRight(2)) != 0) {
                throw new Reply(StandInServer.BAD_PARAM, "no such paid trade");
            }
            paid(s, project);
            return "SUCCESS";
        });
        s.action("com.alphapay.facade.orderSingleQuery", r -> {
            JsonObject user = r.user();
            JsonObject voucher = r.get("guid") != null && !r.get("guid").isEmpty() ? voucher(s, user, r.get("guid"))
                    : s.find("payVouchers", "orderNo", r.need("orderId"));
            return s.obj("payStatus", "PAID".equals(str(voucher, "status")) ? 1 : 0);
        });
        s.action("com.alphapay.paymentOrder.paymentResultPageQuery", r -> {
            JsonObject user = r.user();
            JsonArray orders = new JsonArray();
            BigDecimal realAmount = BigDecimal.ZERO;
            boolean paid = true;
            for (JsonElement no : list(r.need("businessTradeNos"))) {
                JsonObject voucher = voucher(s, user, no.getAsString());
                paid &= "PAID".equals(str(voucher, "status"));
                orders.add(s.obj("businessTradeNo", str(voucher, "orderNo"), "businessType", str(voucher, "businessType"),
                        "orderVoucherNo", str(voucher, "guid")));
                realAmount = realAmount.add(amount(str(voucher, "amount")));
            }
            JsonObject out = s.obj("result", paid && orders.size() > 0, "realAmount", realAmount.toPlainString());
            out.add("orders", orders);
            return out;
        });
    }

    /** A pay project of the user's unpaid vouchers (their guids, or orders with a guid), kept in payProjects. */
    private static JsonObject project(StandInServer s, JsonObject user, String businessType, JsonArray orders) throws Reply {
        JsonArray guids = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonElement order : orders) {
            String guid = order.isJsonObject() ? str(order.getAsJsonObject(), "guid") : order.getAsString();
            JsonObject voucher = voucher(s, user, guid);
            if (!"UNPAID".equals(str(voucher, "status"))) {
                throw new Reply("" + StandInServer.GW_BAD_PARAM, "already paid");
            }
            amount = amount.add(amount(str(voucher, "amount")));
            guids.add(guid);
        }
        if (guids.size() == 0) {
            throw new Reply("" + StandInServer.GW_BAD_PARAM, "no order to pay");
        }
        JsonObject project = s.obj("payProjectGuid", "PP" + NEXT.getAndIncrement(), "memNo", str(user, "memNo"),
                "amount", amount.toPlainString(), "businessType", businessType);
        project.add("guids", guids);
        s.table("payProjects").add(project);
        return project;
    }

    /** The project's vouchers are paid. */
    private static void paid(StandInServer s, JsonObject project) {
        for (JsonElement guid : project.getAsJsonArray("guids")) {
            s.find("payVouchers", "guid", guid.getAsString()).addProperty("status", "PAID");
        }
    }

    /** The user's pay voucher with this guid; another user's or an unknown one is a parameter error. */
    private static JsonObject voucher(StandInServer s, JsonObject user, String guid) throws Reply {
        JsonObject voucher = s.find("payVouchers", "guid", guid);
        if (voucher == null || !str(voucher, "memNo").equals(str(user, "memNo"))) {
            throw new Reply("" + StandInServer.GW_BAD_PARAM, "no such order " + guid);
        }
        return voucher;
    }

    private static BigDecimal amount(String text) throws Reply {
        try {
            return new BigDecimal(text == null || text.isEmpty() ? "0" : text);
        } catch (NumberFormatException e) {
            throw new Reply("" + StandInServer.GW_BAD_PARAM, "bad amount " + text);
        }
    }

    /** A list parameter, sent as JSON text; an empty array when absent. */
    private static JsonArray list(String json) {
        return json == null || json.isEmpty() ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
    }
}
