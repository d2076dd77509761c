/*
 * Connects the fragment's mRecyclerView field to the view with that id and fails at bind time if
 * it is missing or not a RecyclerView. It nulls the field on unbind(), which throws when called a
 * second time.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V652RecommendCarVp2Fragment_ViewBinding implements Unbinder {
  private V652RecommendCarVp2Fragment target;

  public V652RecommendCarVp2Fragment_ViewBinding(V652RecommendCarVp2Fragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    V652RecommendCarVp2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
