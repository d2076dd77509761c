/*
 * Stand-in front server, deposit pre-authorisation (part of StandInServer): trade/deposit/
 * getPreAuthVoucherNo issues the freeze voucher for the renter's order whose deposit is to be held
 * (its "depositAmount"); the gateway's freeze (SignApi, com.alphapay.freeze.apply) then hands the
 * channel its freeze string. An order with no deposit to hold gets no voucher.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.google.gson.JsonObject;

final class FreezeApi {

    private FreezeApi() {
    }

    static void register(StandInServer s) {
        s.path("trade/deposit/getPreAuthVoucherNo", r -> {
            JsonObject order = OrderApi.ownOrder(s, r, true, r.need("rentOrderNo"));
            String deposit = str(order, "depositAmount");
            if (deposit.isEmpty()) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "该订单无需冻结押金");
            }
            return s.obj("orderVoucherNo", "FV" + str(order, "orderNo"), "amount", deposit);
        });
    }
}
