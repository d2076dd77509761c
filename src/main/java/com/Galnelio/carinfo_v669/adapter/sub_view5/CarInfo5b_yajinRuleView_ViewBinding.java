/*
 * Binds the six fields of the deposit-rule view from the given source view: the rule list, the
 * remark and banner containers, and their text views. Unbind nulls all six again. The constructor
 * must finish before the deposit-rule code uses any field. Every lookup throws if the source lacks
 * the id, and the typed lookups also throw if the view is of another class. Unbind clears the
 * target before the fields, so a second call throws.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view5;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo5b_yajinRuleView_ViewBinding implements Unbinder {
  private CarInfo5b_yajinRuleView target;

  public CarInfo5b_yajinRuleView_ViewBinding(CarInfo5b_yajinRuleView target, View source) {
    this.target = target;

    target.yajinRuleRecyclerView = Utils.findRequiredViewAsType(source, R.id.yajinRuleRecyclerView, "field 'yajinRuleRecyclerView'", RecyclerView.class);
    target.yj_text_ll = Utils.findRequiredView(source, R.id.yj_text_ll, "field 'yj_text_ll'");
    target.zmmy_ll = Utils.findRequiredView(source, R.id.zmmy_ll, "field 'zmmy_ll'");
    target.yajinMoreInfoTv = Utils.findRequiredViewAsType(source, R.id.yajinMoreInfoTv, "field 'yajinMoreInfoTv'", TextView.class);
    target.zmmy_title = Utils.findRequiredViewAsType(source, R.id.zmmy_title, "field 'zmmy_title'", TextView.class);
    target.zmmy_content = Utils.findRequiredViewAsType(source, R.id.zmmy_content, "field 'zmmy_content'", TextView.class);
  }

  @Override
  public void unbind() {
    CarInfo5b_yajinRuleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yajinRuleRecyclerView = null;
    target.yj_text_ll = null;
    target.zmmy_ll = null;
    target.yajinMoreInfoTv = null;
    target.zmmy_title = null;
    target.zmmy_content = null;
  }
}
