/*
 * Looks up the recommendation section's RecyclerView and container LinearLayout by id in the
 * inflated section view, stores them in the outer view's fields, and clears both on unbind. A
 * missing or mistyped id fails at construction with an exception naming the field.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoRecommendView_ViewBinding implements Unbinder {
  private V591CarInfoRecommendView target;

  public V591CarInfoRecommendView_ViewBinding(V591CarInfoRecommendView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.carinfoCarList, "field 'mRecyclerView'", RecyclerView.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.recommendLayout, "field 'recommendLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    V591CarInfoRecommendView target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.recommendLayout = null;
  }
}
