/*
 * Connects a cancellation-rule row holder to its title and two value text views and releases them
 * on unbind. Each lookup throws if the row layout lacks the id or holds a view of another class.
 * Unbind clears the target before the fields, so calling it a second time throws.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view5;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CarInfo5a_cancelRuleView$CancleConfigAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarInfo5a_cancelRuleView.CancleConfigAdapter.ViewHolder target;

  public CarInfo5a_cancelRuleView$CancleConfigAdapter$ViewHolder_ViewBinding(
      CarInfo5a_cancelRuleView.CancleConfigAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, com.Galnelio.auto.R.id.value, "field 'value'", TextView.class);
    target.value2 = Utils.findRequiredViewAsType(source, com.Galnelio.auto.R.id.value2, "field 'value2'", TextView.class);
  }

  @Override
  public void unbind() {
    CarInfo5a_cancelRuleView.CancleConfigAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.value = null;
    target.value2 = null;
  }
}
