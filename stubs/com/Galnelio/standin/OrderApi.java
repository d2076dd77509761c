/*
 * Stand-in front server, orders (part of StandInServer): the renter's and the owner's order lists
 * and one row of each, the renter's and the owner's view of one order, the owner's income and
 * return confirmation, the live place of a rented or owned car, and the pick-up / return codes of an order (type 1
 * pick-up, shown by the renter and scanned by the owner; type 2 return, shown by the owner and
 * scanned by the renter), and the delivery service's map of an order.
 * An order's codes come from its number; which were scanned is kept in memory like the rest of
 * the server's changes.
 * Paying: the renter's pay vouchers (table payVouchers, which the cashier stand-in pays; payKind
 * empty for the rent, "backPay" for a supplement) are issued here by goPay, the rent from the
 * order's amount; the order's detail offers the pay button while its rent is unpaid, and the
 * supplement list shows the unpaid supplements.
 * Accident claims: the renter or owner of an order under way or finished files one (place and
 * phone); the order keeps its claims, which the claim list returns.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderApi {

    /** The scan result the showing side polls for: the code was scanned (pick-up, return). */
    static final String GOT_CAR = "250004", RETURNED_CAR = "250005";
    static final String WRONG_CODE = "250001";

    private OrderApi() {
    }

    static void register(StandInServer s) {
        // orderNo + "/" + type of the codes scanned
        Set<String> scanned = ConcurrentHashMap.newKeySet();

        // Status flag: 4 all, 1 under way, 2 finished, 3 cancelled; carNo narrows to one car.
        s.path("v52/trans/list/owner", r -> {
            JsonObject user = r.user();
            String flag = r.get("flag") == null ? "4" : r.get("flag");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : StartApi.orders(s, user, false)) {
                if (flag.equals("4") || flag.equals(flagOf(order))) {
                    if (r.get("carNo") == null || r.get("carNo").isEmpty() || r.get("carNo").equals(str(order, "carNo"))) {
                        orders.add(order);
                    }
                }
            }
            int pageSize = Math.max(1, Integer.parseInt(r.get("pageSize") == null ? "10" : r.get("pageSize")));
            int pageNum = Math.max(1, Integer.parseInt(r.get("pageNum") == null ? "1" : r.get("pageNum")));
            JsonArray list = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(orders.size(), pageNum * pageSize); i++) {
                list.add(entity(s, orders.get(i), scanned));
            }
            JsonArray cars = new JsonArray();
            for (JsonObject car : s.all("cars", "ownerMemNo", str(user, "memNo"))) {
                cars.add(s.obj("carNo", str(car, "carNo"), "carBrand", str(car, "brandTxt"), "carType", str(car, "typeTxt"),
                        "plateNum", str(car, "plateNum")));
            }
            return s.obj("ownerTransListInfoList", list, "count", "" + orders.size(),
                    "totalPage", "" + (orders.size() + pageSize - 1) / pageSize, "ownerCarInfoList", cars);
        });

        // The owner's view of one order: its progress, car and renter; before the pick-up the button
        // that scans the renter's code, while the car is out the return code the renter scans until
        // it was scanned, then the return confirmation.
        s.path("v52/trans/detail/owner", r -> {
            JsonObject order = ownOrder(s, r, false);
            String orderNo = str(order, "orderNo");
            String current = current(order, scanned);
            boolean returned = current.equals("5") && scanned.contains(orderNo + "/2");
            JsonObject car = s.find("cars", "carNo", str(order, "carNo"));
            JsonObject renter = s.find("users", "memNo", str(order, "renterMemNo"));
            JsonObject detail = s.obj(
                    "transStatusProgressInfo", s.obj("currentStatus", current, "transStatusInfoList", steps(s)),
                    "transInfo", s.obj("orderNo", orderNo, "orderNoShow", orderNo),
                    "carBasicInfo", s.obj("carNo", str(car, "carNo"), "plateNum", str(car, "plateNum"),
                            "brandInfo", str(car, "brandTxt") + " " + str(car, "typeTxt")),
                    "renterInfo", s.obj("renterName", str(renter, "nickName"), "memNo", str(renter, "memNo"),
                            "renterMemNo", str(renter, "memNo")));
            detail.add("getReturnCarInfo", places(s, order));
            JsonObject change = s.find("orderModifications", "orderNo", orderNo);
            if (change != null) {
                // the renter's change, waiting for the owner or handled: its notice opens the change's page
                JsonObject link = s.obj("className", "com.Galnelio.order.OwnerDisposeModifOrder");
                link.add("propertys", s.obj("orderNo", orderNo));
                String status = str(change, "status");
                detail.add("transModificationInfo", s.obj("hints", status.equals("0") ? "租客申请修改订单，请尽快处理"
                        : status.equals("1") ? "您已同意租客的修改申请" : "您已拒绝租客的修改申请", "nativeProperties", link.toString()));
            }
            detail.add("earningsInfo", s.obj("earningsText", "预计收益", "earnings", str(order, "amount")));
            if (current.equals("7")) {
                detail.getAsJsonObject("transStatusProgressInfo").addProperty("hints",
                        order.has("ownerRefused") ? "您已拒绝接单，订单已取消" : "订单已取消");
            }
            if (current.equals("1")) {
                detail.add("transAcceptInfo", s.obj("hintsTop", "租客已下单，请确认是否接单", "hintsFoot", "超时未处理的订单将自动取消",
                        "isShowAcceptButton", "1", "isShowRefuseButton", "1"));
            } else if (current.equals("4")) {
                detail.addProperty("showGetCarButton", "1");
            } else if (current.equals("5") && !returned) {
                detail.add("returnCarQRCodeVO", s.obj("returnCarCode", code(orderNo, "2"), "noticeText", "请租客扫码还车"));
            }
            // 修改订单 (the addresses) until the car is picked up; 确认还车 (menu and bottom bar) once the renter scanned the return code
            detail.add("detailButtonInfo", s.obj("isShowModificationAddressButton", current.equals("1") || current.equals("4") ? "1" : "0",
                    "isShowConfirmButton", returned ? "1" : "0", "isShow4HoursConfirmButton", returned ? "1" : "0", "confirmButtonType", "1"));
            if (!flagOf(order).equals("3")) {
                detail.add("itemUrlInfo", s.obj("isShowEnteringMileage", 1, "oilMileageName", "录入油量里程", "enteringMileageText", "交接车时录入",
                        "isShowUploadPicture", 1, "uploadPictureText", "拍照记录车况"));
            }
            return detail;
        });

        // What the owner earns when the return is confirmed.
        s.path("v56/getSettleIncome", r -> {
            JsonObject order = ownOrder(s, r, false);
            JsonArray incomes = new JsonArray();
            incomes.add(s.obj("settleFlag", "1", "settleTitle", "租金收益", "expectIncome", str(order, "amount")));
            return s.obj("noticeText", "确认还车后收益将结算到钱包", "returnCarIncomeVOList", incomes);
        });

        // The owner confirms the return of a car the renter gave back (return code scanned); the
        // order's end drops the change its renter still waits on (as a cancel does).
        s.path("v56/presentTimeV7", r -> {
            JsonObject order = ownOrder(s, r, false);
            if (!current(order, scanned).equals("5") || !scanned.contains(str(order, "orderNo") + "/2")) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "租客尚未还车");
            }
            order.addProperty("status", "finished");
            s.table("orderModifications").remove(OwnerApi.modification(s, str(order, "orderNo")));
            // the rent goes to the owner's income account (WalletApi's incomeLogs, in whole yuan) and withdrawable balance
            JsonObject owner = s.find("users", "memNo", str(s.find("cars", "carNo", str(order, "carNo")), "ownerMemNo"));
            BigDecimal rent = new BigDecimal(str(order, "amount"));
            s.table("incomeLogs").add(s.obj("memNo", str(owner, "memNo"), "amt", rent.setScale(0, RoundingMode.DOWN).toPlainString(),
                    "orderData", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), "orderNo", str(order, "orderNo"),
                    "incomeType", "租金收益", "incomeTxt", "订单" + str(order, "orderNo") + "收益", "dataType", "1", "isSettlement", "0", "skipFlag", "2"));
            owner.addProperty("drawalBalance", new BigDecimal(str(owner, "drawalBalance")).add(rent).setScale(2, RoundingMode.HALF_UP).toPlainString());
            // and the owner's order message says so (MessageApi's notices); it opens the wallet with the income account
            s.table("notices").add(s.obj("memNo", str(owner, "memNo"), "messageType", "ddxx", "title", "租金收益已到账",
                    "content", "订单" + str(order, "orderNo") + "的租金收益" + rent.setScale(2, RoundingMode.HALF_UP) + "元已到账，可在钱包的收益账户提现",
                    "timeDesc", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "link", "",
                    "nativeProperties", "{\"className\": \"com.Galnelio.wallet.MyWallet\"}", "read", "0"));
            return s.obj();
        });

        // The renter's orders, by the same status flags; each row opens the order's detail page.
        s.path("v50/trans/list/renter", r -> {
            String flag = r.get("flag") == null ? "4" : r.get("flag");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : StartApi.orders(s, r.user(), true)) {
                if (flag.equals("4") || flag.equals(flagOf(order))) {
                    orders.add(order);
                }
            }
            int pageSize = Math.max(1, Integer.parseInt(r.get("pageSize") == null ? "10" : r.get("pageSize")));
            int pageNum = Math.max(1, Integer.parseInt(r.get("pageNum") == null ? "1" : r.get("pageNum")));
            JsonArray list = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(orders.size(), pageNum * pageSize); i++) {
                list.add(rentEntity(s, orders.get(i)));
            }
            JsonObject reply = s.obj("renterList", list, "count", "" + orders.size(), "totalPage", "" + (orders.size() + pageSize - 1) / pageSize);
            // The evaluation prompt: the first finished order the renter has not evaluated; with
            // unpaid supplements, the reminder to pay them (type 2 when there is nothing to evaluate).
            int due = supplements(s, r.user()).size();
            JsonObject popup = s.obj("type", "2", "orderRemindText", due == 0 ? "" : "您当前有" + due + "笔订单待补付");
            for (JsonObject order : StartApi.orders(s, r.user(), true)) {
                if (flagOf(order).equals("2") && !order.get("renterEvaluated").getAsBoolean()) {
                    JsonObject car = s.find("cars", "carNo", str(order, "carNo"));
                    popup = s.obj("type", "1", "evaluateTitle", "评价有礼", "commentButtonText", "去评价",
                            "carNo", str(car, "carNo"), "carTitle", str(car, "brandTxt") + " " + str(car, "typeTxt"),
                            "getCarTimeText", str(order, "rentTime"), "returnCarTimeText", str(order, "revertTime"),
                            "orderRemindText", str(popup, "orderRemindText"),
                            "evalPageUrl", s.baseUrl() + "h5/evaluate.html?orderNo=" + str(order, "orderNo"));
                    break;
                }
            }
            if (str(popup, "type").equals("1") || due > 0) {
                reply.add("evaluatePopupVO", popup);
            }
            return reply;
        });

        // The renter's view of one order: its progress, car and, before the car is picked up, the
        // pick-up code the owner scans; once it is out, until the renter scanned the owner's return
        // code, the button that scans it (扫码还车, read from the answer's root).
        s.path("v62/v624/newOrder/detail/renter", r -> {
            JsonObject order = ownOrder(s, r, true);
            String orderNo = str(order, "orderNo");
            JsonObject car = s.find("cars", "carNo", str(order, "carNo"));
            JsonObject detail = s.obj(
                    "transStatusProgressVo", s.obj("currentStatus", current(order, scanned), "transStatusList", steps(s)),
                    "transTimeInfoVo", s.obj("orderNo", orderNo),
                    "carInfoVo", s.obj("carNo", str(car, "carNo"), "plateNum", str(car, "plateNum"),
                            "brandInfo", str(car, "brandTxt") + " " + str(car, "typeTxt")));
            JsonObject rent = voucher(s, orderNo, "");
            if (flagOf(order).equals("1") && (rent == null || str(rent, "status").equals("UNPAID"))) {
                detail.add("paymentVo", s.obj("costText", "待支付租金 ¥", "buttonName", "去支付",
                        "amt", rent == null ? str(order, "amount") : str(rent, "amount")));
            }
            JsonObject owner = s.find("users", "memNo", str(car, "ownerMemNo"));
            JsonArray callees = new JsonArray();
            callees.add(s.obj("callingMobile", StandInServer.encode(str(r.user(), "mobile")),
                    "calledMobile", StandInServer.encode(str(owner, "mobile")), "calledNickName", str(owner, "nickName"),
                    "calledDescText", "车主", "callRelationType", "0"));
            JsonObject phone = s.obj("title", "联系车主", "canCallMobileFlag", "1");
            phone.add("huaweiNumberList", callees);
            detail.add("huaweiNumberViewVo", phone);
            detail.add("ownerInfoVo", s.obj("ownerHonorific", str(owner, "nickName"), "memNo", str(owner, "memNo"),
                    "ownerMemNo", str(owner, "memNo")));
            if (order.has("longRent") && !order.has("longRentAgreed")) {
                detail.add("longRenterAgreeVo", s.obj("title", "汽车长租客共同承诺书", "goUrl", s.baseUrl() + "h5/long-rent-promise.html"));
            }
            if (order.has("oil1")) {
                detail.add("itemUrlVo", s.obj("isShowOilMileageButton", "1"));
            }
            if (current(order, scanned).equals("4")) {
                detail.add("getCarQRCodeVO", s.obj("getCarCode", code(orderNo, "1"), "noticeText", "请车主扫码交车"));
            }
            detail.addProperty("showReturnCarButton", current(order, scanned).equals("5") && !scanned.contains(orderNo + "/2") ? "1" : "0");
            JsonObject city = s.find("cities", "code", str(car, "cityCode"));
            String lat = order.has("addrLat") ? str(order, "addrLat") : str(city, "lat"), lon = order.has("addrLon") ? str(order, "addrLon") : str(city, "lon");
            JsonObject times = times(s, order);
            times.addProperty("srvGetLat", lat);
            times.addProperty("srvGetLon", lon);
            times.addProperty("srvReturnLat", lat);
            times.addProperty("srvReturnLon", lon);
            detail.add("getReturnCarVo", times);
            if (flagOf(order).equals("1")) {
                String step = current(order, scanned);
                detail.add("getReturnCarProgressVo", s.obj("content", step.equals("1") ? "等待车主接单"
                        : step.equals("4") ? "请按时到取车地点取车" : "车辆使用中，请按时还车",
                        "showMap", "1"));
            } else if (order.has("ownerRefused")) {
                // refused by the owner (the page's step 7, cancelled by the owner): its reminder says so
                detail.add("getReturnCarProgressVo", s.obj("hints", "车主已拒绝接单，订单已取消"));
            }
            detail.add("detailButtonVo", s.obj("isShowCancelButton", cancellable(order, scanned) ? "1" : "0",
                    "cancelOrderUrl", s.baseUrl() + "h5/cancel-order.html?orderNo=" + orderNo, "isShowReOrderButton", "0",
                    "isShowChangeButton", str(order, "status").equals("renting") ? "1" : "0"));
            JsonObject change = renterChange(s, orderNo);
            if (change != null) {
                // the renter's change request: waiting, or the owner's answer with a button that closes it
                String status = str(change, "status");
                detail.add("transModificationInfoVo", status.equals("0") ? s.obj("hints", "修改申请已提交，等待车主处理")
                        : s.obj("hints", status.equals("1") ? "车主已同意您的修改申请" : "车主已拒绝您的修改申请", "buttonName", "关闭",
                        "modifyApplicationId", str(change, "modifyApplicationId")));
            }
            return detail;
        });

        // One row of the renter's list, its sections at the top level.
        s.path("v50/trans/list/detail", r -> rentEntity(s, ownOrder(s, r, true)));

        // One order of the owner's list, its sections at the top level.
        s.path("v52/trans/list/refresh", r -> entity(s, ownOrder(s, r, false), scanned));

        s.path("v52/trans/updateRed/owner", r -> {
            r.user();
            return s.obj();
        });

        // The place of the renter's car for an order: the centre of its city.
        s.path("v50/location/renter/location", r -> {
            JsonObject car = s.find("cars", "carNo", str(ownOrder(s, r, true), "carNo"));
            JsonObject city = s.find("cities", "code", str(car, "cityCode"));
            return s.obj("lat", str(city, "lat"), "lon", str(city, "lon"));
        });

        // The delivery service's map of an order: progress 1 (the steward fetches the car) until the
        // pick-up code is scanned, then 2 (the steward collects it from the renter's address), 0 when
        // the order is over; the owner's point is the car's place (its city's centre), the renter's the
        // order's pick-up / return address, the steward's his place once he has set out (stewardLat/Lon).
        // The page sends no token: the user is the one of the publicToken that every request carries.
        s.path("v62/v625/orderCarGbService/mapDetail", r -> {
            r.tokenFromPublicToken();
            JsonObject order = ownOrder(s, r, !"2".equals(r.get("userType")));
            JsonObject car = s.find("cars", "carNo", str(order, "carNo"));
            JsonObject city = s.find("cities", "code", str(car, "cityCode"));
            String step = current(order, scanned);
            return s.obj("progressType", step.equals("4") ? "1" : step.equals("5") ? "2" : "0",
                    "city", str(city, "name"), "stewardPhone", str(city, "stewardPhone"),
                    "stewardLat", str(order, "stewardLat"), "stewardLon", str(order, "stewardLon"),
                    "ownerLat", str(city, "lat"), "ownerLon", str(city, "lon"),
                    "renterLat", str(order, "addrLat"), "renterLon", str(order, "addrLon"),
                    "carImagePath", s.baseUrl() + str(car, "picture"),
                    // the user calls the city's steward through a virtual number, as a party of the order
                    "huaweiNumberInfoVo", s.obj("callingMobile", StandInServer.encode(str(r.user(), "mobile")),
                            "calledMobile", StandInServer.encode(str(city, "stewardPhone")), "calledNickName", "车管家",
                            "calledDescText", "车管家", "callRelationType", "3", "isDirectCall", "0",
                            "gbServiceTitle", str(city, "name") + "车管家服务中心"));
        });

        // The car's place: the centre of its city.
        s.path("carHw/location/owner/get", r -> {
            JsonObject user = r.user();
            JsonObject car = s.find("cars", "carNo", r.need("carNo"));
            if (car == null || !str(car, "ownerMemNo").equals(str(user, "memNo"))) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "车辆不存在");
            }
            JsonObject city = s.find("cities", "code", str(car, "cityCode"));
            return s.obj("lat", str(city, "lat"), "lng", str(city, "lon"));
        });

        // A pay voucher for the cashier: the order's unpaid rent (issued from the order's amount when
        // it has none yet) or, with payKind backPay, its unpaid supplements (one voucher for several).
        s.path("trade/pay/goPay", r -> {
            JsonObject user = r.user();
            String kind = r.get("payKind") == null || r.get("payKind").equals("3") ? "" : r.get("payKind");
            List<String> orderNos = Arrays.asList((r.get("autoOrderNo") == null ? "" : r.get("autoOrderNo")).split(","));
            JsonObject voucher;
            if (kind.equals("backPay")) {
                BigDecimal sum = BigDecimal.ZERO;
                List<JsonObject> due = new ArrayList<>();
                for (JsonObject v : supplements(s, user)) {
                    if (orderNos.contains(str(v, "orderNo"))) {
                        due.add(v);
                        sum = sum.add(new BigDecimal(str(v, "amount")));
                    }
                }
                if (due.size() != orderNos.size()) {
                    throw new StandInServer.Reply(StandInServer.BAD_PARAM, "没有待补付的订单");
                }
                voucher = due.size() == 1 ? due.get(0) : s.find("payVouchers", "guid", "PV" + String.join("", orderNos) + "S");
                if (voucher == null) {
                    voucher = s.obj("guid", "PV" + String.join("", orderNos) + "S", "orderNo", String.join(",", orderNos),
                            "memNo", str(user, "memNo"), "amount", sum.toPlainString(), "businessType", "40",
                            "status", "UNPAID", "payKind", kind);
                    s.table("payVouchers").add(voucher);
                }
            } else if (kind.equals("deposit") || kind.equals("owe") || kind.equals("couponSale") || kind.equals("payLongRentPlusFee")) {
                voucher = otherVoucher(s, r, user, kind, orderNos.get(0));
            } else if (kind.isEmpty() && orderNos.size() == 1) {
                JsonObject order = ownOrder(s, r, true, orderNos.get(0));
                voucher = voucher(s, orderNos.get(0), "");
                if (voucher == null) {
                    voucher = s.obj("guid", "PV" + orderNos.get(0), "orderNo", orderNos.get(0), "memNo", str(user, "memNo"),
                            "amount", str(order, "amount"), "businessType", "40", "status", "UNPAID");
                    s.table("payVouchers").add(voucher);
                }
            } else {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "不支持的支付类型");
            }
            if (!str(voucher, "status").equals("UNPAID")) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "订单已支付");
            }
            return s.obj("tradeOrderNo", str(voucher, "orderNo"), "payNo", str(voucher, "guid"), "payAmount", str(voucher, "amount"));
        });

        // The renter's unpaid supplements; the one of orderNo (the order the page was opened for)
        // or, without one, all are selected.
        s.path("v511/trans/supplement/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject v : supplements(s, r.user())) {
                JsonObject order = s.find("orders", "orderNo", str(v, "orderNo"));
                JsonObject car = s.find("cars", "carNo", str(order, "carNo"));
                JsonArray records = new JsonArray();
                records.add(s.obj("cashName", "补付费用", "cashAmt", str(v, "amount")));
                JsonObject row = s.obj("orderNo", str(v, "orderNo"), "orderType", "1", "totalSupAmt", yuan(v),
                        "selected", "" + (r.get("orderNo") == null || r.get("orderNo").equals(str(v, "orderNo"))),
                        "supCarVO", s.obj("carNo", str(car, "carNo"), "plateNum", str(car, "plateNum"),
                                "brandInfo", str(car, "brandTxt") + " " + str(car, "typeTxt")));
                row.add("supRecordVOList", records);
                list.add(row);
            }
            return s.obj("supDetailVOList", list);
        });

        // Before paying the chosen supplements: 600123 when they or their sum changed meanwhile.
        s.path("v511/trans/supplement/goPayCheck", r -> {
            List<String> chosen = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(r.need("orderNoList")).getAsJsonArray()) {
                chosen.add(e.getAsString());
            }
            int sum = 0, found = 0;
            for (JsonObject v : supplements(s, r.user())) {
                if (chosen.contains(str(v, "orderNo"))) {
                    found++;
                    sum += Integer.parseInt(yuan(v));
                }
            }
            if (found != chosen.size() || !r.need("oldTotalSupAmt").equals("" + sum)) {
                throw new StandInServer.Reply("600123", "补付状态有更新");
            }
            return s.obj();
        });

        // The renter agrees to the long-rent promise of a long-rent order under way (the app sends
        // the order number alone).
        s.path("v60/longRentOrder/agreeLongRentOrderXiyi", r -> {
            JsonObject order = s.find("orders", "orderNo", r.need("orderNo"));
            if (order == null || !order.has("longRent") || !flagOf(order).equals("1")) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "不是进行中的长租订单");
            }
            order.addProperty("longRentAgreed", true);
            return s.obj();
        });

        // A virtual number for one party of an order to call the other or the steward of the car's
        // city: the caller's own mobile calls it and reaches the called one's.
        s.path("v65/v659/huaweiNumber/getHuaweiNumber", r -> {
            JsonObject user = r.user();
            JsonObject order = s.find("orders", "orderNo", r.need("orderNo"));
            JsonObject car = order == null ? null : s.find("cars", "carNo", str(order, "carNo"));
            JsonObject renter = order == null ? null : s.find("users", "memNo", str(order, "renterMemNo"));
            JsonObject owner = car == null ? null : s.find("users", "memNo", str(car, "ownerMemNo"));
            JsonObject city = car == null ? null : s.find("cities", "code", str(car, "cityCode"));
            String calling = StandInServer.decode(r.need("callingMobile")), called = StandInServer.decode(r.need("calledMobile"));
            boolean party = renter != null && owner != null
                    && (str(user, "memNo").equals(str(renter, "memNo")) || str(user, "memNo").equals(str(owner, "memNo")));
            if (renter == null || owner == null || !str(user, "mobile").equals(calling)
                    || !(party && called.equals(str(city, "stewardPhone"))
                    || str(user, "memNo").equals(str(renter, "memNo")) && called.equals(str(owner, "mobile"))
                    || str(user, "memNo").equals(str(owner, "memNo")) && called.equals(str(renter, "mobile")))) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "无法拨打该号码");
            }
            return s.obj("calledMobile", StandInServer.encode(virtualNumber(str(order, "orderNo"), called)));
        });

        // The user's payment settings: the pay ways (the cashier's channels) in the user's order, and
        // whether that order is used when paying.
        s.path("v513/member/payway/setting", r -> {
            JsonObject user = r.user();
            JsonArray ways = new JsonArray();
            for (String id : paySequence(s, user)) {
                JsonObject channel = s.find("payChannels", "channelCode", id);
                if (channel == null) {
                    // a pay way that is no cashier channel: the credit card ("02", its row opens the cards)
                    JsonObject way = s.find("payWays", "code", id);
                    ways.add(s.obj("id", id, "code", id, "title", str(way, "title"), "iconUrl", ""));
                    continue;
                }
                ways.add(s.obj("id", id, "code", id, "title", str(channel, "payChannel"), "iconUrl", str(channel, "icon")));
            }
            JsonObject reply = s.obj("paySwitch", user.has("paySwitch") ? str(user, "paySwitch") : "0");
            reply.add("paywayList", ways);
            return reply;
        });

        s.path("v513/member/payway/savePaySwitch", r -> {
            JsonObject user = r.user();
            String on = r.need("paySwitch");
            if (!on.equals("0") && !on.equals("1")) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "参数错误");
            }
            user.addProperty("paySwitch", on);
            return s.obj();
        });

        // The new order must hold each pay way once.
        s.path("v513/member/payway/savePaySequence", r -> {
            JsonObject user = r.user();
            JsonArray sequence = JsonParser.parseString(r.need("paySequence")).getAsJsonArray();
            List<String> ids = new ArrayList<>();
            for (JsonElement e : sequence) {
                ids.add(e.getAsString());
            }
            List<String> known = paySequence(s, user);
            if (ids.size() != known.size() || !ids.containsAll(known)) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "支付方式不完整");
            }
            user.add("paySequence", sequence);
            return s.obj();
        });

        // The owner settles an order the renter cancelled: takePenalty 1 charges the penalty, 0
        // waives it; once settled, 510003.
        s.path("v57/trans/refund", r -> {
            JsonObject order = ownOrder(s, r, false);
            String take = r.need("takePenalty");
            if (!flagOf(order).equals("3") || !take.matches("[01]")) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "订单不可退款");
            }
            if (order.has("takePenalty")) {
                throw new StandInServer.Reply("510003", "该订单已处理");
            }
            order.addProperty("takePenalty", take);
            return s.obj();
        });

        // The order's rental contract (a PDF the server keeps), for either party; none once cancelled.
        s.path("v66/contract/view", r -> {
            JsonObject order = s.find("orders", "orderNo", r.need("orderNo"));
            JsonObject user = r.user();
            JsonObject car = order == null ? null : s.find("cars", "carNo", str(order, "carNo"));
            if (car == null || !str(user, "memNo").equals(str(order, "renterMemNo")) && !str(user, "memNo").equals(str(car, "ownerMemNo"))) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "订单不存在");
            }
            if (flagOf(order).equals("3")) {
                return s.obj("tips", "订单已取消，没有租车合同", "custServiceUrl", s.baseUrl() + "h5/service.html");
            }
            JsonArray contracts = new JsonArray();
            contracts.add(s.obj("contractName", "租车合同 " + str(order, "orderNo"), "contractUrl", s.baseUrl() + "files/contract.pdf"));
            return s.obj("contractList", contracts);
        });

        // The scanning side: the owner checks a pick-up code (type 1), the renter a return code (type 2).
        s.path("v56/validate/getOrReturnCarCode", r -> {
            String type = r.need("type");
            String orderNo = str(ownOrder(s, r, type.equals("2")), "orderNo");
            if (!code(orderNo, type).equals(r.need("code"))) {
                throw new StandInServer.Reply(WRONG_CODE, "取还车码不正确");
            }
            scanned.add(orderNo + "/" + type);
            return s.obj();
        });

        // The showing side polls: answered GOT_CAR / RETURNED_CAR once the other side scanned it.
        s.path("v56/getOrReturnCarCode/getScan", r -> {
            String type = r.need("type");
            if (!scanned.contains(str(ownOrder(s, r, type.equals("1")), "orderNo") + "/" + type)) {
                return s.obj();
            }
            throw new StandInServer.Reply(type.equals("1") ? GOT_CAR : RETURNED_CAR, "已扫码");
        });

        // Fuel and mileage handed over at pick-up (type 1) and return (type 2): the owner records
        // them on the order ("oil1", "oil2"), the renter sees them. The return is taken once the
        // pick-up is, its mileage not below it; a cancelled order takes none.
        s.path("v43/trans/mileage/oil/info/owner", r -> oilInfo(s, ownOrder(s, r, false)));
        s.path("v43/trans/mileage/oil/info/renter", r -> oilInfo(s, ownOrder(s, r, true)));
        s.path("v63/check/mileage/oil/save", r -> {
            if (flagOf(ownOrder(s, r, false)).equals("3")) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "订单已取消，不能录入交接车信息");
            }
            return s.obj();
        });
        s.path("v43/trans/mileage/oil/save", r -> {
            JsonObject order = ownOrder(s, r, false);
            String type = r.need("type"), mileage = r.need("mileage");
            if (flagOf(order).equals("3")) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "订单已取消，不能录入交接车信息");
            }
            JsonObject take = order.has("oil1") ? order.getAsJsonObject("oil1") : null;
            if (type.equals("2") && take == null) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "请先录入取车信息");
            }
            if (type.equals("2") && Long.parseLong(mileage) < Long.parseLong(str(take, "mileage"))) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "还车里程不能小于取车里程");
            }
            JsonObject record = s.obj("mileage", mileage);
            for (String key : new String[]{"oilScale", "remainingMileage"}) {
                if (r.get(key) != null) {
                    record.addProperty(key, r.get(key));
                }
            }
            order.add("oil" + type, record);
            return s.obj("popMsg", type.equals("2") && oilShort(order) ? "还车油量低于取车油量，租客需补付油费" : "");
        });
        // Once both are recorded the owner sees the fee: the renter's top-up (type 2) when the fuel fell.
        s.path("v43/trans/mileage/oil/getFeeButtonInfo", r -> {
            JsonObject order = ownOrder(s, r, false);
            if (!order.has("oil2")) {
                return s.obj("showFeeH5ButtonFlag", "false");
            }
            return s.obj("showFeeH5ButtonFlag", "true", "showFeeH5ButtonType", oilShort(order) ? "2" : "1",
                    "showFeeH5ButtonGoUrl", s.baseUrl() + "h5/oil-fee.html?orderNo=" + str(order, "orderNo"));
        });

        // Accident claims, kept on the order (userType 1 the renter, 2 the owner): listed oldest first.
        s.path("v33/trans/claim/list", r -> claims(claimOrder(s, r)));
        // A claim may be filed once the car was handed over: on an order under way or finished.
        s.path("v33/trans/claim/application/isallow", r -> {
            claimAllowed(claimOrder(s, r));
            return s.obj();
        });
        s.path("v33/trans/claim/application", r -> {
            JsonObject order = claimOrder(s, r);
            claimAllowed(order);
            JsonArray claims = claims(order);
            String uniqueNo = str(order, "orderNo") + "-" + (claims.size() + 1);
            claims.add(s.obj("uniqueNo", uniqueNo, "userType", r.need("userType"), "mobile", r.mobile(),
                    "address", r.need("address"), "lat", r.need("lat"), "lon", r.need("lon"),
                    "applicationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            return s.obj("uniqueNo", uniqueNo);
        });

        // The trips banner: for the renter (memRole 1) the first order under way, for the owner
        // (memRole 2) first an order the renter cancelled (not one the owner refused) that the owner
        // has not settled, else one under way; a notice the user closed is not shown again (progress/close).
        s.path("v53/homepage/message/notice", r -> {
            JsonObject user = r.userOrNull();
            if (user == null) {
                return s.obj();
            }
            boolean owner = "2".equals(r.get("memRole"));
            JsonObject notice = null;
            for (JsonObject order : StartApi.orders(s, user, !owner)) {
                String orderNo = str(order, "orderNo"), id = orderNo + "-" + current(order, scanned);
                JsonObject one = null;
                if (owner && flagOf(order).equals("3") && !order.has("ownerRefused") && !order.has("takePenalty")) {
                    one = notice(s, id, orderNo, "2", "租客已取消订单" + orderNo + "，请处理违约金", "com.Galnelio.order.ConfirmRentCanelActivity",
                            s.obj("orderNo", orderNo, "penaltyMoney", str(order, "penalty")));
                } else if (flagOf(order).equals("1") && notice == null) {
                    String step = current(order, scanned);
                    one = notice(s, id, orderNo, owner ? "2" : "1", "订单" + orderNo + (step.equals("1") ? "待接单" : step.equals("4") ? "待取车" : "租车中") + "，点击查看",
                            owner ? "com.Galnelio.order.SellProgress4Activity" : "com.Galnelio.news.BuyProgress4Activity", s.obj("orderNo", orderNo));
                }
                if (one != null && !closed(user).contains(new com.google.gson.JsonPrimitive(id))) {
                    notice = one;
                    if (flagOf(order).equals("3")) {
                        break;
                    }
                }
            }
            JsonObject reply = s.obj();
            if (notice != null) {
                reply.add("indexMessageNoticeVO", notice);
            }
            return reply;
        });
        s.path("v53/homepage/trans/status/progress/close", r -> {
            JsonObject user = r.user();
            String id = r.need("messageId");
            if (!id.startsWith(r.need("orderNo") + "-")) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "消息不存在");
            }
            closed(user).add(id);
            return s.obj();
        });

        // The contract is mailed to the address the user gives (kept on the order: contractMails).
        s.path("v66/contract/email/apply", r -> {
            JsonObject order = s.find("orders", "orderNo", r.need("orderNo"));
            JsonObject user = r.user();
            JsonObject car = order == null ? null : s.find("cars", "carNo", str(order, "carNo"));
            if (car == null || !str(user, "memNo").equals(str(order, "renterMemNo")) && !str(user, "memNo").equals(str(car, "ownerMemNo"))) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "订单不存在");
            }
            String mail = r.need("applicantEmail").trim();
            if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "邮箱格式不正确");
            }
            if (flagOf(order).equals("3")) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "订单已取消，没有租车合同");
            }
            if (!order.has("contractMails")) {
                order.add("contractMails", new JsonArray());
            }
            order.getAsJsonArray("contractMails").add(mail);
            return s.obj();
        });

        // What the cancel page (CANCEL_ORDER_INTRO, the detail's cancelOrderUrl) sends once the
        // renter confirms: an order not yet picked up (waiting for the owner, or to be picked up) is
        // cancelled, its penalty a tenth of the rent; its days are free again (CarApi.unrentable).
        s.path("v57/trans/cancel", r -> {
            JsonObject order = ownOrder(s, r, true);
            if (!cancellable(order, scanned)) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "订单当前不可取消");
            }
            order.addProperty("status", "canceled");
            s.table("orderModifications").remove(OwnerApi.modification(s, str(order, "orderNo")));
            order.addProperty("penalty", new BigDecimal(str(order, "amount")).divide(BigDecimal.TEN, 0, RoundingMode.HALF_UP).toPlainString());
            return s.obj("penalty", str(order, "penalty"));
        });

        // Photos of an order (kept on the order: photos): the hand-over's car condition (photoType 1
        // pick-up, 2 return), accident claims (by uniqueNo) and violations, by who took them
        // (userType 1 renter, 2 owner, 3 platform).
        s.path("v33/trans/car/condition/info", r -> {
            JsonObject order = photoOrder(s, r);
            String userType = r.need("userType");
            return s.obj("electricType", "0", "showOilTool", "0",
                    "getCarPhotoStatus", photos(s, order, "5", userType, "1", null).size() > 0 ? "1" : "0",
                    "revertCarPhotoStatus", photos(s, order, "5", userType, "2", null).size() > 0 ? "1" : "0");
        });
        s.path("v44/trans/car/condition/photo/list", r -> {
            JsonObject order = photoOrder(s, r);
            String type = r.need("photoType");
            return s.obj("renterCarConditionPhotoList", photos(s, order, "5", "1", type, null),
                    "ownerCarConditionPhotoList", photos(s, order, "5", "2", type, null),
                    "platformCarConditionPhotoList", photos(s, order, "5", "3", type, null));
        });
        s.path("v33/trans/car/condition/photo/list", r -> photos(s, photoOrder(s, r), "5", r.need("userType"), r.need("photoType"), null));
        s.path("v33/trans/claim/photo/list", r -> photos(s, photoOrder(s, r), "6", r.need("userType"), null, r.get("uniqueNo")));
        s.path("v33/trans/illegal/photo/list", r -> photos(s, photoOrder(s, r), "7", r.need("userType"), null, null));
        String[][] uploads = {{"v47/trans/car/condition/photo/upload", "5"}, {"v47/trans/claim/photo/upload", "6"}, {"v47/trans/illegal/photo/upload", "7"}};
        for (String[] upload : uploads) {
            s.path(upload[0], r -> {
                JsonObject order = photoOrder(s, r);
                String serial = r.need("serialNumber"), userType = r.need("userType");
                String photoType = upload[1].equals("5") ? r.need("photoType") : "", uniqueNo = r.get("uniqueNo") == null ? "" : r.get("uniqueNo");
                if (!order.has("photos")) {
                    order.add("photos", new JsonArray());
                }
                JsonArray all = order.getAsJsonArray("photos");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject p = all.get(i).getAsJsonObject();
                    if (str(p, "kind").equals(upload[1]) && str(p, "userType").equals(userType) && str(p, "photoType").equals(photoType)
                            && str(p, "uniqueNo").equals(uniqueNo) && str(p, "serialNumber").equals(serial)) {
                        all.remove(i);
                    }
                }
                all.add(s.obj("kind", upload[1], "userType", userType, "photoType", photoType, "uniqueNo", uniqueNo,
                        "serialNumber", serial, "url", s.baseUrl() + r.need("picKey").replaceFirst("^/+", "")));
                return s.obj();
            });
        }

        // The renter closes the owner's answer to a change request (the detail's banner).
        s.path("v50/trans/modification/status/close", r -> {
            JsonObject change = s.find("orderModifications", "modifyApplicationId", r.need("modifyApplicationId"));
            if (change == null || "0".equals(str(change, "status"))) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "修改申请不存在或未处理");
            }
            ownOrder(s, r, true, str(change, "orderNo"));
            change.addProperty("renterClosed", true);
            return s.obj();
        });

        // Before the renter changes an order under way (renting): its change page, unless a request still waits
        // for the owner (999921, with the online service).
        s.path("v52/update/service/check", r -> {
            JsonObject order = ownOrder(s, r, true);
            if (!str(order, "status").equals("renting")) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "订单当前不可修改");
            }
            JsonObject change = renterChange(s, str(order, "orderNo"));
            if (change != null && "0".equals(str(change, "status"))) {
                throw new StandInServer.Reply("999921", "您的修改申请正在等待车主处理，暂不能再次修改",
                        s.obj("onlineServiceUrl", s.baseUrl() + "h5/online-service.html"));
            }
            return s.obj("modifyUrl", s.baseUrl() + "h5/modify-order.html?orderNo=" + str(order, "orderNo"));
        });

        // Before paying an order: its car must not be out on another accepted order over the same time.
        s.path("v65/order/pay/before/checkStock", r -> {
            JsonObject order = ownOrder(s, r, true);
            for (JsonObject other : s.all("orders", "carNo", str(order, "carNo"))) {
                if (other != order && str(other, "status").equals("renting")
                        && str(other, "rentTime").compareTo(str(order, "revertTime")) < 0
                        && str(order, "rentTime").compareTo(str(other, "revertTime")) < 0) {
                    throw new StandInServer.Reply("710001", "该车辆在您的租期内已被预订，请选择其他车辆");
                }
            }
            return s.obj();
        });

        // Whether an order's deposit is waived: its deposit freeze (FV + orderNo) succeeded.
        s.path("v510/getByOrderNoPayResult", r -> {
            JsonObject order = ownOrder(s, r, true);
            JsonObject freeze = s.find("signVouchers", "orderVoucherNo", "FV" + str(order, "orderNo"));
            boolean free = freeze != null && "SUCCESS".equals(str(freeze, "orderStatus"));
            String deposit = str(order, "depositAmount").isEmpty() ? "0.00" : str(order, "depositAmount");
            return s.obj("orderNo", str(order, "orderNo"), "freeFlag", free ? "1" : "0",
                    "creditAmt", free ? deposit : "0.00", "fundAmt", "0.00");
        });
    }

    /**
     * The order of a photo page: the renter's (userType 1) or the owner's (2); without a userType
     * (the hand-over photo list) the order the user rents or whose car the user owns.
     */
    private static JsonObject photoOrder(StandInServer s, StandInServer.Req r) throws StandInServer.Reply {
        if (r.get("userType") == null) {
            try {
                return ownOrder(s, r, true);
            } catch (StandInServer.Reply notRenter) {
                return ownOrder(s, r, false);
            }
        }
        return ownOrder(s, r, !"2".equals(r.get("userType")));
    }

    /** The order's latest change request that its renter has not closed, or null. */
    private static JsonObject renterChange(StandInServer s, String orderNo) {
        JsonObject latest = null;
        for (JsonObject change : s.all("orderModifications", "orderNo", orderNo)) {
            latest = change.has("renterClosed") ? latest : change;
        }
        return latest;
    }

    /** The order's photos of a kind (5 car condition, 6 claim, 7 violation), in their slots' order. */
    private static JsonArray photos(StandInServer s, JsonObject order, String kind, String userType, String photoType, String uniqueNo) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : order.has("photos") ? order.getAsJsonArray("photos") : new JsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "kind").equals(kind) && str(p, "userType").equals(userType) && (photoType == null || str(p, "photoType").equals(photoType))
                    && (uniqueNo == null || str(p, "uniqueNo").equals(uniqueNo))) {
                found.add(p);
            }
        }
        found.sort((a, b) -> Integer.parseInt(str(a, "serialNumber")) - Integer.parseInt(str(b, "serialNumber")));
        JsonArray list = new JsonArray();
        for (JsonObject p : found) {
            list.add(s.obj("serialNumber", str(p, "serialNumber"), "url", str(p, "url")));
        }
        return list;
    }

    /** A trips-banner notice opening a screen of the app (homePageMessage is itself JSON text). */
    private static JsonObject notice(StandInServer s, String id, String orderNo, String memRole, String title, String screen, JsonObject extras) {
        JsonObject link = s.obj("className", screen);
        link.add("propertys", extras);
        return s.obj("homePageMessage", s.obj("messageId", id, "orderNo", orderNo, "memRole", memRole, "title", title, "priority", "1").toString(),
                "nativeProperties", link.toString());
    }

    /** The notices the user closed. */
    private static JsonArray closed(JsonObject user) {
        if (!user.has("closedNotices")) {
            user.add("closedNotices", new JsonArray());
        }
        return user.getAsJsonArray("closedNotices");
    }

    /**
     * A voucher for the other pay kinds: an order's deposit ("deposit", its depositAmount), the
     * owner's debt ("owe", the user's oweAmount) or goods on sale (couponSale, payLongRentPlusFee:
     * the goodsId of payGoods); an unpaid one of the same kind and subject is paid again.
     */
    private static JsonObject otherVoucher(StandInServer s, StandInServer.Req r, JsonObject user, String kind, String orderNo) throws StandInServer.Reply {
        String subject, amount;
        if (kind.equals("deposit")) {
            JsonObject order = ownOrder(s, r, true, orderNo);
            subject = orderNo;
            amount = str(order, "depositAmount");
        } else if (kind.equals("owe")) {
            subject = str(user, "memNo");
            amount = str(user, "oweAmount");
        } else {
            JsonObject goods = s.find("payGoods", "goodsId", r.need("goodsId"));
            if (goods == null || !str(goods, "payKind").equals(kind)) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "商品不存在");
            }
            subject = str(goods, "goodsId");
            amount = str(goods, "amount");
        }
        if (amount.isEmpty() || new BigDecimal(amount).signum() <= 0) {
            throw new StandInServer.Reply(StandInServer.BAD_PARAM, "没有待支付的费用");
        }
        for (JsonObject v : s.all("payVouchers", "memNo", str(user, "memNo"))) {
            if (str(v, "payKind").equals(kind) && str(v, "orderNo").equals(subject) && str(v, "status").equals("UNPAID")) {
                return v;
            }
        }
        JsonObject voucher = s.obj("guid", "PV" + subject + kind + s.table("payVouchers").size(), "orderNo", subject,
                "memNo", str(user, "memNo"), "amount", amount, "businessType", "40", "status", "UNPAID", "payKind", kind);
        s.table("payVouchers").add(voucher);
        return voucher;
    }

    /** Both sides' fuel and mileage records of the order, editable unless it was cancelled. */
    static JsonObject oilInfo(StandInServer s, JsonObject order) {
        JsonObject info = s.obj("electricType", "", "titeTxt", "交接车时请核对里程和油量");
        for (String type : new String[]{"1", "2"}) {
            JsonObject vo = order.has("oil" + type) ? order.getAsJsonObject("oil" + type).deepCopy() : s.obj();
            vo.addProperty("isAllowEdit", flagOf(order).equals("3") ? "0" : "1");
            vo.addProperty("oilScaleDenominator", "16");
            info.add(type.equals("1") ? "takeMileageOilInfoVo" : "returnMileageOilInfoVo", vo);
        }
        return info;
    }

    /** The car came back with less fuel than it left with. */
    static boolean oilShort(JsonObject order) {
        return scale(order, "oil2") < scale(order, "oil1");
    }

    private static int scale(JsonObject order, String side) {
        String v = str(order.getAsJsonObject(side), "oilScale");
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** The order's latest pay voucher of this kind ("" the rent), or null. */
    static JsonObject voucher(StandInServer s, String orderNo, String kind) {
        JsonObject found = null;
        for (JsonObject v : s.all("payVouchers", "orderNo", orderNo)) {
            if (str(v, "payKind").equals(kind)) {
                found = v;
            }
        }
        return found;
    }

    /** The renter's unpaid supplements, one row per order; a paid voucher of several settles each. */
    static List<JsonObject> supplements(StandInServer s, JsonObject user) {
        List<JsonObject> mine = s.all("payVouchers", "memNo", str(user, "memNo"));
        List<String> settled = new ArrayList<>();
        for (JsonObject v : mine) {
            if (str(v, "payKind").equals("backPay") && str(v, "status").equals("PAID")) {
                settled.addAll(Arrays.asList(str(v, "orderNo").split(",")));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : mine) {
            if (str(v, "payKind").equals("backPay") && str(v, "status").equals("UNPAID") && !str(v, "orderNo").contains(",")
                    && !settled.contains(str(v, "orderNo"))) {
                out.add(v);
            }
        }
        return out;
    }

    /** A supplement in whole yuan, as the supplement page adds them up. */
    static String yuan(JsonObject voucher) {
        return new BigDecimal(str(voucher, "amount")).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** The user's pay ways in order: the saved order, then the channels and other pay ways not in it. */
    static List<String> paySequence(StandInServer s, JsonObject user) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : user.has("paySequence") ? user.getAsJsonArray("paySequence") : new JsonArray()) {
            ids.add(e.getAsString());
        }
        for (JsonElement e : s.table("payChannels")) {
            if (!ids.contains(str(e.getAsJsonObject(), "channelCode"))) {
                ids.add(str(e.getAsJsonObject(), "channelCode"));
            }
        }
        for (JsonElement e : s.table("payWays")) {
            if (!ids.contains(str(e.getAsJsonObject(), "code"))) {
                ids.add(str(e.getAsJsonObject(), "code"));
            }
        }
        return ids;
    }

    /** The virtual number that reaches this mobile for this order. */
    public static String virtualNumber(String orderNo, String mobile) {
        return String.format("170%08d", ((orderNo + "/" + mobile).hashCode() & 0x7fffffff) % 100000000);
    }

    private static JsonObject claimOrder(StandInServer s, StandInServer.Req r) throws StandInServer.Reply {
        return ownOrder(s, r, !"2".equals(r.need("userType")));
    }

    private static void claimAllowed(JsonObject order) throws StandInServer.Reply {
        if (!str(order, "status").equals("renting") && !str(order, "status").equals("finished")) {
            throw new StandInServer.Reply(StandInServer.BAD_PARAM, "该订单暂不能申报事故");
        }
    }

    private static JsonArray claims(JsonObject order) {
        if (!order.has("claims")) {
            order.add("claims", new JsonArray());
        }
        return order.getAsJsonArray("claims");
    }

    /** The code of this type that the order's showing side sees (its detail page's QR code). */
    public static String code(String orderNo, String type) {
        return String.format("%06d", ((orderNo + "/" + type).hashCode() & 0x7fffffff) % 1000000);
    }

    /** The order named by orderNo, as the token's user's rental (renter) or sale (owner). */
    static JsonObject ownOrder(StandInServer s, StandInServer.Req r, boolean renter) throws StandInServer.Reply {
        return ownOrder(s, r, renter, r.need("orderNo"));
    }

    static JsonObject ownOrder(StandInServer s, StandInServer.Req r, boolean renter, String orderNo) throws StandInServer.Reply {
        for (JsonObject order : StartApi.orders(s, r.user(), renter)) {
            if (str(order, "orderNo").equals(orderNo)) {
                return order;
            }
        }
        throw new StandInServer.Reply(StandInServer.BAD_PARAM, "订单不存在");
    }

    /**
     * The order's progress step: 1 waiting for the owner to accept it, 4 to be picked up, 5 out
     * (the pick-up code was scanned), 6 finished, 7 cancelled.
     */
    static String current(JsonObject order, Set<String> scanned) {
        String status = str(order, "status");
        return status.equals("finished") ? "6" : status.equals("canceled") ? "7" : status.equals("toAccept") ? "1"
                : scanned.contains(str(order, "orderNo") + "/1") ? "5" : "4";
    }

    /** The renter may cancel an order not yet picked up: waiting for the owner (1) or to be picked up (4). */
    static boolean cancellable(JsonObject order, Set<String> scanned) {
        return current(order, scanned).matches("[14]");
    }

    static JsonArray steps(StandInServer s) {
        JsonArray steps = new JsonArray();
        for (String[] step : new String[][]{{"1", "待接单"}, {"4", "待取车"}, {"5", "租车中"}, {"6", "已完成"}}) {
            steps.add(s.obj("status", step[0], "statusText", step[1]));
        }
        return steps;
    }

    static String flagOf(JsonObject order) {
        String status = str(order, "status");
        return status.equals("finished") ? "2" : status.equals("canceled") ? "3" : "1";
    }

    private static JsonObject rentEntity(StandInServer s, JsonObject order) {
        JsonObject car = s.find("cars", "carNo", str(order, "carNo"));
        String flag = flagOf(order);
        JsonArray buttons = new JsonArray();
        buttons.add(s.obj("buttonName", "查看订单", "buttonType", "2"));
        if (!flag.equals("3")) {
            buttons.add(s.obj("buttonName", "查看合同", "buttonType", "15"));
            buttons.add(s.obj("buttonName", "合同发邮箱", "buttonType", "14"));
        }
        if (flag.equals("2")) {
            buttons.add(s.obj("buttonName", "再次预订", "buttonType", "4"));
        }
        for (JsonObject v : supplements(s, s.find("users", "memNo", str(order, "renterMemNo")))) {
            if (str(v, "orderNo").equals(str(order, "orderNo"))) {
                buttons.add(s.obj("buttonName", "去补付", "buttonType", "9"));
            }
        }
        JsonObject city = s.find("cities", "code", str(car, "cityCode"));
        // The list's code for an order waiting for the renter's verification is "10".
        String status = str(order, "status").equals("unverified") ? "10" : str(order, "status");
        return s.obj(
                "transInfoVo", s.obj("orderNo", str(order, "orderNo"), "status", status, "cityName", str(city, "name"),
                        "statusText", flag.equals("2") ? "已完成" : flag.equals("3") ? "已取消"
                                : str(order, "status").equals("toAccept") ? "待接单" : "进行中"),
                "getReturnCarVo", times(s, order),
                "carInfoVo", s.obj("carNo", str(car, "carNo"), "plateNum", str(car, "plateNum"),
                        "brandInfo", str(car, "brandTxt") + " " + str(car, "typeTxt")),
                "buttonList", buttons);
    }

    /** The order's pick-up and return times (yyyyMMddHHmmss) and its length in days. */
    static JsonObject times(StandInServer s, JsonObject order) {
        long days = 0;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
            long ms = f.parse(str(order, "revertTime")).getTime() - f.parse(str(order, "rentTime")).getTime();
            days = (ms + 86399999L) / 86400000L;
        } catch (java.text.ParseException e) {
            // no rental times: no length
        }
        return s.obj("getCarTimeText", str(order, "rentTime"), "returnCarTimeText", str(order, "revertTime"),
                "useTimeText", days > 0 ? days + "天" : "");
    }

    /**
     * The order's times and its pick-up and return places: those the owner set on the order, else
     * the centre of the car's city (as the address change page starts from).
     */
    static JsonObject places(StandInServer s, JsonObject order) {
        JsonObject city = s.find("cities", "code", str(s.find("cars", "carNo", str(order, "carNo")), "cityCode"));
        JsonObject places = times(s, order);
        places.addProperty("rentTimeText", str(order, "rentTime"));
        places.addProperty("revertTimeText", str(order, "revertTime"));
        for (String[] way : new String[][]{{"getCarAddressText", "srvGetLon", "srvGetLat"}, {"returnCarAddressText", "srvReturnLon", "srvReturnLat"}}) {
            places.addProperty(way[0], order.has(way[0]) ? str(order, way[0]) : str(city, "detail"));
            places.addProperty(way[1], order.has(way[1]) ? str(order, way[1]) : str(city, "lon"));
            places.addProperty(way[2], order.has(way[2]) ? str(order, way[2]) : str(city, "lat"));
        }
        return places;
    }

    /**
     * One row of the owner's list: an order waiting for the owner offers to accept it, one whose
     * car the renter gave back (return code scanned) to confirm the return.
     */
    private static JsonObject entity(StandInServer s, JsonObject order, Set<String> scanned) {
        JsonObject car = s.find("cars", "carNo", str(order, "carNo"));
        JsonObject renter = s.find("users", "memNo", str(order, "renterMemNo"));
        String flag = flagOf(order), step = current(order, scanned);
        JsonArray buttons = new JsonArray();
        if (step.equals("1")) {
            buttons.add(s.obj("buttonName", "接受订单", "buttonType", "1"));
        } else if (step.equals("5") && scanned.contains(str(order, "orderNo") + "/2")) {
            buttons.add(s.obj("buttonName", "确认还车", "buttonType", "3"));
        }
        return s.obj(
                "transBasicInfo", s.obj("orderNo", str(order, "orderNo"), "orderNoText", "订单号 " + str(order, "orderNo"),
                        "status", str(order, "status"), "statusText", flag.equals("2") ? "已完成" : flag.equals("3") ? "已取消"
                                : step.equals("1") ? "待接单" : "进行中"),
                "getReturnCarBasicInfo", places(s, order),
                "buttonInfoList", buttons,
                "carBasicInfo", s.obj("carNo", str(car, "carNo"), "plateNum", str(car, "plateNum"),
                        "brandInfo", str(car, "brandTxt") + " " + str(car, "typeTxt"),
                        "picPath", car.has("picture") ? s.abs(str(car, "picture")) : ""),
                "renterBasicInfo", s.obj("renterName", renter == null ? "" : str(renter, "nickName")),
                "earningsInfo", s.obj("earnings", str(order, "amount"), "earningsText", "预计收益"));
    }
}
