/*
 * Finds the activity's six annotated views under a root view, stores them in its fields, and sends
 * clicks on left_button and rightTv to bk_OnClick through debouncing listeners. The two clickable
 * views are also kept in their own fields so that unbind can detach their listeners. unbind then
 * nulls every field and clears target.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class v530publishCarPicActivity_ViewBinding implements Unbinder {
  private v530publishCarPicActivity target;

  private View view7f0a0a0b;

  private View view7f0a0ed2;

  /**
   * Uses the window's decor view as the root, so setContentView must have run first, as onCreate
   * does before ButterKnife.bind.
   */
  public v530publishCarPicActivity_ViewBinding(v530publishCarPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public v530publishCarPicActivity_ViewBinding(final v530publishCarPicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain each of these views.
    target.promptTxt = Utils.findRequiredViewAsType(source, R.id.promptTxt, "field 'promptTxt'", TextView.class);
    target.promptLayout = Utils.findRequiredViewAsType(source, R.id.promptLayout, "field 'promptLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'bk_OnClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    view7f0a0a0b = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to bk_OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bk_OnClick(clicked);
      }
    });
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'bk_OnClick'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    view7f0a0ed2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bk_OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    v530publishCarPicActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptTxt = null;
    target.promptLayout = null;
    target.leftButton = null;
    target.titleBackG = null;
    target.mRecyclerView = null;
    target.rightTv = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    view7f0a0a0b.setOnClickListener(null);
    view7f0a0a0b = null;
    view7f0a0ed2.setOnClickListener(null);
    view7f0a0ed2 = null;
  }
}
