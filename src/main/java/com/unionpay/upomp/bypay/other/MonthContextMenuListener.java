/*
 * Builds the context menu for choosing a card's expiry month: twelve items, each with its position
 * as item id and order, titled from PayGlobals.monthNames and wired to the activity's
 * menuClickListener, so a click handler can read the month index from getItemId().
 */
package com.unionpay.upomp.bypay.other;

import android.view.ContextMenu;
import android.view.View;

import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class MonthContextMenuListener implements
		android.view.View.OnCreateContextMenuListener {
	final AuthBindCardActivity activity;

	public MonthContextMenuListener(AuthBindCardActivity apba) {
		this.activity = apba;
	}

	@Override
	public void onCreateContextMenu(ContextMenu contextmenu, View view,
			android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {

		// Runs for indexes 0 to 11, so PayGlobals.monthNames must hold at least twelve entries or
		// the add call throws.
		for (int i = 0; i < 12; i++) {
			contextmenu
					.setHeaderTitle(activity.getResources().getString(
							Utils.getResourceId(Utils.resourcePackage, "string",
									"upomp_bypay_pay_it_selectmm")));

			contextmenu.add(0, i, i, PayGlobals.monthNames[i])
					.setOnMenuItemClickListener(activity.menuClickListener);
		}
	}

}
