/*
 * Binds the seven view fields that AppSpreadActivity uses for its poster and invite layouts to
 * views under a root view, by default the window's decor view, and clears them all again on
 * unbind.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class AppSpreadActivity_ViewBinding implements Unbinder {
  private AppSpreadActivity target;

  public AppSpreadActivity_ViewBinding(AppSpreadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id, or for the typed lookups a view of another class, stops
   * binding with an exception rather than leaving the field null.
   */
  public AppSpreadActivity_ViewBinding(AppSpreadActivity target, View source) {
    this.target = target;

    target.spread_img = Utils.findRequiredViewAsType(source, R.id.spread_img, "field 'spread_img'", ImageView.class);
    target.spread_close = Utils.findRequiredView(source, R.id.spread_close, "field 'spread_close'");
    target.layout_spread = Utils.findRequiredViewAsType(source, R.id.layout_spread, "field 'layout_spread'", RelativeLayout.class);
    target.layout_invite = Utils.findRequiredViewAsType(source, R.id.layout_invite, "field 'layout_invite'", RelativeLayout.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", ImageView.class);
    target.btn_no_friends = Utils.findRequiredViewAsType(source, R.id.btn_no_friends, "field 'btn_no_friends'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppSpreadActivity target = this.target;
    // A second unbind throws because the first one already nulled the target; after unbinding,
    // every view field of the activity is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spread_img = null;
    target.spread_close = null;
    target.layout_spread = null;
    target.layout_invite = null;
    target.img_close = null;
    target.img_content = null;
    target.btn_no_friends = null;
  }
}
