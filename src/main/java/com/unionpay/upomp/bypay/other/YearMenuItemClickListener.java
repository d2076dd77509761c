/*
 * Records the year chosen from a menu whose item ids are offsets from the current year, then masks
 * the year field.
 */
package com.unionpay.upomp.bypay.other;

import android.view.MenuItem;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;

import java.util.Date;

public class YearMenuItemClickListener implements MenuItem.OnMenuItemClickListener
{
	final PayUserCreditActivity activity;
	
	public YearMenuItemClickListener(PayUserCreditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item)
	{
		PayGlobals.selectedYearIndex = item.getItemId();

		for (int i = 0; i < 20; i++)
		{
			// An id from 0 to 19 gives the current year plus that offset, since getYear counts
			// from 1900; id 2, for example, yields the current year plus 2. Other ids leave
			// selectedYearText unchanged.
			if (i == PayGlobals.selectedYearIndex)
			{
				PayGlobals.selectedYearText = "" + (new Date().getYear() + 1900 + i);
				break;
			}
		}

		PayUserCreditActivity.getYearView(activity).setText("**");
		// Returning false lets normal menu handling continue.
		return false;
	}
}
