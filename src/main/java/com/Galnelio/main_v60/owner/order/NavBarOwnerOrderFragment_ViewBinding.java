/*
 * Binds NavBarOwnerOrderFragment's list, empty-state image and empty-state layout from its view.
 * It also routes clicks on orderSetUp to the fragment's onClick through ButterKnife's debouncing
 * listener. The orderSetUp view is kept in orderSetUpView only so unbind can remove that listener.
 * unbind succeeds once and nulls the three view fields.
 */
package com.Galnelio.main_v60.owner.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XListView;

public class NavBarOwnerOrderFragment_ViewBinding implements Unbinder {
  private NavBarOwnerOrderFragment target;

  private View orderSetUpView;

  public NavBarOwnerOrderFragment_ViewBinding(final NavBarOwnerOrderFragment target, View source) {
    this.target = target;

    View view;
    target.orderListView = Utils.findRequiredViewAsType(source, R.id.orderListView, "field 'orderListView'", XListView.class);
    target.noneImg = Utils.findRequiredViewAsType(source, R.id.none_img, "field 'noneImg'", ImageView.class);
    target.noneOrderLayout = Utils.findRequiredViewAsType(source, R.id.none_order_layout, "field 'noneOrderLayout'", LinearLayout.class);
    // orderSetUp has no field in the fragment; only its click handler is bound, and a missing view
    // throws here.
    view = Utils.findRequiredView(source, R.id.orderSetUp, "method 'onClick'");
    orderSetUpView = view;
    // The debouncing listener ignores a click that comes right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NavBarOwnerOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderListView = null;
    target.noneImg = null;
    target.noneOrderLayout = null;

    // Detaching the listener removes the view's reference to the fragment through target.
    orderSetUpView.setOnClickListener(null);
    orderSetUpView = null;
  }
}
