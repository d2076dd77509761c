/*
 * Binds the service centre's outer layout and its clickable item to their fields, and sets both to
 * null on unbind.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoCenterView_ViewBinding implements Unbinder {
  private V591CarInfoCenterView target;

  public V591CarInfoCenterView_ViewBinding(V591CarInfoCenterView target, View source) {
    this.target = target;

    target.serverCenterLayout = Utils.findRequiredViewAsType(source, R.id.server_center_layout, "field 'serverCenterLayout'", RelativeLayout.class);
    // Both lookups throw if the view is missing or has a different type, so the layout must
    // contain both IDs.
    target.centerItemView = Utils.findRequiredViewAsType(source, R.id.center_item_view, "field 'centerItemView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    V591CarInfoCenterView target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverCenterLayout = null;
    target.centerItemView = null;
  }
}
