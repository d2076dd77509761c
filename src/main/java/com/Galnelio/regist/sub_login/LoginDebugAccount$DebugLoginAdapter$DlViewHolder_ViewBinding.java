/*
 * Fills the three view fields of a debug-account row holder from its item view, and clears them
 * again on unbind.
 */
package com.Galnelio.regist.sub_login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class LoginDebugAccount$DebugLoginAdapter$DlViewHolder_ViewBinding implements Unbinder {
  private LoginDebugAccount.DebugLoginAdapter.DlViewHolder target;

  public LoginDebugAccount$DebugLoginAdapter$DlViewHolder_ViewBinding(
      LoginDebugAccount.DebugLoginAdapter.DlViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // the view is of a different type.
    target.restrict_name = Utils.findRequiredViewAsType(source, R.id.restrict_name, "field 'restrict_name'", TextView.class);
    target.iv_restrict_note = Utils.findRequiredViewAsType(source, R.id.iv_restrict_note, "field 'iv_restrict_note'", ImageView.class);
    target.restrict_value = Utils.findRequiredViewAsType(source, R.id.restrict_value, "field 'restrict_value'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginDebugAccount.DebugLoginAdapter.DlViewHolder target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.restrict_name = null;
    target.iv_restrict_note = null;
    target.restrict_value = null;
  }
}
