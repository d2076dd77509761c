/*
 * Stand-in gateway, the actions MagicCube cards send from their taps (part of StandInServer; the
 * card back end cannot be had): a coupon a card hands out (table cardCoupons: couponId, title,
 * stock). Each claim takes one from the stock and answers the label the card shows; none left is
 * refused.
 */
package com.Galnelio.standin;

import com.google.gson.JsonObject;

final class WukongCardApi {

    private WukongCardApi() {
    }

    static void register(StandInServer s) {
        s.action("wukong.coupon.claim", r -> {
            JsonObject coupon = s.find("cardCoupons", "couponId", r.need("couponId"));
            if (coupon == null) {
                throw new StandInServer.Reply("" + StandInServer.GW_BAD_PARAM, "券不存在");
            }
            synchronized (coupon) {
                int stock = coupon.get("stock").getAsInt();
                if (stock <= 0) {
                    throw new StandInServer.Reply("" + StandInServer.GW_BAD_PARAM, "券已领完");
                }
                coupon.addProperty("stock", stock - 1);
                return s.obj("label", "已领取" + StandInServer.str(coupon, "title") + "，剩余 " + (stock - 1) + " 张");
            }
        });
    }
}
