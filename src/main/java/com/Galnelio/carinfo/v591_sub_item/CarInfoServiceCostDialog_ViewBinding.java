/*
 * Generated ButterKnife binding for CarInfoServiceCostDialog. It finds the list, title, content
 * and complete views in the inflated dialog view and routes clicks on the complete view to the
 * dialog's onclick. unbind clears them once and throws on a second call.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_ListView;

public class CarInfoServiceCostDialog_ViewBinding implements Unbinder {
  private CarInfoServiceCostDialog target;

  /**
   * Keeps the complete view so unbind can remove its click listener after the target fields are
   * nulled.
   */
  private View view7f0a04ac;

  public CarInfoServiceCostDialog_ViewBinding(CarInfoServiceCostDialog target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", FillHeight_ListView.class);
    target.titleTx = Utils.findRequiredViewAsType(source, R.id.titleTx, "field 'titleTx'", TextView.class);
    target.contentTx = Utils.findRequiredViewAsType(source, R.id.contentTx, "field 'contentTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.completeTx, "field 'completeTx' and method 'onclick'");
    target.completeTx = Utils.castView(view, R.id.completeTx, "field 'completeTx'", TextView.class);
    view7f0a04ac = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a rapid
    // double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CarInfoServiceCostDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.titleTx = null;
    target.contentTx = null;
    target.completeTx = null;

    view7f0a04ac.setOnClickListener(null);
    view7f0a04ac = null;
  }
}
