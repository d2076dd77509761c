/*
 * Connects SimilarCarActivity to its layout by storing four views in the activity's fields and
 * sending clicks on the left button to the activity's onClick; unbind clears those fields and
 * removes that listener. The one-argument constructor looks the views up under the window's decor
 * view.
 */
package com.Galnelio.main_v60.renter.collect.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SimilarCarActivity_ViewBinding implements Unbinder {
  private SimilarCarActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View view7f0a0a0b;

  public SimilarCarActivity_ViewBinding(SimilarCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimilarCarActivity_ViewBinding(final SimilarCarActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.similarRV = Utils.findRequiredViewAsType(source, R.id.rv_similar, "field 'similarRV'", RecyclerView.class);
    view7f0a0a0b = Utils.findRequiredView(source, R.id.left_button, "method 'onClick'");
    // DebouncingOnClickListener ignores taps that arrive before its posted re-enable runs, so a
    // quick double tap calls onClick once.
    view7f0a0a0b.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SimilarCarActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.titleBackG = null;
    target.smartRefreshLayout = null;
    target.similarRV = null;

    view7f0a0a0b.setOnClickListener(null);
    view7f0a0a0b = null;
  }
}
