/*
 * Binds a deposit-rule row holder to its title and value text views and nulls them on unbind. A
 * lookup throws if the row layout lacks the id or holds a view of another class. Unbind clears the
 * target first, so only one call succeeds.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view5;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CarInfo5b_yajinRuleView$YajinConfigAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarInfo5b_yajinRuleView.YajinConfigAdapter.ViewHolder target;

  public CarInfo5b_yajinRuleView$YajinConfigAdapter$ViewHolder_ViewBinding(
      CarInfo5b_yajinRuleView.YajinConfigAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, com.Galnelio.auto.R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    CarInfo5b_yajinRuleView.YajinConfigAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.value = null;
  }
}
