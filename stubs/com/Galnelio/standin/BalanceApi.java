/*
 * Stand-in gateway, wallet balance SDK (part of StandInServer; the balance gateway cannot be had):
 * the detail links of a balance page (table balanceDetailUrls, by page id), the user's balance
 * records and one record's detail, the banks a withdraw card may belong to (table bankTypes), the
 * user's withdraw accounts (their bank cards, with the links of the account dialog's and the
 * bind-card page's cards, table balanceDsl), the user's real-name state, the withdraw pages' info
 * (balance, name, number of accounts), the account types a user may add (table
 * withdrawAccountTypes) and the user's bills (the wallet's records) with one bill's detail card. The records are the
 * user's wallet log (table walletLogs): each log's balance after it is worked back from the user's
 * walletTotal, and the logs are grouped by month, newest first, with the month's income and expense.
 * The user's withdraw accounts are the bank cards and the Alipay accounts added on the Alipay pages
 * (table aliAccounts: an account is a mobile or an e-mail, held in the user's verified name).
 * A withdraw takes the amount from walletTotal to the account the request names, else the first
 * (table balanceWithdraws, with a wallet log); too large an amount, or no account, is a failed
 * result that changes nothing. The
 * withdraw records are those withdraws, grouped by month the same way, and one record's detail.
 * A recharge is a pay voucher (table payVouchers) that the cashier pays; once it is paid, its
 * result adds the amount to walletTotal (once, with a wallet log) and links the success page.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.Galnelio.standin.StandInServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class BalanceApi {

    /** The direction filter of the record list: 1 income, 2 expense. */
    private static final int INCOME = 1, EXPENSE = 2;

    /** The status of a withdraw in progress (WithdrawStatus.STATUS_ING); the stand-in settles none. */
    private static final int WITHDRAWING = 1;

    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private BalanceApi() {
    }

    static void register(StandInServer s) {
        s.action("account.detail.urls", r -> {
            r.user();
            JsonArray urls = new JsonArray();
            for (JsonObject url : s.all("balanceDetailUrls", "pageId", r.need("fromPage"))) {
                urls.add(s.obj("title", str(url, "title"), "iconUrl", str(url, "iconUrl"), "detailUrl", str(url, "detailUrl")));
            }
            return urls;
        });
        StandInServer.Endpoint records = r -> records(s, r);
        s.action("account.balance.records", records);
        s.action("account.sub.balance.records", records);
        StandInServer.Endpoint detail = r -> {
            for (JsonObject record : walletRecords(s, r.user())) {
                if (str(record, "guid").equals(r.need("guid"))) {
                    record.addProperty("dslUrl", MagicCubeApi.styleUrl(s, "pbBillDetail"));
                    return record;
                }
            }
            throw new Reply("" + StandInServer.GW_BAD_PARAM, "no such record");
        };
        s.action("account.balance.detail", detail);
        s.action("account.single.balance.detail", detail);
        s.action("account.bank.types", r -> {
            r.user();
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (com.google.gson.JsonElement e : s.table("bankTypes")) {
                JsonObject bank = e.getAsJsonObject();
                groups.computeIfAbsent(str(bank, "keyValue"), k -> new JsonArray()).add(
                        s.obj("bankCode", str(bank, "bankCode"), "bankName", str(bank, "bankName"), "iconUrl", ""));
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject info = s.obj("keyValue", group.getKey());
                info.add("bankDetails", group.getValue());
                list.add(info);
            }
            JsonObject out = new JsonObject();
            out.add("groupedBankInfoList", list);
            return out;
        });
        s.action("account.withdraw.accounts", r -> {
            JsonArray accounts = accounts(s, r.user());
            JsonObject dsl = s.data("balanceDsl");
            JsonObject out = s.obj("wamComponentDslUrl", MagicCubeApi.styleUrl(s, str(dsl, "wam")),
                    "bindCardComponentDslUrl", MagicCubeApi.styleUrl(s, str(dsl, "bindCard")));
            out.add("payAccountList", accounts);
            return out;
        });
        StandInServer.Endpoint withdrawPage = r -> {
            JsonObject user = r.user();
            return s.obj("accountBalance", str(user, "walletTotal"), "realName", str(user, "realName"),
                    "accountCount", accounts(s, user).size());
        };
        s.action("account.withdraw.page", withdrawPage);
        s.action("account.sub.withdraw.page", withdrawPage);
        s.action("account.tenant.withdraw.page", withdrawPage);
        s.action("account.bind.card.types", r -> {
            r.user();
            JsonObject out = s.obj("dslUrl", MagicCubeApi.styleUrl(s, "pbAccountTypes"));
            JsonArray types = new JsonArray();
            for (com.google.gson.JsonElement e : s.table("withdrawAccountTypes")) {
                // a type whose page is a card (dslStyle) links that page with the card's url
                JsonObject type = e.getAsJsonObject().deepCopy();
                if (type.has("dslStyle")) {
                    type.addProperty("url", str(type, "url") + "?dslUrl=" + encode(MagicCubeApi.styleUrl(s, str(type, "dslStyle"))));
                }
                types.add(type);
            }
            out.add("accountTypes", types);
            return out;
        });
        // The Alipay page's account checked: why it is refused (tip), else its confirm page with the
        // account and the user's name.
        s.action("account.alipay.check", r -> {
            String account;
            try {
                account = aliAccount(s, r);
            } catch (Reply refused) {
                return s.obj("tip", refused.getMessage(), "confirmUrl", "");
            }
            return s.obj("tip", "", "confirmUrl", "appscheme://router.example/withdraw_alipayaccountinfo_confirm/v2?dslUrl="
                    + encode(MagicCubeApi.styleUrl(s, "pbAliAccountConfirm"))
                    + "&otherParams=" + encode(s.obj("aliAccount", account, "realName", str(r.user(), "realName")).toString()));
        });
        s.action("account.alipay.bind", r -> {
            String account = aliAccount(s, r);
            JsonObject user = r.user();
            String id = "A" + NEXT.getAndIncrement();
            s.table("aliAccounts").add(s.obj("accountId", id, "memNo", str(user, "memNo"), "aliAccount", account,
                    "realName", str(user, "realName")));
            return s.obj("accountId", id);
        });
        s.action("account.bill.records", r -> {
            // the bills are the wallet's records, paged and grouped the same way
            JsonObject page = records(s, r);
            JsonArray months = page.getAsJsonArray("balanceRecordsByMonth");
            for (com.google.gson.JsonElement month : months) {
                JsonArray bills = new JsonArray();
                for (com.google.gson.JsonElement e : month.getAsJsonObject().getAsJsonArray("balanceRecords")) {
                    JsonObject record = e.getAsJsonObject();
                    bills.add(s.obj("fundTradeNo", str(record, "guid"), "finishTime", str(record, "createDate"),
                            "desc", str(record, "des"), "orderVoucherAmount", str(record, "amount"), "chargeSourceName", "余额"));
                }
                month.getAsJsonObject().add("billRecords", bills);
            }
            page.add("billRecordsByMonth", months);
            page.addProperty("billRecordBlankMsg", "暂无账单");
            return page;
        });
        s.action("account.bill.detail", r -> {
            for (JsonObject record : walletRecords(s, r.user())) {
                if (str(record, "guid").equals(r.need("fundTradeNo"))) {
                    record.addProperty("dslUrl", MagicCubeApi.styleUrl(s, "pbBillDetail"));
                    return record;
                }
            }
            throw new Reply("" + StandInServer.GW_BAD_PARAM, "no such bill");
        });
        s.action("account.withdraw.apply", r -> withdraw(s, r));
        StandInServer.Endpoint withdrawRecords = r -> {
            String status = r.get("applyStatus"), line = r.get("bizLineCode");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : withdrawRecords(s, r.user())) {
                if ((status == null || status.isEmpty() || JsonParser.parseString(status).getAsJsonArray()
                        .contains(record.get("withdrawStatus"))) && (line == null || line.isEmpty()
                        || line.equals(str(record, "bizLineCode")))) {
                    rows.add(record);
                }
            }
            JsonObject page = byMonth(s, r, rows, "withdrawRecords", "withdrawRecordsByMonth");
            page.addProperty("withdrawDetailBlankMsg", "暂无提现记录");
            return page;
        };
        s.action("account.withdraw.records", withdrawRecords);
        s.action("account.sub.withdraw.records", withdrawRecords);
        s.action("account.withdraw.detail", r -> {
            for (JsonObject record : withdrawRecords(s, r.user())) {
                if (str(record, "guid").equals(r.need("guid"))) {
                    record.addProperty("dslUrl", MagicCubeApi.styleUrl(s, "pbWithdrawDetail"));
                    return record;
                }
            }
            throw new Reply("" + StandInServer.GW_BAD_PARAM, "no such withdraw");
        });
        s.action("account.recharge.order", r -> {
            JsonObject user = r.user();
            String amount = amount(r).toPlainString(), n = "" + NEXT.getAndIncrement();
            String orderNo = "R" + WalletApi.now("yyyyMMddHHmmss") + n;
            s.table("payVouchers").add(s.obj("guid", "PV" + orderNo, "orderNo", orderNo, "memNo", str(user, "memNo"),
                    "amount", amount, "businessType", "recharge", "status", "UNPAID"));
            JsonObject payParams = s.obj("businessType", "recharge", "businessScene", "balanceRecharge", "payMoney", amount,
                    "title", "余额充值");
            JsonArray payList = new JsonArray();
            payList.add(s.obj("amount", amount, "guid", "PV" + orderNo, "orderId", orderNo, "businessType", "recharge"));
            payParams.add("payList", payList);
            JsonObject out = s.obj("orderNo", orderNo);
            out.add("payParams", payParams);
            return out;
        });
        s.action("account.recharge.result", r -> {
            JsonObject user = r.user();
            JsonObject voucher = s.find("payVouchers", "orderNo", r.need("orderNo"));
            if (voucher == null || !str(voucher, "memNo").equals(str(user, "memNo")) || !"PAID".equals(str(voucher, "status"))) {
                throw new Reply("" + StandInServer.GW_BAD_PARAM, "充值未支付");
            }
            synchronized (BalanceApi.class) {
                if (!voucher.has("credited")) {
                    voucher.addProperty("credited", true);
                    BigDecimal balance = balance(user);
                    user.addProperty("walletTotal", balance.add(new BigDecimal(str(voucher, "amount"))).toPlainString());
                    s.table("walletLogs").add(s.obj("memNo", str(user, "memNo"), "amt", "+" + str(voucher, "amount"),
                            "createTime", WalletApi.now("yyyyMMddHHmmss"),
                            "flag", "1", "flagTxt", "余额充值", "orderNo", str(voucher, "orderNo"), "memberType", ""));
                }
            }
            return s.obj("successUrl", "appscheme://router.example/balance_recharge_success/v2?dslUrl="
                    + encode(MagicCubeApi.styleUrl(s, "pbRechargeSuccess"))
                    + "&otherParams=" + encode(s.obj("amount", str(voucher, "amount")).toString()));
        });
        s.action("account.realname.query", r -> {
            JsonObject user = r.user();
            String name = str(user, "realName"), idNo = str(user, "idNo");
            boolean authenticated = !name.isEmpty() && !idNo.isEmpty();
            return s.obj("authenticate", authenticated, "name", name, "idCard", idNo);
        });
    }

    /** One page of the user's records, grouped by month, filtered by direction and date range. */
    private static JsonObject records(StandInServer s, StandInServer.Req r) throws Reply {
        int direction = number(r.get("direction"), 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : walletRecords(s, r.user())) {
            if (direction == 0 || direction == record.get("direction").getAsInt()) {
                rows.add(record);
            }
        }
        JsonObject reply = byMonth(s, r, rows, "balanceRecords", "balanceRecordsByMonth");
        for (com.google.gson.JsonElement e : reply.getAsJsonArray("balanceRecordsByMonth")) {
            BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
            for (com.google.gson.JsonElement record : e.getAsJsonObject().getAsJsonArray("balanceRecords")) {
                BigDecimal amount = new BigDecimal(str(record.getAsJsonObject(), "amount"));
                if (amount.signum() >= 0) {
                    in = in.add(amount);
                } else {
                    out = out.add(amount.negate());
                }
            }
            e.getAsJsonObject().addProperty("totalInAmount", in.toPlainString());
            e.getAsJsonObject().addProperty("totalOutAmount", out.toPlainString());
        }
        reply.addProperty("balanceDetailBlankMsg", "暂无收支明细");
        reply.addProperty("balanceDetailTitle", "明细详情");
        return reply;
    }

    /**
     * One page of the records (newest first) in the request's date range, grouped by month under
     * monthsKey (each month's records under key), with hasMore and the first month of all of them.
     */
    private static JsonObject byMonth(StandInServer s, StandInServer.Req r, List<JsonObject> all, String key,
            String monthsKey) {
        long start = number(r.get("startDate"), Long.MIN_VALUE), end = number(r.get("endDate"), Long.MAX_VALUE);
        // the end names a month (the month picker's): the range takes that month whole
        end = end == Long.MAX_VALUE ? end : nextMonth(end) - 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : all) {
            long time = Long.parseLong(str(record, "createDate"));
            if (time >= start && time <= end) {
                rows.add(record);
            }
        }
        int size = Math.max(1, number(r.get("pageSize"), 20));
        int from = (Math.max(1, number(r.get("pageIndex"), 1)) - 1) * size;
        Map<Long, JsonArray> months = new LinkedHashMap<>();
        for (JsonObject record : rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))) {
            months.computeIfAbsent(monthOf(Long.parseLong(str(record, "createDate"))), k -> new JsonArray()).add(record);
        }
        JsonArray byMonth = new JsonArray();
        for (Map.Entry<Long, JsonArray> month : months.entrySet()) {
            JsonObject m = s.obj("monthTime", "" + month.getKey());
            m.add(key, month.getValue());
            byMonth.add(m);
        }
        JsonObject reply = s.obj("hasMore", from + size < rows.size());
        if (!rows.isEmpty()) {
            reply.addProperty("startDate", "" + monthOf(Long.parseLong(str(rows.get(rows.size() - 1), "createDate"))));
        }
        reply.add(monthsKey, byMonth);
        reply.addProperty("datePickerDSL", MagicCubeApi.styleUrl(s, str(s.data("balanceDsl"), "datePicker")));
        return reply;
    }

    /**
     * The Alipay account the request names (aliAccount), trimmed: a mobile or an e-mail, not yet
     * among the user's, who must have a verified name; any other is refused with its reason.
     */
    private static String aliAccount(StandInServer s, StandInServer.Req r) throws Reply {
        JsonObject user = r.user();
        String account = r.get("aliAccount") == null ? "" : r.get("aliAccount").trim();
        String refused = !account.matches("1\\d{10}|[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "请输入正确的支付宝账号（手机号或邮箱）"
                : str(user, "realName").isEmpty() ? "请先完成实名认证" : null;
        for (JsonObject bound : s.all("aliAccounts", "memNo", str(user, "memNo"))) {
            refused = refused == null && str(bound, "aliAccount").equals(account) ? "该支付宝账号已添加" : refused;
        }
        if (refused != null) {
            throw new Reply("" + StandInServer.GW_BAD_PARAM, refused);
        }
        return account;
    }

    /**
     * The user's withdraw accounts: the bank cards, then the Alipay accounts, each with its id,
     * type, masked number and the name a page shows (accountName).
     */
    static JsonArray accounts(StandInServer s, JsonObject user) {
        JsonArray accounts = new JsonArray();
        for (JsonObject card : s.all("bankCards", "memNo", str(user, "memNo"))) {
            String no = str(card, "cardNo"), tail = no.substring(Math.max(0, no.length() - 4));
            accounts.add(s.obj("accountId", str(card, "cardId"), "accountType", "BANK_CARD",
                    "accountNo", "**** " + tail, "accountName", "银行卡(尾号" + tail + ")"));
        }
        for (JsonObject ali : s.all("aliAccounts", "memNo", str(user, "memNo"))) {
            String no = str(ali, "aliAccount");
            String masked = no.contains("@") ? no.charAt(0) + "***" + no.substring(no.indexOf('@'))
                    : no.substring(0, 3) + "****" + no.substring(7);
            accounts.add(s.obj("accountId", str(ali, "accountId"), "accountType", "ALIPAY",
                    "accountNo", masked, "accountName", "支付宝(" + masked + ")"));
        }
        return accounts;
    }

    private static String encode(String value) {
        return java.net.URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Withdraws the amount from the user's balance to the account the request names (accountId),
     * else the first: the balance goes down, the withdraw is kept (in progress) with its wallet
     * log. The result page's data either way.
     */
    private static synchronized JsonObject withdraw(StandInServer s, StandInServer.Req r) throws Reply {
        JsonObject user = r.user();
        BigDecimal amount = amount(r);
        BigDecimal balance = balance(user);
        JsonObject account = null;
        String named = r.get("accountId") == null ? "" : r.get("accountId");
        for (com.google.gson.JsonElement e : accounts(s, user)) {
            if (account == null && (named.isEmpty() || named.equals(str(e.getAsJsonObject(), "accountId")))) {
                account = e.getAsJsonObject();
            }
        }
        JsonObject result = s.obj("amount", amount.toPlainString(),
                "dslUrl", MagicCubeApi.styleUrl(s, "pbWithdrawResult"));
        String refused = account == null ? "请先添加提现账户" : amount.compareTo(balance) > 0 ? "提现金额超过可提现余额" : null;
        if (refused != null) {
            result.addProperty("title", "提现失败");
            result.addProperty("msg", refused);
            return result;
        }
        String time = WalletApi.now("yyyyMMddHHmmss");
        String applyNo = "W" + time + NEXT.getAndIncrement();
        user.addProperty("walletTotal", balance.subtract(amount).toPlainString());
        s.table("balanceWithdraws").add(s.obj("memNo", str(user, "memNo"), "applyNo", applyNo,
                "amount", amount.toPlainString(), "accountId", str(account, "accountId"), "accountName", str(account, "accountName"),
                "createTime", time, "bizLineCode", r.get("bizLineCode") == null ? "" : r.get("bizLineCode")));
        s.table("walletLogs").add(s.obj("memNo", str(user, "memNo"), "amt", "-" + amount.toPlainString(),
                "createTime", time, "flag", "3", "flagTxt", "余额提现", "orderNo", applyNo, "memberType", ""));
        result.addProperty("title", "提现申请已提交");
        result.addProperty("msg", "提现到" + str(account, "accountName") + "，1-3个工作日内到账");
        result.addProperty("applyNo", applyNo);
        return result;
    }

    /** The user's balance (walletTotal; none is 0). */
    private static BigDecimal balance(JsonObject user) {
        return new BigDecimal(str(user, "walletTotal").isEmpty() ? "0" : str(user, "walletTotal"));
    }

    /** The request's amount in yuan, with two decimals; any other is a parameter error. */
    private static BigDecimal amount(StandInServer.Req r) throws Reply {
        try {
            BigDecimal amount = new BigDecimal(r.need("amount"));
            if (amount.signum() > 0 && amount.scale() <= 2) {
                return amount.setScale(2);
            }
        } catch (NumberFormatException e) {
            // falls through to the parameter error
        }
        throw new Reply("" + StandInServer.GW_BAD_PARAM, "请输入正确的金额");
    }

    /** The user's withdraws as withdraw records, newest first. */
    private static List<JsonObject> withdrawRecords(StandInServer s, JsonObject user) throws Reply {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject w : s.all("balanceWithdraws", "memNo", str(user, "memNo"))) {
            records.add(0, s.obj("guid", str(w, "applyNo"), "applyNo", str(w, "applyNo"),
                    "createDate", "" + millis(str(w, "createTime")), "des", "提现到" + str(w, "accountName"),
                    "amount", str(w, "amount"), "withdrawStatus", WITHDRAWING, "withdrawStatusName", "提现中",
                    "bizLineCode", str(w, "bizLineCode")));
        }
        return records;
    }

    /** The user's wallet log as balance records, newest first, each with the balance after it. */
    private static List<JsonObject> walletRecords(StandInServer s, JsonObject user) throws Reply {
        List<JsonObject> logs = new ArrayList<>(s.all("walletLogs", "memNo", str(user, "memNo")));
        logs.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        BigDecimal after = balance(user);
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject log : logs) {
            BigDecimal amount = new BigDecimal(str(log, "amt"));
            String time = "" + millis(str(log, "createTime"));
            records.add(s.obj("guid", str(log, "memNo") + "-" + str(log, "createTime"), "applyNo", str(log, "orderNo"),
                    "createDate", time, "direction", amount.signum() >= 0 ? INCOME : EXPENSE, "iconUrl", "",
                    "des", str(log, "flagTxt"), "amount", str(log, "amt"), "afterAmount", after.toPlainString()));
            after = after.subtract(amount);
        }
        return records;
    }

    private static long millis(String time) throws Reply {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).parse(time).getTime();
        } catch (ParseException e) {
            throw new Reply("" + StandInServer.GW_SYSTEM_ERROR, "bad time " + time);
        }
    }

    /** The first millisecond of the month after the one the time falls in. */
    private static long nextMonth(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(monthOf(millis));
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /** The first millisecond of the month the time falls in. */
    private static long monthOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static int number(String value, int def) {
        return (int) number(value, (long) def);
    }

    private static long number(String value, long def) {
        try {
            return value == null || value.isEmpty() ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
