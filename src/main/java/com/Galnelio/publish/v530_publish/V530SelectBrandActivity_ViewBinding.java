/*
 * Binds nine views of V530SelectBrandActivity and nulls them all again in unbind. They are a
 * sticky-header brand list, a plain ListView, a TextView, a V460SideBar, a close LinearLayout, a
 * title TextView and three reportNew views.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.search_choose_car_brand.V460SideBar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class V530SelectBrandActivity_ViewBinding implements Unbinder {
  private V530SelectBrandActivity target;

  /**
   * Uses the decor view, so it must be called after the activity's content view is set.
   */
  public V530SelectBrandActivity_ViewBinding(V530SelectBrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The three reportNew lookups use findRequiredView without a class, so they only check that the
   * view is present and store it as a plain View. The other six also check the view's type.
   */
  public V530SelectBrandActivity_ViewBinding(V530SelectBrandActivity target, View source) {
    this.target = target;

    target.brandListView = Utils.findRequiredViewAsType(source, R.id.brandListView, "field 'brandListView'", StickyListHeadersListView.class);
    target.carTypeListView = Utils.findRequiredViewAsType(source, R.id.carTypeListView, "field 'carTypeListView'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", V460SideBar.class);
    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.closeLayout, "field 'closeLayout'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.reportNew_ll = Utils.findRequiredView(source, R.id.reportNew_ll, "field 'reportNew_ll'");
    target.reportNew_icon = Utils.findRequiredView(source, R.id.reportNew_icon, "field 'reportNew_icon'");
    target.reportNew_content = Utils.findRequiredView(source, R.id.reportNew_content, "field 'reportNew_content'");
  }

  @Override
  public void unbind() {
    // Copying target and nulling the field first makes a repeated unbind throw
    // IllegalStateException rather than succeed twice.
    V530SelectBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandListView = null;
    target.carTypeListView = null;
    target.dialog = null;
    target.sidrbar = null;
    target.closeLayout = null;
    target.titleText = null;
    target.reportNew_ll = null;
    target.reportNew_icon = null;
    target.reportNew_content = null;
  }
}
