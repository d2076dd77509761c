/*
 * Binds the recommendation section's title, divider, grid and container from the section's root
 * view, and clears them on unbind. The constructor must finish before setData uses these fields,
 * and unbind works only once per binding.
 */
package com.Galnelio.news.bp4_sub;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class BuyPart8Recommend_ViewBinding implements Unbinder {
  private BuyPart8Recommend target;

  @UiThread
  public BuyPart8Recommend_ViewBinding(BuyPart8Recommend target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // line is looked up without a type because it is only shown or hidden as a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.recommendLayout, "field 'recommendLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyPart8Recommend target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.line = null;
    target.mRecyclerView = null;
    target.recommendLayout = null;
  }
}
