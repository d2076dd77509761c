/*
 * Looks up the five views of one list row inside the source view by resource id and stores them on
 * the holder's fields, and unbind clears them again.
 */
package com.Galnelio.v530_owner_carlist.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class GpsFragment$GpsAdapter$Gpsholder_ViewBinding implements Unbinder {
  private GpsFragment.GpsAdapter.Gpsholder target;

  public GpsFragment$GpsAdapter$Gpsholder_ViewBinding(GpsFragment.GpsAdapter.Gpsholder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the quoted field
    // name goes into the message. The ids are the income row's ids, so these GPS fields are filled
    // from the shared income row layout.
    target.gpsAmt = Utils.findRequiredViewAsType(source, R.id.incomeAmt, "field 'gpsAmt'", TextView.class);
    target.gpsDate = Utils.findRequiredViewAsType(source, R.id.incomeDate, "field 'gpsDate'", TextView.class);
    target.gpsOrderno = Utils.findRequiredViewAsType(source, R.id.incomeOrderno, "field 'gpsOrderno'", TextView.class);
    target.gpsTypeTxt = Utils.findRequiredViewAsType(source, R.id.incomeTypeTxt, "field 'gpsTypeTxt'", TextView.class);
    target.gpsarrow = Utils.findRequiredViewAsType(source, R.id.incomearrow, "field 'gpsarrow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GpsFragment.GpsAdapter.Gpsholder target = this.target;
    // A second unbind call fails here because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gpsAmt = null;
    target.gpsDate = null;
    target.gpsOrderno = null;
    target.gpsTypeTxt = null;
    target.gpsarrow = null;
  }
}
