/*
 * Binds the address step's views from an inflated layout into the fragment's fields, and clears
 * them again on unbind. The constructor looks up every view by its resource id and fails at once
 * if one is missing. unbind nulls the same fields, so the fragment stops holding the map view and
 * the rest of the layout. The calls must come in order: construct once, then unbind at most once.
 */
package com.Galnelio.publish.v662_publish.sub_pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.ShareTouchEmptyView;
import com.amap.api.maps.MapView;

public class PublishCar4_AddressFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; afterwards null marks this binding as cleared.
   */
  private PublishCar4_AddressFragment target;

  /**
   * Each lookup throws if source has no view with that id or if the view is not of the given
   * class; the quoted text names the field in that error. Entries using findRequiredView instead
   * take the view as a plain View with no type check.
   */
  public PublishCar4_AddressFragment_ViewBinding(PublishCar4_AddressFragment target, View source) {
    this.target = target;

    target.addrMapView = Utils.findRequiredViewAsType(source, R.id.addrMapView, "field 'addrMapView'", MapView.class);
    target.addrMapViewCover = Utils.findRequiredViewAsType(source, R.id.addrMapViewCover, "field 'addrMapViewCover'", ShareTouchEmptyView.class);
    target.carAddressTv = Utils.findRequiredViewAsType(source, R.id.carAddressTv, "field 'carAddressTv'", TextView.class);
    target.nowLocation_ll = Utils.findRequiredView(source, R.id.nowLocation_ll, "field 'nowLocation_ll'");
    target.nowLocationTv = Utils.findRequiredViewAsType(source, R.id.nowLocationTv, "field 'nowLocationTv'", TextView.class);
    target.inconvenientTime_ll = Utils.findRequiredView(source, R.id.inconvenientTime_ll, "field 'inconvenientTime_ll'");
    target.inconvenientTimeTv = Utils.findRequiredViewAsType(source, R.id.inconvenientTimeTv, "field 'inconvenientTimeTv'", TextView.class);
    target.canProvide_ll = Utils.findRequiredView(source, R.id.canProvide_ll, "field 'canProvide_ll'");
    target.canProvide_check = Utils.findRequiredViewAsType(source, R.id.canProvide_check, "field 'canProvide_check'", ImageView.class);
    target.canProvide_benefits_ll = Utils.findRequiredViewAsType(source, R.id.canProvide_benefits_ll, "field 'canProvide_benefits_ll'", LinearLayout.class);
    target.cannotProvide_ll = Utils.findRequiredView(source, R.id.cannotProvide_ll, "field 'cannotProvide_ll'");
    target.cannotProvide_check = Utils.findRequiredViewAsType(source, R.id.cannotProvide_check, "field 'cannotProvide_check'", ImageView.class);
    target.cannotProvide_risks_ll = Utils.findRequiredViewAsType(source, R.id.cannotProvide_risks_ll, "field 'cannotProvide_risks_ll'", LinearLayout.class);
    target.applyCustody_entry = Utils.findRequiredView(source, R.id.applyCustody_entry, "field 'applyCustody_entry'");
    target.preBtn = Utils.findRequiredViewAsType(source, R.id.preBtn, "field 'preBtn'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'nextBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below still reaches the
    // fragment. A second unbind finds null and throws IllegalStateException.
    PublishCar4_AddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the fragment no longer keeps the destroyed view tree,
    // including the map view, reachable.
    target.addrMapView = null;
    target.addrMapViewCover = null;
    target.carAddressTv = null;
    target.nowLocation_ll = null;
    target.nowLocationTv = null;
    target.inconvenientTime_ll = null;
    target.inconvenientTimeTv = null;
    target.canProvide_ll = null;
    target.canProvide_check = null;
    target.canProvide_benefits_ll = null;
    target.cannotProvide_ll = null;
    target.cannotProvide_check = null;
    target.cannotProvide_risks_ll = null;
    target.applyCustody_entry = null;
    target.preBtn = null;
    target.nextBtn = null;
  }
}
