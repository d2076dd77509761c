/*
 * Binds the three view fields of CarFilterViewHolder to the views with matching ids in an inflated
 * row layout, and clears them again on unbind. ButterKnife.bind on the holder creates this binder,
 * which keeps a reference to the holder until unbind is called.
 */
package com.Galnelio.main_v60.owner.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class OwnerCarFilterWidget$CarFilterAdapter$CarFilterViewHolder_ViewBinding implements Unbinder {
  private OwnerCarFilterWidget.CarFilterAdapter.CarFilterViewHolder target;

  public OwnerCarFilterWidget$CarFilterAdapter$CarFilterViewHolder_ViewBinding(OwnerCarFilterWidget.CarFilterAdapter.CarFilterViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails with an error naming the field when the id is absent, so the row
    // layout must contain brandinfo, line and item_view.
    target.brandinfo = Utils.findRequiredViewAsType(source, R.id.brandinfo, "field 'brandinfo'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OwnerCarFilterWidget.CarFilterAdapter.CarFilterViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandinfo = null;
    target.line = null;
    target.itemView = null;
  }
}
