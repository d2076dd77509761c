/*
 * Looks up the views of the SellProgress4Activity layout by resource id and stores them in the
 * activity's fields, then clears those fields again on unbind. The constructor fills every field
 * at once from one root view. unbind reverses that exactly once, after which the binding holds no
 * activity.
 */
package com.Galnelio.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XScrollView;

public class SellProgress4Activity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  private SellProgress4Activity target;

  public SellProgress4Activity_ViewBinding(SellProgress4Activity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SellProgress4Activity_ViewBinding(SellProgress4Activity target, View source) {
    this.target = target;

    // findRequiredView returns a plain View. The quoted text only names the field in the library's
    // error when the id is not found under source.
    target.view_head_layout = Utils.findRequiredView(source, R.id.view_head_layout, "field 'view_head_layout'");
    target.left_button = Utils.findRequiredView(source, R.id.left_button, "field 'left_button'");
    // The AsType variant also checks the view's class, so the layout must hold an ImageView for
    // this id.
    target.left_button_icon = Utils.findRequiredViewAsType(source, R.id.left_button_icon, "field 'left_button_icon'", ImageView.class);
    target.view_head_title = Utils.findRequiredViewAsType(source, R.id.view_head_title, "field 'view_head_title'", TextView.class);
    target.online_help_layout = Utils.findRequiredView(source, R.id.online_help_layout, "field 'online_help_layout'");
    target.online_help_icon = Utils.findRequiredViewAsType(source, R.id.online_help_icon, "field 'online_help_icon'", ImageView.class);
    target.fun_more_menu = Utils.findRequiredView(source, R.id.fun_more_menu, "field 'fun_more_menu'");
    target.fun_more_menu_icon = Utils.findRequiredViewAsType(source, R.id.fun_more_menu_icon, "field 'fun_more_menu_icon'", ImageView.class);
    target.fun_more_btns = Utils.findRequiredView(source, R.id.fun_more_btns, "field 'fun_more_btns'");
    target.fmb_mod_order = Utils.findRequiredViewAsType(source, R.id.fmb_mod_order, "field 'fmb_mod_order'", TextView.class);
    target.fmb_cancel_order = Utils.findRequiredViewAsType(source, R.id.fmb_cancel_order, "field 'fmb_cancel_order'", TextView.class);
    target.fmb_confirm_order = Utils.findRequiredViewAsType(source, R.id.fmb_confirm_order, "field 'fmb_confirm_order'", TextView.class);
    target.sell_progress4_tail_layout = Utils.findRequiredView(source, R.id.sell_progress4_tail_layout, "field 'sell_progress4_tail_layout'");
    // The element for this id must be the project's XScrollView or a subclass, or the lookup
    // fails.
    target.sellProgressScrollView = Utils.findRequiredViewAsType(source, R.id.sellProgressScrollView, "field 'sellProgressScrollView'", XScrollView.class);
    target.assist_layout = Utils.findRequiredView(source, R.id.assist_layout, "field 'assist_layout'");
    target.aiHelp = Utils.findRequiredView(source, R.id.aiHelp, "field 'aiHelp'");
    target.hongbao = Utils.findRequiredViewAsType(source, R.id.hongbao, "field 'hongbao'", ImageView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
  }

  @Override
  public void unbind() {
    SellProgress4Activity target = this.target;
    // Because target is cleared before the fields are, a second unbind call stops at this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views. Any field added to the
    // constructor must also be cleared here.
    target.view_head_layout = null;
    target.left_button = null;
    target.left_button_icon = null;
    target.view_head_title = null;
    target.online_help_layout = null;
    target.online_help_icon = null;
    target.fun_more_menu = null;
    target.fun_more_menu_icon = null;
    target.fun_more_btns = null;
    target.fmb_mod_order = null;
    target.fmb_cancel_order = null;
    target.fmb_confirm_order = null;
    target.sell_progress4_tail_layout = null;
    target.sellProgressScrollView = null;
    target.assist_layout = null;
    target.aiHelp = null;
    target.hongbao = null;
    target.statusBarView = null;
  }
}
