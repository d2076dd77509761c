/*
 * Wires the six views of one setting-item row into an ItemContentViewHolder by resource id and
 * drops them again on unbind. The constructor performs every lookup before the holder is used.
 * unbind may be called once only, and afterwards all of the holder's view fields are null.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class FirstOrderAcceptActivity$FillConfigViewHelper$ItemContentViewHolder_ViewBinding implements Unbinder {
  private FirstOrderAcceptActivity.FillConfigViewHelper.ItemContentViewHolder target;

  public FirstOrderAcceptActivity$FillConfigViewHelper$ItemContentViewHolder_ViewBinding(
      FirstOrderAcceptActivity.FillConfigViewHelper.ItemContentViewHolder target, View source) {
    this.target = target;

    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    // item_value_ll is bound as a plain View, so only its presence is required and no type check
    // is made; callers only change its visibility.
    target.item_value_ll = Utils.findRequiredView(source, R.id.item_value_ll, "field 'item_value_ll'");
    target.item_value_switch = Utils.findRequiredViewAsType(source, R.id.item_value_switch, "field 'item_value_switch'", ImageView.class);
    target.item_value_text = Utils.findRequiredViewAsType(source, R.id.item_value_text, "field 'item_value_text'", TextView.class);
    target.item_content = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'item_content'", TextView.class);
    target.item_sub_content_ll = Utils.findRequiredViewAsType(source, R.id.item_sub_content_ll, "field 'item_sub_content_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FirstOrderAcceptActivity.FillConfigViewHelper.ItemContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call hit the check above and
    // throw, rather than clear the fields a second time.
    this.target = null;

    target.item_name = null;
    target.item_value_ll = null;
    target.item_value_switch = null;
    target.item_value_text = null;
    target.item_content = null;
    target.item_sub_content_ll = null;
  }
}
