/*
 * Finds the car list, the all-cars text and the close area in the popup's inflated layout and
 * stores them in the widget's fields. unbind clears them once and throws if called again. The
 * widget's initView and updateCarFilter need these fields set first.
 */
package com.Galnelio.main_v60.owner.widget;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

/**
 * 车主端：首页订单车辆筛选
 */
public class NavBarOwnerCarFilterWidget_ViewBinding implements Unbinder {
   private NavBarOwnerCarFilterWidget target;

   public NavBarOwnerCarFilterWidget_ViewBinding(NavBarOwnerCarFilterWidget target, View view) {
      this.target = target;
      target.mListView = Utils.findRequiredViewAsType(view, R.id.mListView, "field 'mListView'", ListView.class);
      target.tvAllCar = Utils.findRequiredViewAsType(view, R.id.tv_all_car, "field 'tvAllCar'", TextView.class);
      // The close area is taken as a plain View, so any view type with this id is accepted.
      target.closePopw = Utils.findRequiredView(view, R.id.close_popw, "field 'closePopw'");
   }

   @Override
   public void unbind() {
      NavBarOwnerCarFilterWidget target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mListView = null;
         target.tvAllCar = null;
         target.closePopw = null;
      }
   }
}
