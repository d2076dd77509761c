/*
 * Wires the recommended-car section's container, title and list into a RentCarInfoLikeCarView by
 * looking each one up by id in the source view, and fails if any is missing from the layout.
 * unbind drops those references, leaving the view's fields null.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

/**
 * 推荐车型
 */

public class RentCarInfoLikeCarView_ViewBinding implements Unbinder {
  private RentCarInfoLikeCarView target;

  public RentCarInfoLikeCarView_ViewBinding(RentCarInfoLikeCarView target, View source) {
    this.target = target;

    target.similarItemView = Utils.findRequiredView(source, R.id.similar_item_view, "field 'similarItemView'");
    target.modelTitle = Utils.findRequiredViewAsType(source, R.id.modelTitle, "field 'modelTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RentCarInfoLikeCarView target = this.target;
    // A repeated unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.similarItemView = null;
    target.modelTitle = null;
    target.mRecyclerView = null;
  }
}
