/*
 * Binds the four views that BuyPart1StatusBar uses, looking each up by resource id in a source
 * view, and clears them again on unbind. Every lookup is required, so a layout without one of
 * these ids fails while this binding is being built.
 */
package com.Galnelio.news.bp4_sub;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class BuyPart1StatusBar_ViewBinding implements Unbinder {
  private BuyPart1StatusBar target;

  /**
   * The two RecyclerView and TextView fields are cast-checked against their declared types. The
   * two layout fields stay plain Views.
   */
  public BuyPart1StatusBar_ViewBinding(BuyPart1StatusBar target, View source) {
    this.target = target;

    target.orderStatusBarLayout = Utils.findRequiredView(source, R.id.orderStatusBarLayout, "field 'orderStatusBarLayout'");
    target.orderStatusShow = Utils.findRequiredViewAsType(source, R.id.orderStatusShow, "field 'orderStatusShow'", RecyclerView.class);
    target.orderCancelLayout = Utils.findRequiredView(source, R.id.orderCancelLayout, "field 'orderCancelLayout'");
    target.cancel_remind_txt = Utils.findRequiredViewAsType(source, R.id.cancel_remind_txt, "field 'cancel_remind_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyPart1StatusBar target = this.target;
    // A second unbind throws, because the first one sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderStatusBarLayout = null;
    target.orderStatusShow = null;
    target.orderCancelLayout = null;
    target.cancel_remind_txt = null;
  }
}
