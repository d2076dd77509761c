/*
 * Reacts to focus moving between the password-change fields. It records the focused field in the
 * activity as an index from 0 to 3. For each of the three password buttons, it also shows a hint
 * through Utils.showHint using that field's hint string. The old and new password hints receive
 * the following password button, while the confirmation hint receives the mobile field in a
 * different argument slot. The first three branches return right after handling, so no later check
 * runs.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.bypay.activity.changePswActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class ChangePswFocusListener implements View.OnFocusChangeListener{
	private final changePswActivity activity;
	
	public ChangePswFocusListener(changePswActivity activity){
		this.activity = activity;
	}
	
	public void onFocusChange(View view, boolean hasFocus){
    	Intent intent = new Intent();
      if ((view == changePswActivity.getOldPswButton()) && (view.isFocused()))
      {
        changePswActivity.setFocusIndex(this.activity, 0);
        // The button is looked up by resource id in this activity, and the same id is also passed
        // on its own as a separate argument.
        Utils.showHint(this.activity, this.activity.findViewById(Utils.getResourceId(Utils.packageName, "id", "btn_userpass_old_change_psw")), Utils.getResourceId(Utils.packageName, "id", "btn_userpass_old_change_psw"), 12, true, null, changePswActivity.getNewPswButton(), this.activity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_editpassactivity_inputoldpsw_hint")));
        return;
      }
      if ((view == changePswActivity.getNewPswButton()) && (view.isFocused()))
      {
        changePswActivity.setFocusIndex(this.activity, 1);
        Utils.showHint(this.activity, this.activity.findViewById(Utils.getResourceId(Utils.packageName, "id", "btn_userpass_new_change_psw")), Utils.getResourceId(Utils.packageName, "id", "btn_userpass_new_change_psw"), 12, true, null, changePswActivity.getRePswButton(), this.activity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_utils_inputnewpsw_hint")));

        return;
      }
      if ((view == changePswActivity.getRePswButton()) && (view.isFocused()))
      {
        changePswActivity.setFocusIndex(this.activity, 2);
        // For the confirmation field, the mobile edit goes where the other two branches pass null,
        // and null goes where they pass the next button.
        Utils.showHint(this.activity, this.activity.findViewById(Utils.getResourceId(Utils.packageName, "id", "btn_userpass_re_change_psw")), Utils.getResourceId(Utils.packageName, "id", "btn_userpass_re_change_psw"), 12, true, changePswActivity.getMobileEdit(), null, this.activity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_utils_inputenternewpsw_hint")));
        return;
      }
      if (((view == changePswActivity.getMobileEdit()) && (view.isFocused())) || ((view == changePswActivity.getCodeView(this.activity)) && (view.isFocused())))
      {
        // The mobile field and the code view share index 3, and neither of them shows a hint.
        changePswActivity.setFocusIndex(this.activity, 3);

      }
	}
}
