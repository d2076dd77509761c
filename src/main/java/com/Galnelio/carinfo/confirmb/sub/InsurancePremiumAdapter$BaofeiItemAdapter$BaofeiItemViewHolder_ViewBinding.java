/*
 * Binds and releases the three views of a detail-row holder for ButterKnife. The constructor looks
 * up the text, the icon and the divider by id in the inflated row and stores them in the holder's
 * fields. unbind sets those fields back to null.
 */
package com.Galnelio.carinfo.confirmb.sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class InsurancePremiumAdapter$BaofeiItemAdapter$BaofeiItemViewHolder_ViewBinding implements Unbinder {
  private InsurancePremiumAdapter.BaofeiItemAdapter.BaofeiItemViewHolder target;

  @UiThread
  public InsurancePremiumAdapter$BaofeiItemAdapter$BaofeiItemViewHolder_ViewBinding(
      InsurancePremiumAdapter.BaofeiItemAdapter.BaofeiItemViewHolder target, View source) {
    this.target = target;

    target.bfItemTv = Utils.findRequiredViewAsType(source, R.id.bfItemTv, "field 'bfItemTv'", TextView.class);
    target.bfItemIcon = Utils.findRequiredViewAsType(source, R.id.bfItemIcon, "field 'bfItemIcon'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InsurancePremiumAdapter.BaofeiItemAdapter.BaofeiItemViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws. this.target is nulled before
    // the fields so that this check holds on every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bfItemTv = null;
    target.bfItemIcon = null;
    target.line = null;
  }
}
