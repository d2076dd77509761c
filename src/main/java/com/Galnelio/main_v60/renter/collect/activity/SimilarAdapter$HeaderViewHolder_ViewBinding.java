/*
 * Binds the header holder's title view from its item layout and releases it again; unbind works
 * once, and a second call finds the target cleared and throws.
 */
package com.Galnelio.main_v60.renter.collect.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class SimilarAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SimilarAdapter.HeaderViewHolder target;

  public SimilarAdapter$HeaderViewHolder_ViewBinding(SimilarAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredView(source, R.id.item_title, "field 'titleView'");
  }

  @Override
  public void unbind() {
    SimilarAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
