package com.Galnelio.main_v60.renter.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.shadow.ShadowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds RentOrderFragment's view fields under a given root and wires two click handlers. Only the
 * root-taking constructor exists, so the fragment supplies its own inflated view. The seekBt and
 * order_status_layout views get a DebouncingOnClickListener, which filters rapid repeat clicks and
 * forwards to butterKnifeOnClick. Those two views are also kept here, so unbind can still detach
 * their listeners after nulling the fragment's fields. A second unbind throws
 * IllegalStateException.
 */
public class RentOrderFragment_ViewBinding implements Unbinder {
  private RentOrderFragment target;

  /**
   * Held so that unbind can remove the listener, which keeps a reference to the fragment.
   */
  private View seekBtView;

  private View orderStatusLayoutView;

  public RentOrderFragment_ViewBinding(final RentOrderFragment target, View source) {
    this.target = target;

    target.orderListView = Utils.findRequiredViewAsType(source, R.id.orderListView, "field 'orderListView'", ListView.class);
    target.noneOrderLayout = Utils.findRequiredViewAsType(source, R.id.none_order_layout, "field 'noneOrderLayout'", LinearLayout.class);
    View view;
    // Looked up untyped first so that the same view serves both the listener and, after castView,
    // the typed field.
    view = Utils.findRequiredView(source, R.id.seekBt, "field 'seekBt' and method 'butterKnifeOnClick'");
    target.seekBt = Utils.castView(view, R.id.seekBt, "field 'seekBt'", TextView.class);
    seekBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.butterKnifeOnClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.order_status_layout, "field 'orderStatusLayout' and method 'butterKnifeOnClick'");
    target.orderStatusLayout = Utils.castView(view, R.id.order_status_layout, "field 'orderStatusLayout'", LinearLayout.class);
    orderStatusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.butterKnifeOnClick(v);
      }
    });
    target.orderStatusText = Utils.findRequiredViewAsType(source, R.id.orderStatusText, "field 'orderStatusText'", TextView.class);
    target.closeOrderStatus = Utils.findRequiredViewAsType(source, R.id.close_order_status, "field 'closeOrderStatus'", ImageView.class);
    target.shadowView = Utils.findRequiredViewAsType(source, R.id.shadow_view, "field 'shadowView'", ShadowLayout.class);
    // Bound as plain View with no type check.
    target.assist_layout = Utils.findRequiredView(source, R.id.assist_layout, "field 'assist_layout'");
    target.aiHelp = Utils.findRequiredView(source, R.id.aiHelp, "field 'aiHelp'");
  }

  @Override
  public void unbind() {
    RentOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderListView = null;
    target.noneOrderLayout = null;
    target.seekBt = null;
    target.refreshLayout = null;
    target.orderStatusLayout = null;
    target.orderStatusText = null;
    target.closeOrderStatus = null;
    target.shadowView = null;
    target.assist_layout = null;
    target.aiHelp = null;

    // Listeners are detached so these views stop holding the fragment through the listener's
    // captured target.
    seekBtView.setOnClickListener(null);
    seekBtView = null;
    orderStatusLayoutView.setOnClickListener(null);
    orderStatusLayoutView = null;
  }
}
