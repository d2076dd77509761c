/*
 * Builds a twelve-item context menu for the credit-card binding screen. It uses a header taken
 * from a string resource and labels taken from PayGlobals.menuItems, and wires each item to the
 * activity's menuListener.
 */
package com.unionpay.upomp.bypay.other;

import android.view.ContextMenu;
import android.view.View;

import com.unionpay.upomp.bypay.activity.OnUserBindCardCreditActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class CreditExpiryMenuListener implements View.OnCreateContextMenuListener{
	private final OnUserBindCardCreditActivity activity;
	public CreditExpiryMenuListener(OnUserBindCardCreditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		for (int i=0;i<12;i++)
	      {
	        menu.setHeaderTitle(this.activity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_pay_it_selectmm")));
	        // Item id and order both equal i, so the listener sees ids 0 to 11. menuItems must
	        // hold at least twelve entries.
	        menu.add(0, i, i, PayGlobals.menuItems[i]).setOnMenuItemClickListener(this.activity.menuListener);
	      }
	}

}
