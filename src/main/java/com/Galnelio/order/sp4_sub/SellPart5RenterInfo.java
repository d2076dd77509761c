/*
 * Fills the owner's driver list from transAdditionalDriverList, using the getters of mRenterInfo
 * for each entry's name, self flag and ID card. Each setData rebuilds the rows from scratch.
 */
package com.Galnelio.order.sp4_sub;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.order.SellProgress4Activity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The renter's drivers for this order (transAdditionalDriverList): one row each with name and ID
 * card, the renter himself marked 本人. Hidden when the list is empty.
 */
public class SellPart5RenterInfo {
    private SellProgress4Activity mAct;
    private LinearLayout driver_list_ll;

    public SellPart5RenterInfo(SellProgress4Activity activity, View root) {
        mAct = activity;
        driver_list_ll = root.findViewById(R.id.driver_list_ll);
    }

    public void setData(OrderDetailsOfOwerParser data) {
        // Removes the old rows first, so calling setData again replaces the rows instead of adding
        // to them.
        driver_list_ll.removeAllViews();
        JSONArray drivers = data.mRenterInfo.transAdditionalDriverList;
        // A null array adds no rows.
        for (int i = 0; drivers != null && i < drivers.length(); i++) {
            JSONObject driver = drivers.optJSONObject(i);
            // Entries that are not JSON objects are skipped and get no row.
            if (driver == null) {
                continue;
            }
            TextView row = new TextView(mAct);
            // Example: a driver who is the renter gives "name（本人）" then a full-width space and the
            // ID card.
            row.setText(data.mRenterInfo.get_driverName(driver) + (data.mRenterInfo.get_isSelf(driver) ? "（本人）" : "")
                    + "　" + data.mRenterInfo.get_idCard(driver));
            driver_list_ll.addView(row);
        }
        // The visibility is decided by the rows actually added, so an array holding only skipped
        // entries also hides the list.
        driver_list_ll.setVisibility(driver_list_ll.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
