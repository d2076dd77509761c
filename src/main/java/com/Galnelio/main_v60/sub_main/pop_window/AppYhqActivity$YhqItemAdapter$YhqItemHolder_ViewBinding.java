/*
 * Looks up each view of a coupon row by ID in the inflated item view and stores it on the holder,
 * then clears those fields on unbind. An instance is built when the holder calls ButterKnife.bind,
 * and unbind may run only once.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class AppYhqActivity$YhqItemAdapter$YhqItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the bindings as cleared.
   */
  private AppYhqActivity.YhqItemAdapter.YhqItemHolder target;

  public AppYhqActivity$YhqItemAdapter$YhqItemHolder_ViewBinding(
      AppYhqActivity.YhqItemAdapter.YhqItemHolder target, View source) {
    this.target = target;

    target.platform_qh_icon = Utils.findRequiredViewAsType(source, R.id.platform_qh_icon, "field 'platform_qh_icon'", ImageView.class);
    // Kept as a plain View with no type check because the holder only toggles its visibility.
    target.amount_DwTv = Utils.findRequiredView(source, R.id.amount_DwTv, "field 'amount_DwTv'");
    target.amountDw1 = Utils.findRequiredViewAsType(source, R.id.amountDw1, "field 'amountDw1'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amountTv, "field 'amountTv'", TextView.class);
    target.amountDw2 = Utils.findRequiredViewAsType(source, R.id.amountDw2, "field 'amountDw2'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.explainTv = Utils.findRequiredViewAsType(source, R.id.explainTv, "field 'explainTv'", TextView.class);
    target.toUseBtn = Utils.findRequiredViewAsType(source, R.id.toUseBtn, "field 'toUseBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    AppYhqActivity.YhqItemAdapter.YhqItemHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.platform_qh_icon = null;
    target.amount_DwTv = null;
    target.amountDw1 = null;
    target.amountTv = null;
    target.amountDw2 = null;
    target.titleTv = null;
    target.explainTv = null;
    target.toUseBtn = null;
  }
}
