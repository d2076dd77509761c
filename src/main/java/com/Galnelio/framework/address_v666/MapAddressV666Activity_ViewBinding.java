/*
 * Connects the five @BindView fields of MapAddressV666Activity to their views by id, and sets them
 * back to null on unbind.
 */
package com.Galnelio.framework.address_v666;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XListView;

public class MapAddressV666Activity_ViewBinding implements Unbinder {
  private MapAddressV666Activity target;

  public MapAddressV666Activity_ViewBinding(MapAddressV666Activity target) {
    // With no explicit source, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MapAddressV666Activity_ViewBinding(MapAddressV666Activity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, naming the field in its message.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.addr_edit = Utils.findRequiredViewAsType(source, R.id.addr_edit, "field 'addr_edit'", EditText.class);
    target.clear_btn = Utils.findRequiredView(source, R.id.clear_btn, "field 'clear_btn'");
    target.hot_addr_recyclerView = Utils.findRequiredViewAsType(source, R.id.hot_addr_recyclerView, "field 'hot_addr_recyclerView'", RecyclerView.class);
    target.search_addr_XListView = Utils.findRequiredViewAsType(source, R.id.search_addr_XListView, "field 'search_addr_XListView'", XListView.class);
  }

  @Override
  public void unbind() {
    MapAddressV666Activity target = this.target;
    // A second unbind fails at once. The target is cleared first, so the binding no longer holds
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.addr_edit = null;
    target.clear_btn = null;
    target.hot_addr_recyclerView = null;
    target.search_addr_XListView = null;
  }
}
