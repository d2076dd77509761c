/*
 * Binds the three view fields of OrderCarFilterViewHolder to the views with matching ids in a
 * ListView row, and clears them on unbind. Calling ButterKnife.bind in the holder's constructor
 * creates this binder, which then holds the holder until unbind.
 */
package com.Galnelio.main_v60.owner.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class OwnerCarFilterWidget$OrderCarFilterAdapter$OrderCarFilterViewHolder_ViewBinding implements Unbinder {
  private OwnerCarFilterWidget.OrderCarFilterAdapter.OrderCarFilterViewHolder target;

  public OwnerCarFilterWidget$OrderCarFilterAdapter$OrderCarFilterViewHolder_ViewBinding(OwnerCarFilterWidget.OrderCarFilterAdapter.OrderCarFilterViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's type: brandinfo must be a TextView and
    // item_view a LinearLayout, or binding fails.
    target.brandinfo = Utils.findRequiredViewAsType(source, R.id.brandinfo, "field 'brandinfo'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OwnerCarFilterWidget.OrderCarFilterAdapter.OrderCarFilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind call reach the exception
    // above.
    this.target = null;

    target.brandinfo = null;
    target.line = null;
    target.itemView = null;
  }
}
