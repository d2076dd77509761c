/*
 * Looks up each view field of a RentCarInfoActivity by resource id, stores it on the activity, and
 * clears those same fields again on unbind. The one-argument constructor searches the activity
 * window's decor view, so the activity's content must already be set. The two-argument form
 * searches any given root. Each lookup is required, so a missing id or a view of the wrong type
 * fails construction instead of leaving a null field.
 */
package com.Galnelio.carinfo_v669;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RentCarInfoActivity_ViewBinding implements Unbinder {
  private RentCarInfoActivity target;

  public RentCarInfoActivity_ViewBinding(RentCarInfoActivity target) {
    // Uses the whole window tree as the search root, so calling this before the activity's layout
    // is set leaves the ids unfound.
    this(target, target.getWindow().getDecorView());
  }

  public RentCarInfoActivity_ViewBinding(RentCarInfoActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.carinfo_nav = Utils.findRequiredViewAsType(source, R.id.carinfo_nav, "field 'carinfo_nav'", MagicIndicator.class);
    target.car_detatils_content_ll = Utils.findRequiredViewAsType(source, R.id.car_detatils_content_ll, "field 'car_detatils_content_ll'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentRecyclerView, "field 'contentRecyclerView'", RecyclerView.class);
    target.car_fake_image = Utils.findRequiredViewAsType(source, R.id.car_fake_image, "field 'car_fake_image'", ImageView.class);
    target.leftButtonE = Utils.findRequiredViewAsType(source, R.id.left_button_e, "field 'leftButtonE'", LinearLayout.class);
    target.carOffLayout = Utils.findRequiredViewAsType(source, R.id.car_off_layout, "field 'carOffLayout'", RelativeLayout.class);
    target.tvShareGuideRemind = Utils.findRequiredViewAsType(source, R.id.tv_share_guide_remind, "field 'tvShareGuideRemind'", BubbleTextView.class);
  }

  @Override
  public void unbind() {
    RentCarInfoActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws. Clearing the fields means the
    // activity no longer holds its views after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.carinfo_nav = null;
    target.car_detatils_content_ll = null;
    target.refreshLayout = null;
    target.contentRecyclerView = null;
    target.car_fake_image = null;
    target.leftButtonE = null;
    target.carOffLayout = null;
    target.tvShareGuideRemind = null;
  }
}
