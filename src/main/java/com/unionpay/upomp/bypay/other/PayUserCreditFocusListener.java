/*
 * Updates the credit payment screen as focus moves between its fields. Each focused view sets an
 * index in the activity: 0 for expiry, 1 for CVN, 2 for password, and 3 for the mobile and code
 * views. The month and year views also open their context menu, the CVN view shows a hint, and the
 * password placeholder is swapped for the real input. Two trigger views mark the panel as shown
 * and add a view from Utils.createCvnView to the panel container, then refresh the layout.
 */
package com.unionpay.upomp.bypay.other;

import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class PayUserCreditFocusListener implements View.OnFocusChangeListener{
	private final PayUserCreditActivity activity;
	
	public PayUserCreditFocusListener(PayUserCreditActivity activity){
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean hasFocus) {
        if (((view == PayUserCreditActivity.getMonthView(this.activity)) && (view.isFocused())) || ((view == PayUserCreditActivity.getYearView(this.activity)) && (view.isFocused())))
        {
          PayUserCreditActivity.setFocusIndex(this.activity, 0);
          // showContextMenu opens the menu as soon as month or year gains focus, without a long
          // press.
          view.showContextMenu();
        }
        // This check starts a separate else-if chain. Its branches act only when isFocused() is
        // true, so losing focus changes nothing.
        if ((view == PayUserCreditActivity.getExpiryView(this.activity)) && (view.isFocused()))
        {
          PayUserCreditActivity.setFocusIndex(this.activity, 0);
        } else if ((view == PayUserCreditActivity.getCvnView(this.activity)) && (view.isFocused()))
        {
          PayUserCreditActivity.setFocusIndex(this.activity, 1);
          // The hint uses PayGlobals.currentContext and currentActivity rather than this
          // listener's activity, so it is shown on whichever activity those globals point to.
          Utils.showHint(PayGlobals.currentContext, PayGlobals.currentActivity.findViewById(Utils.getResourceId(Utils.packageName, "id", "btn_cvn2_content_credit")), Utils.getResourceId(Utils.packageName, "id", "btn_cvn2_content_credit"), 3, true, null, null, this.activity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_utils_cvn2_hint")));
        }else if ((view == PayUserCreditActivity.getPswEdit(this.activity)) && (view.isFocused()))
        {
          PayUserCreditActivity.setFocusIndex(this.activity, 2);
        }
        else if ((view == PayUserCreditActivity.getPswPlaceholder()) && (view.isFocused()))
        {
          // The index is set before the swap here. The placeholder is hidden and the input shown
          // before switchView is called.
          PayUserCreditActivity.setFocusIndex(this.activity, 2);
          PayUserCreditActivity.getPswPlaceholder().setVisibility(View.GONE);
          PayUserCreditActivity.getPswInput().setVisibility(View.VISIBLE);
          Utils.switchView(PayUserCreditActivity.getPswPlaceholder(), PayUserCreditActivity.getPswInput());
        }
        else if (((view == PayUserCreditActivity.getMobileEdit(this.activity)) && (view.isFocused())) || ((view == PayUserCreditActivity.getCodeView(this.activity)) && (view.isFocused())))
        {
          PayUserCreditActivity.setFocusIndex(this.activity, 3);

        } else if ((view == PayUserCreditActivity.getExpiryPanelTrigger(this.activity)) && (view.isFocused()))
        {
          // Each time this trigger gains focus, another view from createCvnView is added to the
          // container.
          PayUserCreditActivity.setPanelShown(this.activity, true);
          PayUserCreditActivity.setFocusIndex(this.activity, 0);
          PayUserCreditActivity.getPanelContainer(this.activity).addView(Utils.createCvnView(this.activity));
          Utils.refreshLayout();
        } else if ((view == PayUserCreditActivity.getCvnPanelTrigger(this.activity)) && (view.isFocused()))
        {
          PayUserCreditActivity.setPanelShown(this.activity, true);
          PayUserCreditActivity.setFocusIndex(this.activity, 1);
          PayUserCreditActivity.getPanelContainer(this.activity).addView(Utils.createCvnView(this.activity));
          // The CVN trigger differs from the expiry trigger only in setting index 1.
          Utils.refreshLayout();
        }
	}
}
