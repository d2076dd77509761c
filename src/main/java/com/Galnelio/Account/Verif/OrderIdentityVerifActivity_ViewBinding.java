/*
 * ButterKnife binder for OrderIdentityVerifActivity. The constructor looks up each bound view by
 * id under a root view and assigns it to the matching activity field. unbind clears those fields
 * and the binder's own reference, and it can run only once.
 */
package com.Galnelio.Account.Verif;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class OrderIdentityVerifActivity_ViewBinding implements Unbinder {
  private OrderIdentityVerifActivity target;

  /**
   * Uses the window decor view as the root, so the content view must be set before binding.
   */
  public OrderIdentityVerifActivity_ViewBinding(OrderIdentityVerifActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderIdentityVerifActivity_ViewBinding(OrderIdentityVerifActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.leftButtonIcon = Utils.findRequiredViewAsType(source, R.id.left_button_icon, "field 'leftButtonIcon'", ImageView.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.showCountDown = Utils.findRequiredViewAsType(source, R.id.showCountDown, "field 'showCountDown'", TextView.class);
    target.OrderIdentityVerificationButton = Utils.findRequiredViewAsType(source, R.id.order_identity_verification_button, "field 'OrderIdentityVerificationButton'", TextView.class);
    target.IdentityVerificationCancel = Utils.findRequiredViewAsType(source, R.id.identity_verification_cancel, "field 'IdentityVerificationCancel'", TextView.class);
    target.identity_verification_cancel_layout = Utils.findRequiredViewAsType(source, R.id.identity_verification_cancel_layout, "field 'identity_verification_cancel_layout'", LinearLayout.class);
    target.showCountDownText = Utils.findRequiredViewAsType(source, R.id.showCountDownText, "field 'showCountDownText'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderIdentityVerifActivity target = this.target;
    // A second unbind throws; target is cleared first, so the binder stops holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButtonIcon = null;
    target.titleBackG = null;
    target.showCountDown = null;
    target.OrderIdentityVerificationButton = null;
    target.IdentityVerificationCancel = null;
    target.identity_verification_cancel_layout = null;
    target.showCountDownText = null;
  }
}
