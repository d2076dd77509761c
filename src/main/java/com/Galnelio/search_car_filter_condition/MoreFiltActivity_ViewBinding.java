/*
 * Binds MoreFiltActivity's fields to views found by id in a source view and wires three click
 * targets, close, reset and confirm, to the activity's BKonClick through ButterKnife debouncing
 * listeners. unbind reverses this. It nulls every bound field and removes the listeners from the
 * three views it kept, and it may be called only once.
 */
package com.Galnelio.search_car_filter_condition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_Gridview;

public class MoreFiltActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private MoreFiltActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners after the activity
   * fields are nulled.
   */
  private View closeLayoutView;

  private View resetTextViewView;

  private View confirmTextViewView;

  public MoreFiltActivity_ViewBinding(MoreFiltActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MoreFiltActivity_ViewBinding(final MoreFiltActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing, so a layout
    // that drops one of these ids fails while this object is being built.
    view = Utils.findRequiredView(source, R.id.closeLayout, "field 'closeLayout' and method 'BKonClick'");
    target.closeLayout = Utils.castView(view, R.id.closeLayout, "field 'closeLayout'", LinearLayout.class);
    closeLayoutView = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
    // rapid double tap reaches BKonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BKonClick(v);
      }
    });
    // findRequiredViewAsType also checks the view's class and fails if the layout uses a different
    // type for that id.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.hot_market_lable = Utils.findRequiredViewAsType(source, R.id.hot_market_lable, "field 'hot_market_lable'", FillHeight_Gridview.class);
    target.teGridview = Utils.findRequiredViewAsType(source, R.id.teGridview, "field 'teGridview'", FillHeight_Gridview.class);
    target.teServiceLayout = Utils.findRequiredViewAsType(source, R.id.teServiceLayout, "field 'teServiceLayout'", LinearLayout.class);
    target.carTypeGridview_ll = Utils.findRequiredViewAsType(source, R.id.carTypeGridview_ll, "field 'carTypeGridview_ll'", LinearLayout.class);
    target.carTypeGridview = Utils.findRequiredViewAsType(source, R.id.carTypeGridview, "field 'carTypeGridview'", FillHeight_Gridview.class);
    target.gearboxGridview = Utils.findRequiredViewAsType(source, R.id.gearboxGridview, "field 'gearboxGridview'", FillHeight_Gridview.class);
    target.plateNumberGridview = Utils.findRequiredViewAsType(source, R.id.plateNumberGridview, "field 'plateNumberGridview'", FillHeight_Gridview.class);
    target.carAgeGridview = Utils.findRequiredViewAsType(source, R.id.carAgeGridview, "field 'carAgeGridview'", FillHeight_Gridview.class);
    target.kmRestrictGridview = Utils.findRequiredViewAsType(source, R.id.kmRestrictGridview, "field 'kmRestrictGridview'", FillHeight_Gridview.class);
    target.seatNumberGridview = Utils.findRequiredViewAsType(source, R.id.seatNumberGridview, "field 'seatNumberGridview'", FillHeight_Gridview.class);
    target.dlGridview = Utils.findRequiredViewAsType(source, R.id.dlGridview, "field 'dlGridview'", FillHeight_Gridview.class);
    target.configGridview = Utils.findRequiredViewAsType(source, R.id.configGridview, "field 'configGridview'", FillHeight_Gridview.class);
    view = Utils.findRequiredView(source, R.id.resetTextView, "field 'resetTextView' and method 'BKonClick'");
    target.resetTextView = Utils.castView(view, R.id.resetTextView, "field 'resetTextView'", TextView.class);
    resetTextViewView = view;
    // All three click targets share BKonClick, which gets the clicked view so it can tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BKonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmTextView, "field 'confirmTextView' and method 'BKonClick'");
    target.confirmTextView = Utils.castView(view, R.id.confirmTextView, "field 'confirmTextView'", TextView.class);
    confirmTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BKonClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mChooseLayout = Utils.findRequiredViewAsType(source, R.id.mChooseLayout, "field 'mChooseLayout'", LinearLayout.class);
    // Bound without a cast, so this field keeps the plain View type.
    target.titleHorizontalLine = Utils.findRequiredView(source, R.id.titleHorizontalLine, "field 'titleHorizontalLine'");
    target.powerGridview = Utils.findRequiredViewAsType(source, R.id.powerGridview, "field 'powerGridview'", FillHeight_Gridview.class);
    target.featureLayout = Utils.findRequiredViewAsType(source, R.id.featureLayout, "field 'featureLayout'", LinearLayout.class);
    target.feGridview = Utils.findRequiredViewAsType(source, R.id.feGridview, "field 'feGridview'", FillHeight_Gridview.class);
  }

  @Override
  public void unbind() {
    MoreFiltActivity target = this.target;
    // A second unbind throws rather than silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the check above.
    this.target = null;

    target.closeLayout = null;
    target.titleText = null;
    target.hot_market_lable = null;
    target.teGridview = null;
    target.teServiceLayout = null;
    target.carTypeGridview_ll = null;
    target.carTypeGridview = null;
    target.gearboxGridview = null;
    target.plateNumberGridview = null;
    target.carAgeGridview = null;
    target.kmRestrictGridview = null;
    target.seatNumberGridview = null;
    target.dlGridview = null;
    target.configGridview = null;
    target.resetTextView = null;
    target.confirmTextView = null;
    target.mRecyclerView = null;
    target.mChooseLayout = null;
    target.titleHorizontalLine = null;
    target.powerGridview = null;
    target.featureLayout = null;
    target.feGridview = null;

    // Listeners are removed through the kept references because the matching activity fields are
    // already null at this point.
    closeLayoutView.setOnClickListener(null);
    closeLayoutView = null;
    resetTextViewView.setOnClickListener(null);
    resetTextViewView = null;
    confirmTextViewView.setOnClickListener(null);
    confirmTextViewView = null;
  }
}
