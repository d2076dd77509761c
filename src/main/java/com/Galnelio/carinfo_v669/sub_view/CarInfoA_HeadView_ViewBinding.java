package com.Galnelio.carinfo_v669.sub_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

/**
 * Binding helper for CarInfoA_HeadView. It fills the annotated fields from the root view and
 * clears them on unbind.
 */
public class CarInfoA_HeadView_ViewBinding implements Unbinder {
  private CarInfoA_HeadView target;

  public CarInfoA_HeadView_ViewBinding(CarInfoA_HeadView target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, so the layout must contain every
    // listed id.
    target.title_head_bkg = Utils.findRequiredView(source, R.id.title_head_bkg, "field 'title_head_bkg'");
    target.left_button = Utils.findRequiredView(source, R.id.left_button, "field 'left_button'");
    target.title_head_layout = Utils.findRequiredView(source, R.id.title_head_layout, "field 'title_head_layout'");
    // The AsType lookups also throw if the view found is not of the given class.
    target.shareButtonLayout = Utils.findRequiredViewAsType(source, R.id.shareButton_layout, "field 'shareButtonLayout'", RelativeLayout.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'shareButton'", ImageView.class);
    target.shareButton2 = Utils.findRequiredViewAsType(source, R.id.shareButton2, "field 'shareButton2'", ImageView.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'messageLayout'", RelativeLayout.class);
    target.messageButton = Utils.findRequiredViewAsType(source, R.id.messageButton, "field 'messageButton'", ImageView.class);
    target.messageButton2 = Utils.findRequiredViewAsType(source, R.id.messageButton2, "field 'messageButton2'", ImageView.class);
    target.unread_num = Utils.findRequiredViewAsType(source, R.id.unread_num, "field 'unread_num'", TextView.class);
    target.toushu_ll = Utils.findRequiredViewAsType(source, R.id.toushu_ll, "field 'toushu_ll'", RelativeLayout.class);
    target.toushuButton = Utils.findRequiredViewAsType(source, R.id.toushuButton, "field 'toushuButton'", ImageView.class);
    target.toushuButton2 = Utils.findRequiredViewAsType(source, R.id.toushuButton2, "field 'toushuButton2'", ImageView.class);
    target.more_ll = Utils.findRequiredViewAsType(source, R.id.more_ll, "field 'more_ll'", RelativeLayout.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.moreButton, "field 'moreButton'", ImageView.class);
    target.moreButton2 = Utils.findRequiredViewAsType(source, R.id.moreButton2, "field 'moreButton2'", ImageView.class);
    target.moreMenu_ll = Utils.findRequiredView(source, R.id.moreMenu_ll, "field 'moreMenu_ll'");
  }

  @Override
  public void unbind() {
    CarInfoA_HeadView target = this.target;
    // A second unbind fails here rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding releases the target before clearing fields, so it no longer holds the header.
    this.target = null;

    target.title_head_bkg = null;
    target.left_button = null;
    target.title_head_layout = null;
    target.shareButtonLayout = null;
    target.shareButton = null;
    target.shareButton2 = null;
    target.messageLayout = null;
    target.messageButton = null;
    target.messageButton2 = null;
    target.unread_num = null;
    target.toushu_ll = null;
    target.toushuButton = null;
    target.toushuButton2 = null;
    target.more_ll = null;
    target.moreButton = null;
    target.moreButton2 = null;
    target.moreMenu_ll = null;
  }
}
