/*
 * Binds the order basic-info views to fields on a Confirm2OrderBasicInfo and wires three of them
 * to its onClick; unbind later undoes all of it. The constructor looks up every view by id in the
 * given source view and stores each one on the target. restrictionsLayout, timeLayout and zjIcon
 * also get a click listener, and each of those views is kept in a private field. unbind may run
 * only once after construction: it clears the target's view fields and then removes those three
 * listeners.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class Confirm2OrderBasicInfo_ViewBinding implements Unbinder {
  /**
   * Holds the object being bound until unbind runs, and the null check in unbind relies on it.
   * Once it is null, the bindings count as cleared.
   */
  private Confirm2OrderBasicInfo target;

  /**
   * The click views are kept here as well as on the target, because unbind nulls the target's
   * fields before it removes the listeners.
   */
  private View restrictionsLayoutView;

  private View timeLayoutView;

  private View zjIconView;

  public Confirm2OrderBasicInfo_ViewBinding(Confirm2OrderBasicInfo target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source, findRequiredView throws an IllegalStateException that
    // includes this description. Because fields are assigned in order, a failure part way through
    // leaves the earlier fields already set on the target.
    view = Utils.findRequiredView(source, R.id.restrictionsLayout, "field 'restrictionsLayout' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout, so the layout's view type must
    // match the field's declared type.
    target.restrictionsLayout = Utils.castView(view, R.id.restrictionsLayout, "field 'restrictionsLayout'", LinearLayout.class);
    restrictionsLayoutView = view;
    // DebouncingOnClickListener filters out rapid repeat taps. The click then reaches the target
    // only through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. All three listeners in this constructor call the same
        // target.onClick, so the view passed in is the only thing that tells restrictionsLayout,
        // timeLayout and zjIcon apart.
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step. It is used for views
    // that are bound to a field but get no listener.
    target.confineTextView = Utils.findRequiredViewAsType(source, R.id.confineTextView, "field 'confineTextView'", TextView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'imgLayout'", RCRelativeLayout.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.carImg, "field 'carImg'", ImageView.class);
    target.yx_frame_View = Utils.findRequiredViewAsType(source, R.id.yx_frame_View, "field 'yx_frame_View'", FrameLayout.class);
    target.car_tag_img = Utils.findRequiredViewAsType(source, R.id.car_tag_img, "field 'car_tag_img'", RCImageView.class);
    target.carName = Utils.findRequiredViewAsType(source, R.id.carName, "field 'carName'", TextView.class);
    target.atImg = Utils.findRequiredViewAsType(source, R.id.atImg, "field 'atImg'", ImageView.class);
    target.plateTx = Utils.findRequiredViewAsType(source, R.id.plateTx, "field 'plateTx'", TextView.class);
    target.kmTx = Utils.findRequiredViewAsType(source, R.id.kmTx, "field 'kmTx'", TextView.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collectLayout, "field 'collectLayout'", LinearLayout.class);
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.collectTv, "field 'collectTv'", TextView.class);
    target.collectImg = Utils.findRequiredViewAsType(source, R.id.collectImg, "field 'collectImg'", ImageView.class);
    target.startTimeLayout = Utils.findRequiredViewAsType(source, R.id.startTimeLayout, "field 'startTimeLayout'", LinearLayout.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.totalTimeTv, "field 'totalTimeTv'", TextView.class);
    // Second click source, checked as a RelativeLayout rather than a LinearLayout.
    view = Utils.findRequiredView(source, R.id.timeLayout, "field 'timeLayout' and method 'onClick'");
    target.timeLayout = Utils.castView(view, R.id.timeLayout, "field 'timeLayout'", RelativeLayout.class);
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.endTimeLayout = Utils.findRequiredViewAsType(source, R.id.endTimeLayout, "field 'endTimeLayout'", LinearLayout.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
    // Third click source. It is an ImageView, and it goes through the same onClick as the two
    // layouts above.
    view = Utils.findRequiredView(source, R.id.zjIcon, "field 'zjIcon' and method 'onClick'");
    target.zjIcon = Utils.castView(view, R.id.zjIcon, "field 'zjIcon'", ImageView.class);
    zjIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zjFormula = Utils.findRequiredViewAsType(source, R.id.zjFormula, "field 'zjFormula'", TextView.class);
    target.rent = Utils.findRequiredViewAsType(source, R.id.rent, "field 'rent'", TextView.class);
    target.weekLayout = Utils.findRequiredViewAsType(source, R.id.weekLayout, "field 'weekLayout'", LinearLayout.class);
    target.weekFormula = Utils.findRequiredViewAsType(source, R.id.weekFormula, "field 'weekFormula'", TextView.class);
    target.weekMoneyTv = Utils.findRequiredViewAsType(source, R.id.weekMoneyTv, "field 'weekMoneyTv'", TextView.class);
    target.v623_platform_coupon_layout = Utils.findRequiredViewAsType(source, R.id.v623_platform_coupon_layout, "field 'v623_platform_coupon_layout'", LinearLayout.class);
    // Bound with findRequiredView and no cast, so any View type under this id is accepted.
    target.v656_time_preference_line = Utils.findRequiredView(source, R.id.v656_time_preference_line, "field 'v656_time_preference_line'");
    target.v656_time_preference_layout = Utils.findRequiredViewAsType(source, R.id.v656_time_preference_layout, "field 'v656_time_preference_layout'", LinearLayout.class);
    target.timePreferenceTitle = Utils.findRequiredViewAsType(source, R.id.timePreferenceTitle, "field 'timePreferenceTitle'", TextView.class);
    target.timePreferenceValue = Utils.findRequiredViewAsType(source, R.id.timePreferenceValue, "field 'timePreferenceValue'", TextView.class);
    // The amount view must be a BubbleTextView from the bubbleview library; a plain TextView here
    // would make the cast fail.
    target.ptCouponAmount = Utils.findRequiredViewAsType(source, R.id.ptCouponAmount, "field 'ptCouponAmount'", BubbleTextView.class);
    target.ptCouponRightIcon = Utils.findRequiredViewAsType(source, R.id.ptCouponRightIcon, "field 'ptCouponRightIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything else is cleared. A
    // second call to unbind therefore hits the check below and throws instead of clearing twice.
    Confirm2OrderBasicInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the target drop its references to the view hierarchy. Any use
    // of these fields after unbind gets null.
    target.restrictionsLayout = null;
    target.confineTextView = null;
    target.imgLayout = null;
    target.carImg = null;
    target.yx_frame_View = null;
    target.car_tag_img = null;
    target.carName = null;
    target.atImg = null;
    target.plateTx = null;
    target.kmTx = null;
    target.collectLayout = null;
    target.collectTv = null;
    target.collectImg = null;
    target.startTimeLayout = null;
    target.startTimeTv = null;
    target.totalTimeTv = null;
    target.timeLayout = null;
    target.endTimeLayout = null;
    target.endTimeTv = null;
    target.zjIcon = null;
    target.zjFormula = null;
    target.rent = null;
    target.weekLayout = null;
    target.weekFormula = null;
    target.weekMoneyTv = null;
    target.v623_platform_coupon_layout = null;
    target.v656_time_preference_line = null;
    target.v656_time_preference_layout = null;
    target.timePreferenceTitle = null;
    target.timePreferenceValue = null;
    target.ptCouponAmount = null;
    target.ptCouponRightIcon = null;

    // Each anonymous listener captures target, so if it stayed on the view, the view would keep
    // the target reachable. The private reference is cleared after the listener is removed.
    restrictionsLayoutView.setOnClickListener(null);
    restrictionsLayoutView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    zjIconView.setOnClickListener(null);
    zjIconView = null;
  }
}
