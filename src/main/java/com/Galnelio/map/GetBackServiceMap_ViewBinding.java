/*
 * ButterKnife binding for the map screen: the constructor looks up eight views by id in the given
 * view tree and stores them in the activity's fields, and unbind sets the same fields back to
 * null.
 */
package com.Galnelio.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.amap.api.maps.MapView;

public class GetBackServiceMap_ViewBinding implements Unbinder {
  private GetBackServiceMap target;

  public GetBackServiceMap_ViewBinding(GetBackServiceMap target) {
    // Uses the window's decor view as the root when no view is given.
    this(target, target.getWindow().getDecorView());
  }

  public GetBackServiceMap_ViewBinding(GetBackServiceMap target, View source) {
    this.target = target;

    // Each required lookup throws when its id is missing, with the quoted field name in the
    // message.
    target.left_button = Utils.findRequiredView(source, R.id.left_button, "field 'left_button'");
    target.title_back_b = Utils.findRequiredViewAsType(source, R.id.title_back_b, "field 'title_back_b'", TextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.route_map = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'route_map'", MapView.class);
    target.img_srv_photo = Utils.findRequiredViewAsType(source, R.id.img_srv_photo, "field 'img_srv_photo'", ImageView.class);
    target.endTime_HHmm = Utils.findRequiredViewAsType(source, R.id.endTime_HHmm, "field 'endTime_HHmm'", TextView.class);
    target.phoneCgj = Utils.findRequiredView(source, R.id.phoneCgj, "field 'phoneCgj'");
    target.toOnline = Utils.findRequiredView(source, R.id.toOnline, "field 'toOnline'");
  }

  @Override
  public void unbind() {
    GetBackServiceMap target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_button = null;
    target.title_back_b = null;
    target.statusBarView = null;
    target.route_map = null;
    target.img_srv_photo = null;
    target.endTime_HHmm = null;
    target.phoneCgj = null;
    target.toOnline = null;
  }
}
