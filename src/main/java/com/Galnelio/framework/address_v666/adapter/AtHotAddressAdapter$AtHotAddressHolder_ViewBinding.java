/*
 * Connects the six view fields of AtHotAddressAdapter's row holder to views in its inflated row,
 * and detaches them again later. The constructor looks up every view by id in the given source
 * view and stores it on the holder, and unbind nulls those same fields; unbind can succeed only
 * once per instance.
 */
package com.Galnelio.framework.address_v666.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class AtHotAddressAdapter$AtHotAddressHolder_ViewBinding implements Unbinder {
  /**
   * Holder being populated; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private AtHotAddressAdapter.AtHotAddressHolder target;

  public AtHotAddressAdapter$AtHotAddressHolder_ViewBinding(
      AtHotAddressAdapter.AtHotAddressHolder target, View source) {
    this.target = target;

    // Each lookup is required, and the quoted description is the name the error message uses if
    // the row layout lacks that id.
    target.at_address_icon = Utils.findRequiredViewAsType(source, R.id.at_address_icon, "field 'at_address_icon'", ImageView.class);
    target.at_address_titles = Utils.findRequiredViewAsType(source, R.id.at_address_title, "field 'at_address_titles'", TextView.class);
    target.at_address_expland_ll = Utils.findRequiredView(source, R.id.at_address_expland_ll, "field 'at_address_expland_ll'");
    target.expland_txt = Utils.findRequiredViewAsType(source, R.id.expland_txt, "field 'expland_txt'", TextView.class);
    target.expland_icon = Utils.findRequiredViewAsType(source, R.id.expland_icon, "field 'expland_icon'", ImageView.class);
    target.at_addr_recyclerView = Utils.findRequiredViewAsType(source, R.id.at_addr_recyclerView, "field 'at_addr_recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AtHotAddressAdapter.AtHotAddressHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.at_address_icon = null;
    target.at_address_titles = null;
    target.at_address_expland_ll = null;
    target.expland_txt = null;
    target.expland_icon = null;
    target.at_addr_recyclerView = null;
  }
}
