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
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.Galnelio.standin.StandInServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BalanceApi {

    /** The direction filter of the record list: 1 income, 2 expense. */
    private static final int INCOME = 1, EXPENSE = 2;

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
            JsonArray accounts = new JsonArray();
            for (JsonObject card : s.all("bankCards", "memNo", str(r.user(), "memNo"))) {
                String no = str(card, "cardNo");
                accounts.add(s.obj("accountId", str(card, "cardId"), "accountType", "BANK_CARD",
                        "accountNo", "**** " + no.substring(Math.max(0, no.length() - 4))));
            }
            JsonObject dsl = s.data("balanceDsl");
            JsonObject out = s.obj("wamComponentDslUrl", MagicCubeApi.styleUrl(s, str(dsl, "wam")),
                    "bindCardComponentDslUrl", MagicCubeApi.styleUrl(s, str(dsl, "bindCard")));
            out.add("payAccountList", accounts);
            return out;
        });
        StandInServer.Endpoint withdrawPage = r -> {
            JsonObject user = r.user();
            return s.obj("accountBalance", str(user, "walletTotal"), "realName", str(user, "realName"),
                    "accountCount", s.all("bankCards", "memNo", str(user, "memNo")).size());
        };
        s.action("account.withdraw.page", withdrawPage);
        s.action("account.sub.withdraw.page", withdrawPage);
        s.action("account.tenant.withdraw.page", withdrawPage);
        s.action("account.bind.card.types", r -> {
            r.user();
            JsonObject out = s.obj("dslUrl", MagicCubeApi.styleUrl(s, "pbAccountTypes"));
            out.add("accountTypes", s.table("withdrawAccountTypes"));
            return out;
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
        long start = number(r.get("startDate"), Long.MIN_VALUE), end = number(r.get("endDate"), Long.MAX_VALUE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : walletRecords(s, r.user())) {
            long time = Long.parseLong(str(record, "createDate"));
            if ((direction == 0 || direction == record.get("direction").getAsInt()) && time >= start && time <= end) {
                rows.add(record);
            }
        }
        int size = Math.max(1, number(r.get("pageSize"), 20));
        int from = (Math.max(1, number(r.get("pageIndex"), 1)) - 1) * size;
        Map<Long, List<JsonObject>> months = new LinkedHashMap<>();
        for (JsonObject record : rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))) {
            months.computeIfAbsent(monthOf(Long.parseLong(str(record, "createDate"))), k -> new ArrayList<>()).add(record);
        }
        JsonArray byMonth = new JsonArray();
        for (Map.Entry<Long, List<JsonObject>> month : months.entrySet()) {
            BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
            JsonArray list = new JsonArray();
            for (JsonObject record : month.getValue()) {
                BigDecimal amount = new BigDecimal(str(record, "amount"));
                if (amount.signum() >= 0) {
                    in = in.add(amount);
                } else {
                    out = out.add(amount.negate());
                }
                list.add(record);
            }
            JsonObject m = s.obj("monthTime", "" + month.getKey(), "totalInAmount", in.toPlainString(),
                    "totalOutAmount", out.toPlainString());
            m.add("balanceRecords", list);
            byMonth.add(m);
        }
        JsonObject reply = s.obj("hasMore", from + size < rows.size(), "balanceDetailBlankMsg", "暂无收支明细",
                "balanceDetailTitle", "明细详情");
        if (!rows.isEmpty()) {
            reply.addProperty("startDate", "" + monthOf(Long.parseLong(str(rows.get(rows.size() - 1), "createDate"))));
        }
        reply.add("balanceRecordsByMonth", byMonth);
        return reply;
    }

    /** The user's wallet log as balance records, newest first, each with the balance after it. */
    private static List<JsonObject> walletRecords(StandInServer s, JsonObject user) throws Reply {
        List<JsonObject> logs = new ArrayList<>(s.all("walletLogs", "memNo", str(user, "memNo")));
        logs.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        BigDecimal after = new BigDecimal(str(user, "walletTotal").isEmpty() ? "0" : str(user, "walletTotal"));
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
