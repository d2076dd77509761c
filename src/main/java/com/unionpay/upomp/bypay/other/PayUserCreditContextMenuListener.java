/*
 * Fills the context menu with twelve entries whose item ids and order are their index, labelled
 * from PayGlobals.monthLabels and routed to the activity's menuListener.
 */
package com.unionpay.upomp.bypay.other;

import android.view.ContextMenu;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class PayUserCreditContextMenuListener implements View.OnCreateContextMenuListener
{
	final PayUserCreditActivity activity;
	
	public PayUserCreditContextMenuListener(PayUserCreditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		for (int i = 0; i < 12; i++)
		{
			menu.setHeaderTitle(activity.getResources().getString(Utils.getResourceId(Utils.packageName,
			                    "string", "upomp_bypay_pay_it_selectmm")));
			// The item id is the index 0 to 11, which the click listener receives; monthLabels
			// must hold at least twelve entries or this throws.
			menu.add(0, i, i, PayGlobals.monthLabels[i])
			    .setOnMenuItemClickListener(activity.menuListener);
		}
	}

}
