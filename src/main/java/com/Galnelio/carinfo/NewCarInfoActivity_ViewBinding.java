/*
 * Assigns each of NewCarInfoActivity's view fields from the window by id, checking the view's
 * class where a specific type is declared. Unlike the hotfix screen's binding, it attaches no
 * click listeners, so unbind only has to null the fields. unbind may run once, and the target is
 * released before its fields are cleared.
 */
package com.Galnelio.carinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.ScrollViewExtend;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewCarInfoActivity_ViewBinding implements Unbinder {
  private NewCarInfoActivity target;

  public NewCarInfoActivity_ViewBinding(NewCarInfoActivity target) {
    // Uses the decor view as the search root, so the layout must be inflated before the binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  public NewCarInfoActivity_ViewBinding(NewCarInfoActivity target, View source) {
    this.target = target;

    // Bound as a plain View, so any view type with this id is accepted without a class check.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // findRequiredViewAsType fails at bind time if the id is missing or the view is not the given
    // class. For example, changing content_ll to a LinearLayout in the layout would stop the
    // screen here.
    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", RelativeLayout.class);
    target.car_info_content_view = Utils.findRequiredViewAsType(source, R.id.car_info_content_view, "field 'car_info_content_view'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrolid = Utils.findRequiredViewAsType(source, R.id.scrolid, "field 'scrolid'", ScrollViewExtend.class);
    target.carInfoView = Utils.findRequiredViewAsType(source, R.id.carInfoView, "field 'carInfoView'", LinearLayout.class);
    target.leftButtonE = Utils.findRequiredViewAsType(source, R.id.left_button_e, "field 'leftButtonE'", LinearLayout.class);
    target.carOffLayout = Utils.findRequiredViewAsType(source, R.id.car_off_layout, "field 'carOffLayout'", RelativeLayout.class);
    target.car_fake_image = Utils.findRequiredViewAsType(source, R.id.car_fake_image, "field 'car_fake_image'", ImageView.class);
    // The layout must declare a BubbleTextView, or a subclass of it, under this id for the type
    // check to pass.
    target.tvShareGuideRemind = Utils.findRequiredViewAsType(source, R.id.tv_share_guide_remind, "field 'tvShareGuideRemind'", BubbleTextView.class);
  }

  @Override
  public void unbind() {
    NewCarInfoActivity target = this.target;
    // Rejects a second unbind instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after unbind.
    target.statusBarView = null;
    target.content_ll = null;
    target.car_info_content_view = null;
    target.refreshLayout = null;
    target.scrolid = null;
    target.carInfoView = null;
    target.leftButtonE = null;
    target.carOffLayout = null;
    target.car_fake_image = null;
    target.tvShareGuideRemind = null;
  }
}
