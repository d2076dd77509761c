/*
 * Binds every view field of a HpListContentAdapter.ContentItemViewHolder to its child view in an
 * inflated item layout, and clears them again on unbind. The constructor looks each field up by
 * resource id under the given source view. unbind() nulls the same fields and detaches this
 * binding from its holder, so it can run only once.
 */
package com.Galnelio.main_v60.renter.home_page2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

/**
 * Keeps the holder it filled so unbind() knows which fields to clear; a null target means the
 * bindings were already cleared.
 */
public class HpListContentAdapter$ContentItemViewHolder_ViewBinding implements Unbinder {
  private HpListContentAdapter.ContentItemViewHolder target;

  /**
   * Each lookup searches below source; with ButterKnife's Utils a missing or wrongly typed view
   * throws an exception that names the field, so the layout must contain every id listed here.
   */
  public HpListContentAdapter$ContentItemViewHolder_ViewBinding(
      HpListContentAdapter.ContentItemViewHolder target, View source) {
    this.target = target;

    // mode_a and mode_b are the two alternative card roots; the adapter shows one and hides the
    // other on each bind.
    target.mode_a = Utils.findRequiredView(source, R.id.mode_a, "field 'mode_a'");
    target.a_only_image = Utils.findRequiredViewAsType(source, R.id.a_only_image, "field 'a_only_image'", ImageView.class);
    target.a_date_ll = Utils.findRequiredView(source, R.id.a_date_ll, "field 'a_date_ll'");
    target.a_date_11 = Utils.findRequiredViewAsType(source, R.id.a_date_11, "field 'a_date_11'", ImageView.class);
    target.a_date_12 = Utils.findRequiredViewAsType(source, R.id.a_date_12, "field 'a_date_12'", ImageView.class);
    target.a_date_21 = Utils.findRequiredViewAsType(source, R.id.a_date_21, "field 'a_date_21'", ImageView.class);
    target.a_date_22 = Utils.findRequiredViewAsType(source, R.id.a_date_22, "field 'a_date_22'", ImageView.class);
    target.a_date_year = Utils.findRequiredViewAsType(source, R.id.a_date_year, "field 'a_date_year'", ImageView.class);
    target.mode_b = Utils.findRequiredView(source, R.id.mode_b, "field 'mode_b'");
    target.mode_b2 = Utils.findRequiredView(source, R.id.mode_b2, "field 'mode_b2'");
    target.b_image = Utils.findRequiredViewAsType(source, R.id.b_image, "field 'b_image'", ImageView.class);
    target.b_right_top_flag = Utils.findRequiredViewAsType(source, R.id.b_right_top_flag, "field 'b_right_top_flag'", TextView.class);
    target.b_video_icon = Utils.findRequiredViewAsType(source, R.id.b_video_icon, "field 'b_video_icon'", ImageView.class);
    target.b_left_bottom_ll = Utils.findRequiredView(source, R.id.b_left_bottom_ll, "field 'b_left_bottom_ll'");
    target.b_left_bottom_icon = Utils.findRequiredViewAsType(source, R.id.b_left_bottom_icon, "field 'b_left_bottom_icon'", ImageView.class);
    target.b_left_bottom_text = Utils.findRequiredViewAsType(source, R.id.b_left_bottom_text, "field 'b_left_bottom_text'", TextView.class);
    target.b_title = Utils.findRequiredViewAsType(source, R.id.b_title, "field 'b_title'", TextView.class);
    target.b_detils_ll = Utils.findRequiredView(source, R.id.b_detils_ll, "field 'b_detils_ll'");
    target.b_userHead = Utils.findRequiredViewAsType(source, R.id.b_userHead, "field 'b_userHead'", ImageView.class);
    target.b_userName = Utils.findRequiredViewAsType(source, R.id.b_userName, "field 'b_userName'", TextView.class);
    target.b_zan_ll = Utils.findRequiredView(source, R.id.b_zan_ll, "field 'b_zan_ll'");
    target.b_zan_icon = Utils.findRequiredViewAsType(source, R.id.b_zan_icon, "field 'b_zan_icon'", ImageView.class);
    target.b_zan_count = Utils.findRequiredViewAsType(source, R.id.b_zan_count, "field 'b_zan_count'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local first so the field can be cleared before the holder's views
    // are released.
    HpListContentAdapter.ContentItemViewHolder target = this.target;
    // A second unbind() finds target already null and fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the views, and each field set in the
    // constructor is cleared here.
    target.mode_a = null;
    target.a_only_image = null;
    target.a_date_ll = null;
    target.a_date_11 = null;
    target.a_date_12 = null;
    target.a_date_21 = null;
    target.a_date_22 = null;
    target.a_date_year = null;
    target.mode_b = null;
    target.mode_b2 = null;
    target.b_image = null;
    target.b_right_top_flag = null;
    target.b_video_icon = null;
    target.b_left_bottom_ll = null;
    target.b_left_bottom_icon = null;
    target.b_left_bottom_text = null;
    target.b_title = null;
    target.b_detils_ll = null;
    target.b_userHead = null;
    target.b_userName = null;
    target.b_zan_ll = null;
    target.b_zan_icon = null;
    target.b_zan_count = null;
  }
}
