/*
 * Stand-in front server, the legacy pay list (part of StandInServer): the pay methods offered for
 * an order's rent or supplements (v31) and for a balance top-up package (v42), the trade each
 * payment opens (getTransTn), and the bank-card quick pay: the card's bank from its number
 * (table cardBins), an SMS code sent to the card's phone and checked before the first payment,
 * which keeps the card (table payCards) for later payments by code (pay02). A payment settles what
 * it pays: the order's pay voucher (table payVouchers, as the cashier stand-in keeps them), or the
 * top-up, which credits the balance (walletTotal, walletLogs). The wallet may pay on its own when
 * it covers the amount. Alipay's Huabei instalments (table huabeiRates) are offered on what the
 * wallet leaves to pay. WeChat, Alipay and UnionPay trades are only opened: the channels are not
 * rebuilt, so they stay unpaid. Also the deposit-free credit card (v510): a card bound by SMS code
 * (table exemptCards) frees the user from deposits; the card management page lists and unbinds them.
 * Card fields come Triple-DES encrypted by the app's utils.DES3; they are decrypted with the key
 * that class holds, read at run time.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.Galnelio.standin.StandInServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

final class PayListApi {

    /** The trade is already paid (the codes the app's TransTNFeed.isPayed knows). */
    static final String RENT_PAID = "500028";
    static final String CARD_ERROR = "500101";

    private PayListApi() {
    }

    static void register(StandInServer s) {
        // trade number -> {memNo, kind (rent, supplement, recharge), key (orderNo or packageId), amount, title}
        Map<String, JsonObject> trades = new ConcurrentHashMap<>();
        // panToken -> the card whose code was sent, until its first payment
        Map<String, JsonObject> pending = new ConcurrentHashMap<>();

        StandInServer.Endpoint platform = r -> {
            JsonObject user = r.user();
            JsonObject trade = trade(s, r, user);
            BigDecimal wallet = new BigDecimal(str(user, "walletTotal"));
            JsonArray pays = new JsonArray();
            for (JsonElement e : s.table("payListMethods")) {
                pays.add(e);
            }
            JsonObject walletVo = trade.get("kind").getAsString().equals("recharge") ? new JsonObject()
                    : s.obj("name", "钱包余额", "ico", "", "memo", "可用余额¥" + wallet.toPlainString(), "walletBalance", wallet.intValue());
            return s.obj("orderNo", str(trade, "key"), "amount", str(trade, "amount"), "payTitle", str(trade, "title"),
                    "payMemo", "请在30分钟内完成支付", "payKind", str(trade, "kind"), "isHasSup", "0", "walletPayInfoVo", walletVo, "pays", pays,
                    "huaBeiAntcreditpayVo", huabei(s, new BigDecimal(str(trade, "amount"))));
        };
        s.path("v31/getTransPlatform", platform);
        s.path("v42/getTransPlatform", platform);

        // source: 0 wallet only, 1 UnionPay, 6 Alipay, 7 WeChat, 8 bank card; useWallet 1 pays from the
        // balance first (all of it when it covers the amount: goonPay 0).
        StandInServer.Endpoint transTn = r -> {
            JsonObject user = r.user();
            JsonObject trade = trade(s, r, user);
            String tradeNo = trade.get("kind").getAsString().equals("recharge") ? "RC" + s.randomHex(6) : str(trade, "key");
            BigDecimal amount = new BigDecimal(str(trade, "amount"));
            BigDecimal wallet = new BigDecimal(str(user, "walletTotal"));
            boolean useWallet = "1".equals(r.get("useWallet")) && !trade.get("kind").getAsString().equals("recharge");
            trade.addProperty("wallet", useWallet ? wallet.min(amount).toPlainString() : "0");
            trades.put(tradeNo, trade);
            if (useWallet && wallet.compareTo(amount) >= 0) {
                settle(s, trade);
                trades.remove(tradeNo);
                return s.obj("orderNo", tradeNo, "amount", amount.toPlainString(), "payTitle", str(trade, "title"), "goonPay", "0");
            }
            String due = amount.subtract(new BigDecimal(str(trade, "wallet"))).toPlainString();
            String source = r.need("source");
            String tn = source.equals("7")
                    ? "appId=wx-galnelio&partnerId=1900000001&prepayId=wx" + tradeNo + "&nonceStr=" + s.randomHex(8)
                    + "&timeStamp=" + System.currentTimeMillis() / 1000 + "&sign=" + s.randomHex(16)
                    : source.equals("6") || source.equals("66") ? "out_trade_no=" + tradeNo + "&total_amount=" + due + "&subject=" + str(trade, "title")
                    + (source.equals("66") ? "&hb_fq_num=" + period(s, r.get("installment")) + "&hb_fq_seller_percent=0" : "")
                    : tradeNo;
            return s.obj("tn", tn, "orderNo", tradeNo, "amount", due, "payTitle", str(trade, "title"), "goonPay", "1");
        };
        s.path("trans/v7/getTransTn", transTn);
        s.path("v42/getTransTn", transTn);

        // Huabei instalments for what is left to pay once the wallet (as the user ticks it) has paid its part.
        s.path("v64/huabei/refresh/huaBeiDetail", r -> {
            BigDecimal amount = new BigDecimal(r.need("amount"));
            BigDecimal wallet = "1".equals(r.get("walletCheckFlag")) ? new BigDecimal(str(r.user(), "walletTotal")) : BigDecimal.ZERO;
            return huabei(s, amount.subtract(wallet.min(amount)));
        });

        StandInServer.Endpoint pciQuery = r -> {
            JsonObject user = r.user();
            JsonArray cards = new JsonArray();
            for (JsonObject card : s.all("payCards", "memNo", str(user, "memNo"))) {
                cards.add(s.obj("storablePan", str(card, "storablePan"), "bankId", str(card, "bankId"), "cardType", str(card, "cardType"),
                        "issuer", str(card, "issuer"), "phoneNO", str(card, "phoneNO"), "bankPic", "", "payModel", "2"));
            }
            String kind = r.path.contains("v42") ? "recharge" : "transIncrement".equals(r.get("module")) ? "supplement" : "rent";
            return s.obj("bill99Pay", 1, "unionPay", 0, "payKind", kind, "cardBind", cards);
        };
        s.path("trans/bill/pciQuery", pciQuery);
        s.path("trans/bill/v42/pciQuery", pciQuery);

        s.path("trans/bill/queryCardInfo", r -> {
            r.user();
            JsonObject bin = bin(s, r.need("cardNo"));
            return s.obj("cardNo", r.need("cardNo"), "bankId", str(bin, "bankId"), "cardType", str(bin, "cardType"),
                    "issuer", str(bin, "issuer"), "bankPic", "", "validCodeTip", "验证码已发送至银行预留手机号，请留意短信");
        });

        // A new card: its holder must be the member, real-named; the code goes to the bank's phone.
        s.path("trans/bill/pay01ValidCode", r -> {
            JsonObject user = r.user();
            JsonObject card = card(s, user, decrypt(r.need("pan")), decrypt(r.need("cardHolderName")),
                    decrypt(r.need("cardHolderId")), decrypt(r.need("phoneNO")));
            if (str(card, "cardType").equals("0001")) {
                expiry(card, decrypt(r.need("expiredDate")), decrypt(r.need("cvv2")));
            }
            String panToken = s.randomHex(12);
            pending.put(panToken, card);
            s.sendCode(str(card, "phone"));
            return s.obj("panToken", panToken, "validCodeTip", "验证码已发送至尾号" + str(card, "phone").substring(7) + "的手机");
        });

        s.path("trans/bill/pay01", r -> {
            JsonObject user = r.user();
            JsonObject card = pending.get(r.need("panToken"));
            if (card == null || !str(card, "memNo").equals(str(user, "memNo")) || !str(card, "pan").equals(decrypt(r.need("pan")))) {
                throw new Reply("200004", "请先获取验证码");
            }
            s.checkCode(str(card, "phone"), r.need("validCode"));
            pending.remove(r.get("panToken"));
            JsonObject trade = trades.remove(r.need("orderNo"));
            JsonObject result = pay(s, trade, user, r.get("orderNo"));
            if (s.find("payCards", "pan", str(card, "pan")) == null) {
                s.table("payCards").add(card);
            }
            return result;
        });

        // A kept card: the code goes to the phone it was bound with.
        s.path("trans/bill/pay02ValidCode", r -> {
            JsonObject card = kept(s, r);
            String panToken = s.randomHex(12);
            pending.put(panToken, card);
            s.sendCode(str(card, "phone"));
            return s.obj("panToken", panToken, "validCodeTip", "验证码已发送至尾号" + str(card, "phone").substring(7) + "的手机");
        });

        s.path("trans/bill/pay02", r -> {
            JsonObject card = kept(s, r);
            if (pending.get(r.need("panToken")) != card) {
                throw new Reply("200004", "请先获取验证码");
            }
            s.checkCode(str(card, "phone"), r.need("validCode"));
            pending.remove(r.get("panToken"));
            return pay(s, trades.remove(r.need("orderNo")), r.user(), r.get("orderNo"));
        });

        s.path("trans/bill/pciDelete", r -> {
            s.table("payCards").remove(kept(s, r));
            return null;
        });

        registerExempt(s, trades, pending);
    }

    /** The deposit-free credit card: a zero-amount trade, the card's bank, its SMS code, binding it. */
    private static void registerExempt(StandInServer s, Map<String, JsonObject> trades, Map<String, JsonObject> pending) {
        s.path("v510/getTransTn", r -> {
            JsonObject user = r.user();
            String tradeNo = "EX" + s.randomHex(6);
            trades.put(tradeNo, s.obj("memNo", str(user, "memNo"), "kind", "exempt", "key", tradeNo, "amount", "0", "title", "免押金授权"));
            return s.obj("tn", tradeNo, "orderNo", tradeNo, "amount", "0", "payTitle", "免押金授权");
        });

        s.path("v510/query/cardBin", r -> {
            r.user();
            JsonObject bin = bin(s, r.need("cardNo"));
            if (!str(bin, "cardType").equals("0001")) {
                throw new Reply(CARD_ERROR, "免押金仅支持信用卡");
            }
            return s.obj("cardNo", r.need("cardNo"), "bankId", str(bin, "bankId"), "cardType", "0001", "issuer", str(bin, "issuer"),
                    "bankPic", "", "validCodeTip", "验证码已发送至银行预留手机号，请留意短信");
        });

        s.path("v510/pay/getCode", r -> {
            JsonObject user = r.user();
            JsonObject card = card(s, user, decrypt(r.need("cardNo")), decrypt(r.need("cardHolderName")),
                    decrypt(r.need("cardHolderId")), decrypt(r.need("phoneNo")));
            expiry(card, decrypt(r.need("expiredDate")), decrypt(r.need("cvv2")));
            String payToken = s.randomHex(12);
            pending.put(payToken, card);
            s.sendCode(str(card, "phone"));
            return s.obj("panToken", payToken, "validCodeTip", "");
        });

        s.path("v510/pay", r -> {
            JsonObject user = r.user();
            JsonObject card = pending.get(r.need("payToken"));
            if (card == null || !str(card, "memNo").equals(str(user, "memNo")) || !str(card, "pan").equals(decrypt(r.need("cardNo")))) {
                throw new Reply("200004", "请先获取验证码");
            }
            s.checkCode(str(card, "phone"), r.need("validCode"));
            pending.remove(r.get("payToken"));
            JsonObject trade = trades.remove(r.need("orderNo"));
            if (trade == null || !str(trade, "kind").equals("exempt")) {
                throw new Reply(StandInServer.BAD_PARAM, "交易不存在");
            }
            card.addProperty("id", "CC" + s.randomHex(4));
            s.table("exemptCards").add(card);
            return s.obj("orderNo", str(trade, "key"), "amount", "0", "merchantName", "Galnelio", "transTime", now(), "totalAmount", "0");
        });

        // The card management page lists the bound cards and unbinds one.
        s.path("v513/member/payway/getMemberCreditCard", r -> {
            JsonArray cards = new JsonArray();
            for (JsonObject card : s.all("exemptCards", "memNo", str(r.user(), "memNo"))) {
                cards.add(s.obj("id", str(card, "id"), "bankName", str(card, "issuer"), "cardNumber", str(card, "storablePan"), "bankIconUrl", ""));
            }
            return s.obj("cardList", cards, "totalNumber", "" + cards.size());
        });

        s.path("v513/member/payway/unbindMemberCreditCard", r -> {
            JsonObject card = s.find("exemptCards", "id", r.need("creditCardId"));
            if (card == null || !str(card, "memNo").equals(str(r.user(), "memNo"))) {
                throw new Reply(CARD_ERROR, "银行卡不存在");
            }
            s.table("exemptCards").remove(card);
            return null;
        });
    }

    /**
     * What a request pays: a top-up package (rechargePackageId), an order's supplements (module
     * transIncrement, or the payKind the pay methods gave) or its rent. A paid one is refused.
     */
    private static JsonObject trade(StandInServer s, StandInServer.Req r, JsonObject user) throws Reply {
        if (r.path.startsWith("v42/")) {
            for (JsonElement e : s.table("rechargePackages")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "packageId").equals(r.need("rechargePackageId"))) {
                    int credit = Integer.parseInt(str(p, "payBalance")) + Integer.parseInt(str(p, "giveBalance"));
                    return s.obj("memNo", str(user, "memNo"), "kind", "recharge", "key", str(p, "packageId"),
                            "amount", str(p, "payBalance"), "credit", "" + credit, "title", "余额充值");
                }
            }
            throw new Reply(StandInServer.BAD_PARAM, "充值套餐不存在");
        }
        String orderNo = r.need("orderNo");
        JsonObject order = OrderApi.ownOrder(s, r, true, orderNo);
        boolean supplement = "transIncrement".equals(r.get("module")) || "supplement".equals(r.get("payKind"));
        JsonObject voucher = OrderApi.voucher(s, orderNo, supplement ? "backPay" : "");
        if (voucher == null && !supplement) {
            voucher = s.obj("guid", "PV" + orderNo, "orderNo", orderNo, "memNo", str(user, "memNo"), "amount", str(order, "amount"),
                    "businessType", "40", "status", "UNPAID");
            s.table("payVouchers").add(voucher);
        }
        if (voucher == null || !str(voucher, "status").equals("UNPAID")) {
            throw new Reply(RENT_PAID, supplement ? "该订单没有待补付的费用" : "租车订单已支付");
        }
        return s.obj("memNo", str(user, "memNo"), "kind", supplement ? "supplement" : "rent", "key", orderNo,
                "amount", str(voucher, "amount"), "guid", str(voucher, "guid"), "title", supplement ? "补付费用" : "支付租车费用");
    }

    /**
     * The Huabei instalments of an amount (table huabeiRates: the buyer's service fee per number of
     * periods): what each period repays, its part of the fee; none when nothing is left to pay.
     */
    private static JsonObject huabei(StandInServer s, BigDecimal due) {
        JsonArray items = new JsonArray();
        for (JsonElement e : due.signum() > 0 ? s.table("huabeiRates") : new JsonArray()) {
            JsonObject rate = e.getAsJsonObject();
            BigDecimal periods = new BigDecimal(str(rate, "periodNum"));
            BigDecimal fee = due.multiply(new BigDecimal(str(rate, "rate"))).divide(periods, 2, RoundingMode.HALF_UP);
            BigDecimal each = due.divide(periods, 2, RoundingMode.HALF_UP).add(fee);
            items.add(s.obj("periodNum", str(rate, "periodNum"), "onePeriodPayAmt", each.toPlainString(), "onePeriodServiceAmt", fee.toPlainString(),
                    "periodDescInfoText", "¥" + each.toPlainString() + "×" + periods + "期", "serviceAmtDescInfoText", "含服务费¥" + fee.toPlainString() + "/期",
                    "serviceAmtFreeFlag", "0"));
        }
        JsonObject vo = s.obj("huabeiEnableFlag", items.size() > 0 ? "1" : "0", "title", "花呗分期", "titleDescInfo", "");
        vo.add("huaBeiAntcreditpayItemList", items);
        return vo;
    }

    /** A number of Huabei periods that is offered. */
    private static String period(StandInServer s, String installment) throws Reply {
        if (s.find("huabeiRates", "periodNum", installment == null ? "" : installment) == null) {
            throw new Reply(StandInServer.BAD_PARAM, "请选择花呗分期期数");
        }
        return installment;
    }

    /** Pays the user's open trade by bank card; the result page's figures. */
    private static JsonObject pay(StandInServer s, JsonObject trade, JsonObject user, String tradeNo) throws Reply {
        if (trade == null || !str(trade, "memNo").equals(str(user, "memNo"))) {
            throw new Reply(StandInServer.BAD_PARAM, "交易不存在，请重新支付");
        }
        settle(s, trade);
        String paid = new BigDecimal(str(trade, "amount")).subtract(new BigDecimal(str(trade, "wallet"))).toPlainString();
        return s.obj("orderNo", tradeNo, "amount", paid, "merchantName", "Galnelio", "externalRefNumber", s.randomHex(8).toUpperCase(Locale.ROOT),
                "transTime", now(), "totalAmount", trade.has("credit") ? str(trade, "credit") : paid);
    }

    /** Settles a paid trade: the top-up credits the balance; an order's voucher is paid, its wallet part taken off. */
    private static void settle(StandInServer s, JsonObject trade) {
        JsonObject user = s.find("users", "memNo", str(trade, "memNo"));
        BigDecimal wallet = new BigDecimal(str(user, "walletTotal"));
        if (str(trade, "kind").equals("recharge")) {
            user.addProperty("walletTotal", wallet.add(new BigDecimal(str(trade, "credit"))).setScale(2).toPlainString());
            log(s, user, "+" + str(trade, "credit") + ".00", "余额充值", "");
            return;
        }
        s.find("payVouchers", "guid", str(trade, "guid")).addProperty("status", "PAID");
        BigDecimal part = new BigDecimal(str(trade, "wallet"));
        if (part.signum() > 0) {
            user.addProperty("walletTotal", wallet.subtract(part).setScale(2).toPlainString());
            log(s, user, "-" + part.setScale(2).toPlainString(), "订单" + str(trade, "key") + "支付", str(trade, "key"));
        }
    }

    private static void log(StandInServer s, JsonObject user, String amt, String text, String orderNo) {
        s.table("walletLogs").add(s.obj("memNo", str(user, "memNo"), "amt", amt, "createTime",
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()), "flag", amt.startsWith("+") ? "1" : "2",
                "flagTxt", text, "orderNo", orderNo, "memberType", orderNo.isEmpty() ? "" : "1"));
    }

    /** The bank of a card number, by its longest known prefix; a number failing the Luhn check is refused. */
    private static JsonObject bin(StandInServer s, String cardNo) throws Reply {
        if (!cardNo.matches("\\d{15,19}") || !luhn(cardNo)) {
            throw new Reply(CARD_ERROR, "请填写正确的银行卡卡号");
        }
        JsonObject found = null;
        for (JsonElement e : s.table("cardBins")) {
            String bin = str(e.getAsJsonObject(), "bin");
            if (cardNo.startsWith(bin) && (found == null || bin.length() > str(found, "bin").length())) {
                found = e.getAsJsonObject();
            }
        }
        if (found == null) {
            throw new Reply(CARD_ERROR, "暂不支持该银行卡，请更换其他银行卡");
        }
        return found;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** A card the member may bind: a known bank, held by the member as real-named, with a mobile phone. */
    private static JsonObject card(StandInServer s, JsonObject user, String pan, String holder, String holderId, String phone) throws Reply {
        JsonObject bin = bin(s, pan);
        if (!holder.equals(str(user, "realName")) || !holderId.equalsIgnoreCase(str(user, "idNo"))) {
            throw new Reply(CARD_ERROR, "持卡人信息与实名认证信息不一致");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new Reply(CARD_ERROR, "请填写正确的银行预留手机号");
        }
        return s.obj("memNo", str(user, "memNo"), "pan", pan, "storablePan", pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4),
                "bankId", str(bin, "bankId"), "cardType", str(bin, "cardType"), "issuer", str(bin, "issuer"), "phone", phone,
                "phoneNO", phone.substring(0, 3) + "****" + phone.substring(7));
    }

    /** A credit card's expiry (MMYY) and its three-digit security code, kept with the card. */
    private static void expiry(JsonObject card, String expiry, String cvv2) throws Reply {
        if (!expiry.matches("(0[1-9]|1[0-2])\\d{2}") || !cvv2.matches("\\d{3}")) {
            throw new Reply(CARD_ERROR, "请填写正确的有效期和安全码");
        }
        card.addProperty("expiry", expiry);
    }

    /** The user's kept card that storablePan names. */
    private static JsonObject kept(StandInServer s, StandInServer.Req r) throws Reply {
        String memNo = str(r.user(), "memNo");
        for (JsonObject card : s.all("payCards", "storablePan", r.need("storablePan"))) {
            if (str(card, "memNo").equals(memNo)) {
                return card;
            }
        }
        throw new Reply(CARD_ERROR, "银行卡不存在");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The plain text of a card field as utils.DES3 encrypts it (DESede/ECB/PKCS5, Base64). */
    static String decrypt(String field) throws Reply {
        try {
            Field key = Class.forName("com.Galnelio.utils.DES3").getDeclaredField("KEY");
            key.setAccessible(true);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(((String) key.get(null)).getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(field.replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Reply(StandInServer.BAD_PARAM, "银行卡信息有误");
        }
    }
}
