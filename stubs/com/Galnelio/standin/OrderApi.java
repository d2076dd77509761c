/*
 * Stand-in front server, orders (part of StandInServer): the owner's order list and one row of it,
 * a car's live place, and the pick-up / return codes of an order (type 1 pick-up, shown by the
 * renter and scanned by the owner; type 2 return, shown by the owner and scanned by the renter).
 * An order's codes come from its number; which were scanned is kept in memory like the rest of
 * the server's changes.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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
                list.add(entity(s, orders.get(i)));
            }
            JsonArray cars = new JsonArray();
            for (JsonObject car : s.all("cars", "ownerMemNo", str(user, "memNo"))) {
                cars.add(s.obj("carNo", str(car, "carNo"), "carBrand", str(car, "brandTxt"), "carType", str(car, "typeTxt"),
                        "plateNum", str(car, "plateNum")));
            }
            return s.obj("ownerTransListInfoList", list, "count", "" + orders.size(),
                    "totalPage", "" + (orders.size() + pageSize - 1) / pageSize, "ownerCarInfoList", cars);
        });

        // One order of the owner's list, its sections at the top level.
        s.path("v52/trans/list/refresh", r -> entity(s, ownOrder(s, r, false)));

        s.path("v52/trans/updateRed/owner", r -> {
            r.user();
            return s.obj();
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
    }

    /** The code of this type that the order's showing side sees (its detail page's QR code). */
    public static String code(String orderNo, String type) {
        return String.format("%06d", ((orderNo + "/" + type).hashCode() & 0x7fffffff) % 1000000);
    }

    /** The order named by orderNo, as the token's user's rental (renter) or sale (owner). */
    static JsonObject ownOrder(StandInServer s, StandInServer.Req r, boolean renter) throws StandInServer.Reply {
        String orderNo = r.need("orderNo");
        for (JsonObject order : StartApi.orders(s, r.user(), renter)) {
            if (str(order, "orderNo").equals(orderNo)) {
                return order;
            }
        }
        throw new StandInServer.Reply(StandInServer.BAD_PARAM, "订单不存在");
    }

    static String flagOf(JsonObject order) {
        String status = str(order, "status");
        return status.equals("finished") ? "2" : status.equals("canceled") ? "3" : "1";
    }

    private static JsonObject entity(StandInServer s, JsonObject order) {
        JsonObject car = s.find("cars", "carNo", str(order, "carNo"));
        JsonObject renter = s.find("users", "memNo", str(order, "renterMemNo"));
        String flag = flagOf(order);
        return s.obj(
                "transBasicInfo", s.obj("orderNo", str(order, "orderNo"), "orderNoText", "订单号 " + str(order, "orderNo"),
                        "status", str(order, "status"), "statusText", flag.equals("2") ? "已完成" : flag.equals("3") ? "已取消" : "进行中"),
                "carBasicInfo", s.obj("carNo", str(car, "carNo"), "plateNum", str(car, "plateNum"),
                        "brandInfo", str(car, "brandTxt") + " " + str(car, "typeTxt")),
                "renterBasicInfo", s.obj("renterName", renter == null ? "" : str(renter, "nickName")),
                "earningsInfo", s.obj("earnings", str(order, "amount"), "earningsText", "预计收益"));
    }
}
