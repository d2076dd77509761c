/*
 * Handles a click in the expiry-year menu. The clicked item's id is stored as the year index, the
 * matching four-digit year (current year plus index) is stored as text, and the year view is
 * updated.
 */
package com.unionpay.upomp.bypay.other;

import android.view.MenuItem;

import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;

import java.util.Date;

public class YearMenuItemClickListener2 implements MenuItem.OnMenuItemClickListener {
	final AuthBindCardActivity activity;

	public YearMenuItemClickListener2(AuthBindCardActivity apba) {
		this.activity = apba;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuitem) {
		PayGlobals.selectedYearIndex = menuitem.getItemId();
		// For current year Y, index 3 gives "Y+3". Date.getYear counts from 1900, so 1900 is
		// added. Ids outside 0–19 leave selectedYearText unchanged.
		for (int i = 0; i < 20; i++) {
			if (i == PayGlobals.selectedYearIndex) {
				PayGlobals.selectedYearText = "" + (new Date().getYear() + 1900 + i);
				break;
			}
		}
		AuthBindCardActivity.getYearView(activity).setText(
				"**");
		// Returning false leaves the click unconsumed, so normal menu handling continues.
		return false;
	}

}
