/*
 * Binds the single no_free layout of the calendar strip to its noFree field when the view is
 * created, and clears that field on unbind.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoCalendarView_ViewBinding implements Unbinder {
  private V591CarInfoCalendarView target;

  public V591CarInfoCalendarView_ViewBinding(V591CarInfoCalendarView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no no_free view or if it is not a
    // LinearLayout.
    target.noFree = Utils.findRequiredViewAsType(source, R.id.no_free, "field 'noFree'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    V591CarInfoCalendarView target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noFree = null;
  }
}
