/*
 * Looks up each view field a BalanceActivity declares in a given view tree, assigning it by
 * resource id and expected type, and later clears those fields again. The constructor does every
 * lookup at once. unbind must come after it and can succeed only once per binding.
 */
package com.Galnelio.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_Gridview;

public class BalanceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a second unbind is detected.
   */
  private BalanceActivity target;

  /**
   * Binds against the activity's window decor view, so the activity's content view must already be
   * set or the required lookups fail.
   */
  public BalanceActivity_ViewBinding(BalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BalanceActivity_ViewBinding(BalanceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted string names the field in that error message.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.titleMenuG = Utils.findRequiredViewAsType(source, R.id.title_menu_g, "field 'titleMenuG'", TextView.class);
    target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
    target.rightRedPoint = Utils.findRequiredViewAsType(source, R.id.right_red_point, "field 'rightRedPoint'", ImageView.class);
    target.leftButtonIcon = Utils.findRequiredViewAsType(source, R.id.left_button_icon, "field 'leftButtonIcon'", ImageView.class);
    target.textView9 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'textView9'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.priceLayout, "field 'priceLayout'", LinearLayout.class);
    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.bannerImg, "field 'bannerImg'", ImageView.class);
    target.getMoney = Utils.findRequiredViewAsType(source, R.id.getMoney, "field 'getMoney'", TextView.class);
    target.rmDescribe = Utils.findRequiredViewAsType(source, R.id.rmDescribe, "field 'rmDescribe'", TextView.class);
    target.czBt_remindTxt = Utils.findRequiredViewAsType(source, R.id.czBt_remindTxt, "field 'czBt_remindTxt'", TextView.class);
    target.czBt = Utils.findRequiredViewAsType(source, R.id.czBt, "field 'czBt'", TextView.class);
    target.rechargeAgreement = Utils.findRequiredViewAsType(source, R.id.rechargeAgreement, "field 'rechargeAgreement'", TextView.class);
    target.theRules = Utils.findRequiredViewAsType(source, R.id.theRules, "field 'theRules'", TextView.class);
    target.customerService = Utils.findRequiredViewAsType(source, R.id.customerService, "field 'customerService'", TextView.class);
    target.loadReload = Utils.findRequiredViewAsType(source, R.id.load_reload, "field 'loadReload'", LinearLayout.class);
    // The layout id mGridView is bound to the field gridView and cast to the app's
    // FillHeight_Gridview type.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'gridView'", FillHeight_Gridview.class);
    target.sjText = Utils.findRequiredViewAsType(source, R.id.sjText, "field 'sjText'", TextView.class);
  }

  @Override
  public void unbind() {
    BalanceActivity target = this.target;
    // Reading target into a local and checking it first makes a second unbind throw instead of
    // quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so the activity holds no views from this layout and
    // any later use of them sees null.
    target.leftButton = null;
    target.titleMenuG = null;
    target.righttext = null;
    target.rightRedPoint = null;
    target.leftButtonIcon = null;
    target.textView9 = null;
    target.balance = null;
    target.priceLayout = null;
    target.bannerImg = null;
    target.getMoney = null;
    target.rmDescribe = null;
    target.czBt_remindTxt = null;
    target.czBt = null;
    target.rechargeAgreement = null;
    target.theRules = null;
    target.customerService = null;
    target.loadReload = null;
    target.gridView = null;
    target.sjText = null;
  }
}
