/*
 * Looks up the activity's views by resource id under a root view, assigns them to the activity's
 * fields, and wires six of them to one click handler on the activity, ButterKnifeOnClick, which
 * must tell them apart by the View it receives. The clickable views are also kept in this object's
 * own fields so that unbind can detach their listeners after the activity's fields are cleared.
 * unbind undoes both steps and may run only once per binding; a second call throws.
 */
package com.Galnelio.framework.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.amap.api.maps.MapView;
import com.gcssloop.widget.RCRelativeLayout;

public class MapAddressActivity_ViewBinding implements Unbinder {
  private MapAddressActivity target;

  /**
   * Each of these holds a view that got a click listener. They are kept apart from the activity's
   * fields because unbind nulls those first and still needs the views to remove the listeners.
   */
  private View leftButtonIconView;

  private View search_ll;

  private View regainViewView;

  private View locationImgView;

  private View msgImgView;

  private View closeMsgImg_lView;

  /**
   * Binds against the window's decor view, so the content view must already be set, or the
   * required lookups below fail for lack of the views.
   */
  public MapAddressActivity_ViewBinding(MapAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapAddressActivity_ViewBinding(final MapAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time if the id is absent or the view is not of the named
    // class. The quoted text only labels the field in that error message.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    view = Utils.findRequiredView(source, R.id.left_button_icon, "field 'leftButtonIcon' and method 'ButterKnifeOnClick'");
    target.leftButtonIcon = Utils.castView(view, R.id.left_button_icon, "field 'leftButtonIcon'", ImageView.class);
    leftButtonIconView = view;
    // Clicks are debounced across all such listeners: once one is dispatched, further taps are
    // ignored until the main thread re-enables them on its next pass, so a quick double tap fires
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchView_ll, "field 'searchView_ll' and method 'ButterKnifeOnClick'");
    // Kept as a plain View with no cast, as are locationImg and closeMsgImg_l, so the activity can
    // rely only on View methods for these.
    target.searchView_ll = view;
    search_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeOnClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.centerImg = Utils.findRequiredViewAsType(source, R.id.centerImg, "field 'centerImg'", ImageView.class);
    target.exceedView = Utils.findRequiredView(source, R.id.exceedView, "field 'exceedView'");
    target.out_srv_desc = Utils.findRequiredViewAsType(source, R.id.out_srv_desc, "field 'out_srv_desc'", TextView.class);
    target.noNetworkLayout = Utils.findRequiredView(source, R.id.noNetworkLayout, "field 'noNetworkLayout'");
    view = Utils.findRequiredView(source, R.id.regainView, "field 'regainView' and method 'ButterKnifeOnClick'");
    target.regainView = Utils.castView(view, R.id.regainView, "field 'regainView'", RCRelativeLayout.class);
    regainViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeOnClick(p0);
      }
    });
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hintText, "field 'hintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.locationImg, "field 'locationImg' and method 'ButterKnifeOnClick'");
    target.locationImg = view;
    locationImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgImg, "field 'msgImg' and method 'ButterKnifeOnClick'");
    target.msgImg = Utils.castView(view, R.id.msgImg, "field 'msgImg'", RCRelativeLayout.class);
    msgImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeOnClick(p0);
      }
    });
    target.msgTextView = Utils.findRequiredViewAsType(source, R.id.msgTextView, "field 'msgTextView'", TextView.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msgLayout, "field 'msgLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.closeMsgImg_l, "field 'closeMsgImg_l' and method 'ButterKnifeOnClick'");
    target.closeMsgImg_l = view;
    closeMsgImg_lView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeOnClick(p0);
      }
    });
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
  }

  @Override
  public void unbind() {
    MapAddressActivity target = this.target;
    // Clearing target before the fields makes a repeated call see null and throw, rather than
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map = null;
    target.leftButtonIcon = null;
    target.searchView_ll = null;
    target.mListView = null;
    target.centerImg = null;
    target.exceedView = null;
    target.out_srv_desc = null;
    target.noNetworkLayout = null;
    target.regainView = null;
    target.hintText = null;
    target.locationImg = null;
    target.msgImg = null;
    target.msgTextView = null;
    target.msgLayout = null;
    target.closeMsgImg_l = null;
    target.statusBarView = null;

    // Listeners are removed through the views saved at bind time, since the activity fields
    // holding the same views were nulled just above.
    leftButtonIconView.setOnClickListener(null);
    leftButtonIconView = null;
    search_ll.setOnClickListener(null);
    search_ll = null;
    regainViewView.setOnClickListener(null);
    regainViewView = null;
    locationImgView.setOnClickListener(null);
    locationImgView = null;
    msgImgView.setOnClickListener(null);
    msgImgView = null;
    closeMsgImg_lView.setOnClickListener(null);
    closeMsgImg_lView = null;
  }
}
