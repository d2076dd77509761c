/*
 * Binds guide_item_view to guideItemView for the handover guide entry, and clears it on unbind.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoCarGuideView_ViewBinding implements Unbinder {
  private V591CarInfoCarGuideView target;

  public V591CarInfoCarGuideView_ViewBinding(V591CarInfoCarGuideView target, View source) {
    this.target = target;

    // The lookup throws if the view is missing or is not a LinearLayout.
    target.guideItemView = Utils.findRequiredViewAsType(source, R.id.guide_item_view, "field 'guideItemView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    V591CarInfoCarGuideView target = this.target;
    // Unbinding twice throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideItemView = null;
  }
}
