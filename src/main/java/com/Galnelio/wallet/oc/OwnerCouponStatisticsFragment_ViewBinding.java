package com.Galnelio.wallet.oc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

/**
 * Assigns the fragment's sixteen annotated views from the root inflated in onCreateView, and nulls
 * them in unbind().
 */
public class OwnerCouponStatisticsFragment_ViewBinding implements Unbinder {
  private OwnerCouponStatisticsFragment target;

  /**
   * The root is passed in explicitly, because the fragment binds against its own inflated layout
   * rather than a window.
   */
  public OwnerCouponStatisticsFragment_ViewBinding(OwnerCouponStatisticsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class. A layout without
    // any of these ids therefore fails at bind time instead of at first use.
    target.group1 = Utils.findRequiredViewAsType(source, R.id.group1, "field 'group1'", LinearLayout.class);
    target.group2 = Utils.findRequiredViewAsType(source, R.id.group2, "field 'group2'", LinearLayout.class);
    target.group3 = Utils.findRequiredViewAsType(source, R.id.group3, "field 'group3'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.groupLeftNumberTv1 = Utils.findRequiredViewAsType(source, R.id.groupLeftNumberTv1, "field 'groupLeftNumberTv1'", TextView.class);
    target.groupLeftUnitTv1 = Utils.findRequiredViewAsType(source, R.id.groupLeftUnitTv1, "field 'groupLeftUnitTv1'", TextView.class);
    target.groupLeftStatusTv1 = Utils.findRequiredViewAsType(source, R.id.groupLeftStatusTv1, "field 'groupLeftStatusTv1'", TextView.class);
    target.groupLeftNumberTv2 = Utils.findRequiredViewAsType(source, R.id.groupLeftNumberTv2, "field 'groupLeftNumberTv2'", TextView.class);
    target.groupLeftUnitTv2 = Utils.findRequiredViewAsType(source, R.id.groupLeftUnitTv2, "field 'groupLeftUnitTv2'", TextView.class);
    target.groupLeftStatusTv2 = Utils.findRequiredViewAsType(source, R.id.groupLeftStatusTv2, "field 'groupLeftStatusTv2'", TextView.class);
    target.groupLeftNumberTv3 = Utils.findRequiredViewAsType(source, R.id.groupLeftNumberTv3, "field 'groupLeftNumberTv3'", TextView.class);
    target.groupLeftUnitTv3 = Utils.findRequiredViewAsType(source, R.id.groupLeftUnitTv3, "field 'groupLeftUnitTv3'", TextView.class);
    target.groupLeftStatusTv3 = Utils.findRequiredViewAsType(source, R.id.groupLeftStatusTv3, "field 'groupLeftStatusTv3'", TextView.class);
    target.lvTopleftTv = Utils.findRequiredViewAsType(source, R.id.lvTopleftTv, "field 'lvTopleftTv'", TextView.class);
    target.lvTopcenterTv = Utils.findRequiredViewAsType(source, R.id.lvTopcenterTv, "field 'lvTopcenterTv'", TextView.class);
    target.lvToprightTv = Utils.findRequiredViewAsType(source, R.id.lvToprightTv, "field 'lvToprightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OwnerCouponStatisticsFragment target = this.target;
    // Calling unbind() a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to its views, so the view tree can be
    // collected even while the fragment instance is still held.
    target.group1 = null;
    target.group2 = null;
    target.group3 = null;
    target.mListView = null;
    target.groupLeftNumberTv1 = null;
    target.groupLeftUnitTv1 = null;
    target.groupLeftStatusTv1 = null;
    target.groupLeftNumberTv2 = null;
    target.groupLeftUnitTv2 = null;
    target.groupLeftStatusTv2 = null;
    target.groupLeftNumberTv3 = null;
    target.groupLeftUnitTv3 = null;
    target.groupLeftStatusTv3 = null;
    target.lvTopleftTv = null;
    target.lvTopcenterTv = null;
    target.lvToprightTv = null;
  }
}
