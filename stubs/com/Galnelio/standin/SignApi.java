/*
 * Stand-in gateway actions of the cashier's sign side (part of StandInServer): password-free
 * withholding contracts (sign, query, unsign), the pre-authorisation freeze, order vouchers, the
 * balance sign (its page at balance/sign), the Alipay URL of a user's order (Alipay's page at
 * alipay/pay answers unpaid) and the pay of an H5-supplied order. Contracts live in the data
 * set's "payContracts" (memNo, contractNo, signChannel, sceneType, status SIGNING / SIGNED), freezes
 * and vouchers in "signVouchers" (orderVoucherNo, memNo, kind, orderStatus). A contract turns SIGNED
 * only where the channel confirms it; no channel SDK is built in, so none does unless a test's own
 * call sets its status. A freeze is held (SUCCESS) once Alipay notifies alipay/freeze/notify, the
 * freeze string's notify_url.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.Galnelio.standin.StandInServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

final class SignApi {

    /** The codes the sign side reads from a failed reply. */
    static final String HAS_SIGNED = "2302", HAS_FROZEN = "8001";

    /** Where Alipay notifies the gateway of a held freeze. */
    private static final String FREEZE_NOTIFY = "alipay/freeze/notify";

    private SignApi() {
    }

    static void register(StandInServer s) {
        s.action("com.alphapay.sign.signNoPwd", r -> {
            String memNo = str(r.user(), "memNo");
            String channel = r.need("signChannel");
            JsonObject contract = contract(s, memNo, channel, r.get("sceneType"));
            if (contract != null && "SIGNED".equals(str(contract, "status"))) {
                throw new Reply(HAS_SIGNED, "您已签约");
            }
            if (contract == null) {
                contract = s.obj("memNo", memNo, "contractNo", UUID.randomUUID().toString(),
                        "signChannel", channel, "sceneType", r.get("sceneType"));
                s.table("payContracts").add(contract);
            }
            contract.addProperty("status", "SIGNING");
            // The sign string the channel's SDK takes.
            return "contractNo=" + str(contract, "contractNo") + "&signChannel=" + channel;
        });

        s.action("com.alphapay.sign.querySignScene", r -> {
            String memNo = str(r.user(), "memNo");
            String scenes = r.get("sceneList");
            JsonArray signed = new JsonArray();
            for (JsonObject c : s.all("payContracts", "memNo", memNo)) {
                boolean inScene = scenes == null || JsonParser.parseString(scenes).getAsJsonArray()
                        .contains(c.get("sceneType"));
                if ("SIGNED".equals(str(c, "status")) && inScene
                        && (r.get("signChannel") == null || r.get("signChannel").equals(str(c, "signChannel")))) {
                    signed.add(c);
                }
            }
            return signed;
        });

        s.action("com.alphapay.sign.unSignNoPwd", r -> {
            JsonObject contract = contract(s, str(r.user(), "memNo"), r.need("signChannel"), r.get("sceneType"));
            if (contract == null || !"SIGNED".equals(str(contract, "status"))) {
                throw new Reply("" + StandInServer.GW_BAD_PARAM, "未签约");
            }
            s.table("payContracts").remove(contract);
            return "";
        });

        s.action("com.alphapay.freeze.apply", r -> {
            String memNo = str(r.user(), "memNo");
            String voucherNo = r.need("freezeOrderVoucherNo");
            JsonObject freeze = s.find("signVouchers", "orderVoucherNo", voucherNo);
            if (freeze != null && "SUCCESS".equals(str(freeze, "orderStatus"))) {
                throw new Reply(HAS_FROZEN, "已授权");
            }
            if (freeze == null) {
                s.table("signVouchers").add(s.obj("orderVoucherNo", voucherNo, "memNo", memNo, "kind", "FREEZE",
                        "amount", r.need("freezeAmount"), "orderStatus", "PROCESSING"));
            }
            // the channel takes a freeze of a positive amount (extra.channelStatus, which the ZhiMa sign reads)
            String amount = r.need("freezeAmount");
            boolean taken = amount.matches("\\d+(\\.\\d+)?") && Double.parseDouble(amount) > 0;
            // the freeze string: the voucher, its amount and where Alipay tells the gateway it is held
            JsonObject reply = s.obj("freezeParams", "out_trade_no=" + query(voucherNo) + "&total_amount=" + query(amount)
                    + "&channelCode=" + query(r.get("channelCode")) + "&notify_url=" + query(s.baseUrl() + FREEZE_NOTIFY));
            reply.add("extra", s.obj("channelStatus", taken ? "SUCCESS" : "FAIL"));
            return reply;
        });

        // Alipay's word that a freeze is held (trade_status TRADE_SUCCESS, its amount): the freeze succeeded
        s.path(FREEZE_NOTIFY, r -> {
            JsonObject freeze = s.find("signVouchers", "orderVoucherNo", r.need("out_trade_no"));
            if (freeze == null || !"FREEZE".equals(str(freeze, "kind")) || !"TRADE_SUCCESS".equals(r.get("trade_status"))
                    || new BigDecimal(r.need("total_amount")).compareTo(new BigDecimal(str(freeze, "amount"))) != 0) {
                throw new Reply(StandInServer.BAD_PARAM, "no such held freeze");
            }
            freeze.addProperty("orderStatus", "SUCCESS");
            return "success";
        });

        s.action("com.alphapay.orderVoucher.query", r -> {
            JsonObject voucher = s.find("signVouchers", "orderVoucherNo", r.need("orderVoucherNo"));
            if (voucher == null || !str(voucher, "memNo").equals(str(r.user(), "memNo"))) {
                throw new Reply("" + StandInServer.GW_BAD_PARAM, "创单不存在");
            }
            return s.obj("orderStatus", str(voucher, "orderStatus"));
        });

        s.action("com.alphapay.authSignApply", r -> {
            String memNo = str(r.user(), "memNo");
            JsonObject contract = contract(s, memNo, "BALANCE", null);
            if (contract != null && "SIGNED".equals(str(contract, "status"))) {
                return s.obj("applyStatus", "AUTHORIZED", "failReason", "您已签约");
            }
            if (contract == null) {
                contract = s.obj("memNo", memNo, "contractNo", UUID.randomUUID().toString(),
                        "signChannel", "BALANCE", "sceneType", null, "status", "SIGNING");
                s.table("payContracts").add(contract);
            }
            return s.obj("applyStatus", "APPLY_SUCCESS", "signUrl",
                    s.baseUrl() + "balance/sign?contractNo=" + str(contract, "contractNo")
                            + "&returnUrl=" + query(r.get("returnUrl")));
        });

        // The balance sign page: opening it signs the contract, then the page returns to returnUrl.
        s.path("balance/sign", r -> {
            JsonObject contract = s.find("payContracts", "contractNo", r.need("contractNo"));
            if (contract == null) {
                throw new Reply(StandInServer.BAD_PARAM, "签约单不存在");
            }
            contract.addProperty("status", "SIGNED");
            return s.obj("contractNo", str(contract, "contractNo"), "returnUrl", r.get("returnUrl"));
        });

        s.action("com.alphapay.authSignQuery", r -> {
            JsonObject contract = contract(s, str(r.user(), "memNo"), "BALANCE", null);
            return s.obj("signResult", contract != null && "SIGNED".equals(str(contract, "status")) ? "Y" : "N");
        });

        // The Alipay URL of the user's order (its serial number is the order number of a pay voucher).
        s.action("com.alphapay.thirdPayment.getAliUrl", r -> {
            JsonObject order = s.find("payVouchers", "orderNo", r.need("serialNumber"));
            if (order == null || !str(order, "memNo").equals(str(r.user(), "memNo"))) {
                throw new Reply("" + StandInServer.GW_BAD_PARAM, "订单不存在");
            }
            return s.obj("url", s.baseUrl() + "alipay/pay?out_trade_no=" + query(str(order, "orderNo"))
                    + "&total_amount=" + str(order, "amount")
                    + "&businessType=" + query(r.get("businessType")) + "&thirdCode=" + query(r.get("thirdCode")));
        });

        // Alipay's pay page cannot be had: it answers unpaid.
        s.path("alipay/pay", r -> s.obj("out_trade_no", r.need("out_trade_no"), "paid", false));

        s.action("com.alphapay.hybirdPay.pay", r -> {
            String memNo = str(r.user(), "memNo");
            String tradeNo = r.need("tradeNo");
            if (s.find("signVouchers", "orderVoucherNo", tradeNo) != null) {
                throw new Reply("" + StandInServer.GW_BAD_PARAM, "订单已支付");
            }
            s.table("signVouchers").add(s.obj("orderVoucherNo", tradeNo, "memNo", memNo, "kind", "H5_PAY",
                    "amount", r.get("money"), "payType", r.get("payType"), "orderStatus", "PROCESSING"));
            return new JsonObject();
        });
    }

    /** A query parameter's value; none is empty. */
    private static String query(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** The user's contract with a channel (and scene, when given); null if none. */
    private static JsonObject contract(StandInServer s, String memNo, String channel, String scene) {
        for (JsonObject c : s.all("payContracts", "memNo", memNo)) {
            if (channel.equals(str(c, "signChannel")) && (scene == null || scene.equals(str(c, "sceneType")))) {
                return c;
            }
        }
        return null;
    }
}
