/*
 * Finds the three views of the adapter's footer row by id and stores them in a FootViewHolder,
 * then nulls them on unbind. infoListView is also cast to FillHeight_ListView, so a view of
 * another type under that id fails at construction.
 */
package com.Galnelio.publish.ower_car_details.sub_act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_ListView;

public class UpdateCarInfoV663Adapter$FootViewHolder_ViewBinding implements Unbinder {
  private UpdateCarInfoV663Adapter.FootViewHolder target;

  public UpdateCarInfoV663Adapter$FootViewHolder_ViewBinding(
      UpdateCarInfoV663Adapter.FootViewHolder target, View source) {
    this.target = target;

    target.infoView = Utils.findRequiredView(source, R.id.infoView, "field 'infoView'");
    target.infoListView = Utils.findRequiredViewAsType(source, R.id.infoListView, "field 'infoListView'", FillHeight_ListView.class);
    target.process_ll = Utils.findRequiredView(source, R.id.process_ll, "field 'process_ll'");
  }

  @Override
  public void unbind() {
    UpdateCarInfoV663Adapter.FootViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoView = null;
    target.infoListView = null;
    target.process_ll = null;
  }
}
