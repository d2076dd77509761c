/*
 * Fills a list-row holder's brand text, divider and row container from one inflated car row.
 * Calling unbind drops those references again. The lookups match the recycler-row binding, so both
 * holder types read the same item layout.
 */
package com.Galnelio.main_v60.owner.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

/**
 * 车主端：首页订单车辆筛选
 */
public class NavBarOwnerCarFilterWidget$OrderCarFilterAdapter$OrderCarFilterViewHolder_ViewBinding implements Unbinder {
   private NavBarOwnerCarFilterWidget.OrderCarFilterAdapter.OrderCarFilterViewHolder target;

   public NavBarOwnerCarFilterWidget$OrderCarFilterAdapter$OrderCarFilterViewHolder_ViewBinding(NavBarOwnerCarFilterWidget.OrderCarFilterAdapter.OrderCarFilterViewHolder target, View view) {
      this.target = target;
      // The error message of a failed lookup names the field whose id was not found.
      target.brandinfo = Utils.findRequiredViewAsType(view, R.id.brandinfo, "field 'brandinfo'", TextView.class);
      target.line = Utils.findRequiredView(view, R.id.line, "field 'line'");
      target.itemView = Utils.findRequiredViewAsType(view, R.id.item_view, "field 'itemView'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      NavBarOwnerCarFilterWidget.OrderCarFilterAdapter.OrderCarFilterViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The binding's own reference is cleared first, so the check above trips on any later
         // call.
         this.target = null;
         target.brandinfo = null;
         target.line = null;
         target.itemView = null;
      }
   }
}
