/*
 * Injects the description view's two separator lines, both lists and the discount layout from a
 * source view, then nulls them on unbind. The two lists must be RecyclerViews and discountLayout a
 * RelativeLayout, or the lookup throws with the field name; the lines are plain Views. unbind can
 * run once per binding: the stored target is cleared first, so a repeat call throws
 * IllegalStateException.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoDescriptionView_ViewBinding implements Unbinder {
  private V591CarInfoDescriptionView target;

  public V591CarInfoDescriptionView_ViewBinding(V591CarInfoDescriptionView target, View source) {
    this.target = target;

    target.lineView1 = Utils.findRequiredView(source, R.id.lineView1, "field 'lineView1'");
    target.lineView2 = Utils.findRequiredView(source, R.id.lineView2, "field 'lineView2'");
    target.doingRecyClerView = Utils.findRequiredViewAsType(source, R.id.doingRecyClerView, "field 'doingRecyClerView'", RecyclerView.class);
    target.discountRecyclerView = Utils.findRequiredViewAsType(source, R.id.discountRecyclerView, "field 'discountRecyclerView'", RecyclerView.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discountLayout, "field 'discountLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    V591CarInfoDescriptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineView1 = null;
    target.lineView2 = null;
    target.doingRecyClerView = null;
    target.discountRecyclerView = null;
    target.discountLayout = null;
  }
}
