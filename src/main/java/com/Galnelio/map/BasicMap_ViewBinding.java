/*
 * Finds BasicMap's six view fields in a view hierarchy and clears them again later, as a
 * ButterKnife Unbinder. The one-argument constructor uses the activity window's decor view as the
 * source. Every lookup is required, so a missing id or a view of the wrong type throws during
 * construction. unbind nulls the fields and can be called only once.
 */
package com.Galnelio.map;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.amap.api.maps.MapView;

public class BasicMap_ViewBinding implements Unbinder {
  private BasicMap target;

  public BasicMap_ViewBinding(BasicMap target) {
    this(target, target.getWindow().getDecorView());
  }

  public BasicMap_ViewBinding(BasicMap target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is not found.
    target.left_button = Utils.findRequiredView(source, R.id.left_button, "field 'left_button'");
    target.title_back_b = Utils.findRequiredViewAsType(source, R.id.title_back_b, "field 'title_back_b'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.car_address_name = Utils.findRequiredViewAsType(source, R.id.car_address_name, "field 'car_address_name'", TextView.class);
    target.car_address_text = Utils.findRequiredViewAsType(source, R.id.car_address_text, "field 'car_address_text'", TextView.class);
    target.img_jump_map = Utils.findRequiredView(source, R.id.img_jump_map, "field 'img_jump_map'");
  }

  @Override
  public void unbind() {
    BasicMap target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_button = null;
    target.title_back_b = null;
    target.mapView = null;
    target.car_address_name = null;
    target.car_address_text = null;
    target.img_jump_map = null;
  }
}
