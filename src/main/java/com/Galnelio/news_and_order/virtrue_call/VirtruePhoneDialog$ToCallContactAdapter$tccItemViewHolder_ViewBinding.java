/*
 * Binds the five views of one contact item in the call dialog's horizontal list to its holder's
 * fields by resource id, and clears them again on unbind. The holder's constructor triggers this
 * binding, so the fields are ready before onBindViewHolder uses them.
 */
package com.Galnelio.news_and_order.virtrue_call;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class VirtruePhoneDialog$ToCallContactAdapter$tccItemViewHolder_ViewBinding implements Unbinder {
  private VirtruePhoneDialog.ToCallContactAdapter.tccItemViewHolder target;

  @UiThread
  public VirtruePhoneDialog$ToCallContactAdapter$tccItemViewHolder_ViewBinding(VirtruePhoneDialog.ToCallContactAdapter.tccItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the item layout or the view is not of
    // the given class, so the layout and the field types must stay in step.
    target.user_photo_bkg = Utils.findRequiredViewAsType(source, R.id.user_photo_bkg, "field 'user_photo_bkg'", RCRelativeLayout.class);
    target.user_photo = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'user_photo'", RCImageView.class);
    target.choosed_icon = Utils.findRequiredViewAsType(source, R.id.choosed_icon, "field 'choosed_icon'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_depict = Utils.findRequiredViewAsType(source, R.id.user_depict, "field 'user_depict'", TextView.class);
  }

  @Override
  public void unbind() {
    VirtruePhoneDialog.ToCallContactAdapter.tccItemViewHolder target = this.target;
    // A second unbind throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_photo_bkg = null;
    target.user_photo = null;
    target.choosed_icon = null;
    target.user_name = null;
    target.user_depict = null;
  }
}
