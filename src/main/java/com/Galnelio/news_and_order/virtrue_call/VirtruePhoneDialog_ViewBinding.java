/*
 * Binds the five top-level views of the call dialog layout to the dialog's fields and nulls them
 * on unbind. show() binds with the inflated layout as the source, so lookups run against that view
 * rather than a window.
 */
package com.Galnelio.news_and_order.virtrue_call;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class VirtruePhoneDialog_ViewBinding implements Unbinder {
  private VirtruePhoneDialog target;

  @UiThread
  public VirtruePhoneDialog_ViewBinding(VirtruePhoneDialog target) {
    // Uses the target's own window decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VirtruePhoneDialog_ViewBinding(VirtruePhoneDialog target, View source) {
    this.target = target;

    // close_dlg and call_by_otherPhone are looked up as plain View, so any view type fits them.
    target.close_dlg = Utils.findRequiredView(source, R.id.close_dlg, "field 'close_dlg'");
    target.dlg_title = Utils.findRequiredViewAsType(source, R.id.dlg_title, "field 'dlg_title'", TextView.class);
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.contactListView, "field 'contactListView'", RecyclerView.class);
    target.call_by_regPhone = Utils.findRequiredViewAsType(source, R.id.call_by_regPhone, "field 'call_by_regPhone'", TextView.class);
    target.call_by_otherPhone = Utils.findRequiredView(source, R.id.call_by_otherPhone, "field 'call_by_otherPhone'");
  }

  @Override
  public void unbind() {
    VirtruePhoneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_dlg = null;
    target.dlg_title = null;
    target.contactListView = null;
    target.call_by_regPhone = null;
    target.call_by_otherPhone = null;
  }
}
