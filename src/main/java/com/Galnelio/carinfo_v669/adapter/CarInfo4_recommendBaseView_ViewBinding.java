/*
 * Wires the four views of a recommendation item's inflated layout into that view's fields and
 * clears them again, as a ButterKnife Unbinder. The constructor does every lookup, and unbind may
 * run only once.
 */
package com.Galnelio.carinfo_v669.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarInfo4_recommendBaseView_ViewBinding implements Unbinder {
  private CarInfo4_recommendBaseView target;

  public CarInfo4_recommendBaseView_ViewBinding(CarInfo4_recommendBaseView target, View source) {
    this.target = target;

    // Each lookup is required, so an id missing from source, or a view of another class, stops
    // construction instead of leaving a null field.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mMagicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", LinearLayout.class);
    target.modelTitle = Utils.findRequiredViewAsType(source, R.id.modelTitle, "field 'modelTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CarInfo4_recommendBaseView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.itemView = null;
    target.modelTitle = null;
  }
}
