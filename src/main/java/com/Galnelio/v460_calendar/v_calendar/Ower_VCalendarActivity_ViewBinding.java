/*
 * Wires the activity's view fields to views found by id under a root view, and clears them again
 * on unbind. Each view is looked up as required, and the typed fields are also cast to their
 * class. After unbind the binding holds no activity, and a second unbind throws.
 */
package com.Galnelio.v460_calendar.v_calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_Gridview;
import com.Galnelio.widget.xView.XListView;

public class Ower_VCalendarActivity_ViewBinding implements Unbinder {
  private Ower_VCalendarActivity target;

  public Ower_VCalendarActivity_ViewBinding(Ower_VCalendarActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public Ower_VCalendarActivity_ViewBinding(Ower_VCalendarActivity target, View source) {
    this.target = target;

    // findRequiredView fails when the id is not in the layout, so every id listed here must exist
    // in the inflated layout.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.left_button = Utils.findRequiredView(source, R.id.left_button, "field 'left_button'");
    target.confirm_txt = Utils.findRequiredView(source, R.id.confirm_txt, "field 'confirm_txt'");
    // The AsType variant also casts the found view to the given class.
    target.car_plateNum = Utils.findRequiredViewAsType(source, R.id.car_plateNum, "field 'car_plateNum'", TextView.class);
    target.all_week_index = Utils.findRequiredViewAsType(source, R.id.all_week_index, "field 'all_week_index'", FillHeight_Gridview.class);
    target.allMonthListView = Utils.findRequiredViewAsType(source, R.id.allMonthListView, "field 'allMonthListView'", XListView.class);
    target.tag_a = Utils.findRequiredViewAsType(source, R.id.tag_a, "field 'tag_a'", TextView.class);
    target.tag_b = Utils.findRequiredViewAsType(source, R.id.tag_b, "field 'tag_b'", TextView.class);
    target.tag_c = Utils.findRequiredViewAsType(source, R.id.tag_c, "field 'tag_c'", TextView.class);
  }

  @Override
  public void unbind() {
    Ower_VCalendarActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.statusBarView = null;
    target.left_button = null;
    target.confirm_txt = null;
    target.car_plateNum = null;
    target.all_week_index = null;
    target.allMonthListView = null;
    target.tag_a = null;
    target.tag_b = null;
    target.tag_c = null;
  }
}
