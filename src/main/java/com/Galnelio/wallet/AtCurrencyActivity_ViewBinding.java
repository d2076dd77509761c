/*
 * Binds AtCurrencyActivity's twelve annotated view fields by looking up each ID in a source view,
 * by default the activity's decor view, and clears the same fields on unbind. Each
 * findRequiredViewAsType call is given a field description that ButterKnife uses in its error when
 * the view is missing or of the wrong type.
 */
package com.Galnelio.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class AtCurrencyActivity_ViewBinding implements Unbinder {
  private AtCurrencyActivity target;

  /**
   * Used for an activity: it searches the whole window decor view, so setContentView must already
   * have run.
   */
  public AtCurrencyActivity_ViewBinding(AtCurrencyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Stores the target first so unbind can later find and clear the same activity.
   */
  public AtCurrencyActivity_ViewBinding(AtCurrencyActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
    target.rightRedPoint = Utils.findRequiredViewAsType(source, R.id.right_red_point, "field 'rightRedPoint'", ImageView.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.atbCount = Utils.findRequiredViewAsType(source, R.id.atbCount, "field 'atbCount'", TextView.class);
    target.howObtainTextView = Utils.findRequiredViewAsType(source, R.id.howObtainTextView, "field 'howObtainTextView'", TextView.class);
    target.useRuleTextView = Utils.findRequiredViewAsType(source, R.id.useRuleTextView, "field 'useRuleTextView'", TextView.class);
    target.ivAotuMall = Utils.findRequiredViewAsType(source, R.id.iv_aotu_mall, "field 'ivAotuMall'", ImageView.class);
    target.aotuMallLayout = Utils.findRequiredViewAsType(source, R.id.aotu_mall_layout, "field 'aotuMallLayout'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.btn_make_coin = Utils.findRequiredViewAsType(source, R.id.btn_make_coin, "field 'btn_make_coin'", TextView.class);
    target.btn_make_yhq = Utils.findRequiredViewAsType(source, R.id.btn_make_yhq, "field 'btn_make_yhq'", TextView.class);
  }

  /**
   * A second unbind throws, because target is nulled on the first call; afterwards the activity
   * holds no references to these views.
   */
  @Override
  public void unbind() {
    AtCurrencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.righttext = null;
    target.rightRedPoint = null;
    target.titleBackG = null;
    target.atbCount = null;
    target.howObtainTextView = null;
    target.useRuleTextView = null;
    target.ivAotuMall = null;
    target.aotuMallLayout = null;
    target.tvTips = null;
    target.btn_make_coin = null;
    target.btn_make_yhq = null;
  }
}
