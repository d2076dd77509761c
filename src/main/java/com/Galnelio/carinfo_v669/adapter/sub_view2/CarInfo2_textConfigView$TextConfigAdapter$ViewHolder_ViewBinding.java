/*
 * Links a text config row holder to its name and value text views in the row view and nulls both
 * on unbind. The lookups throw if the layout lacks either id or holds a view of another class;
 * unbind clears the target first, so a repeat call throws.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo2_textConfigView$TextConfigAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarInfo2_textConfigView.TextConfigAdapter.ViewHolder target;

  public CarInfo2_textConfigView$TextConfigAdapter$ViewHolder_ViewBinding(
      CarInfo2_textConfigView.TextConfigAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    CarInfo2_textConfigView.TextConfigAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.value = null;
  }
}
