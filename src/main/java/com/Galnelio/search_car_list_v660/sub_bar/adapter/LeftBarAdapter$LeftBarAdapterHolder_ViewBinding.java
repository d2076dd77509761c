/*
 * Connects the view fields of a LeftBarAdapter holder to the views of one left-bar row. The
 * constructor resolves each id in the inflated row. Some fields are taken as plain View and others
 * as ImageView or TextView. unbind() releases them all.
 */
package com.Galnelio.search_car_list_v660.sub_bar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class LeftBarAdapter$LeftBarAdapterHolder_ViewBinding implements Unbinder {
  private LeftBarAdapter.LeftBarAdapterHolder target;

  public LeftBarAdapter$LeftBarAdapterHolder_ViewBinding(LeftBarAdapter.LeftBarAdapterHolder target,
      View source) {
    this.target = target;

    // findRequiredView only needs the id to exist. The AsType variant also checks the view's
    // class. Both throw when the row layout lacks the id, so the holder's fields and this list
    // must change together.
    target.item_ll = Utils.findRequiredView(source, R.id.item_ll, "field 'item_ll'");
    target.item_choseFlag = Utils.findRequiredView(source, R.id.item_choseFlag, "field 'item_choseFlag'");
    target.item_iconFlag = Utils.findRequiredViewAsType(source, R.id.item_iconFlag, "field 'item_iconFlag'", ImageView.class);
    target.title_ll = Utils.findRequiredView(source, R.id.title_ll, "field 'title_ll'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title_img = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'title_img'", ImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.sub_1_2 = Utils.findRequiredView(source, R.id.sub_1_2, "field 'sub_1_2'");
    target.sub_3 = Utils.findRequiredView(source, R.id.sub_3, "field 'sub_3'");
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.title_img3 = Utils.findRequiredViewAsType(source, R.id.title_img3, "field 'title_img3'", ImageView.class);
    target.shadow_other_bottom = Utils.findRequiredView(source, R.id.shadow_other_bottom, "field 'shadow_other_bottom'");
    target.shadow_other_top = Utils.findRequiredView(source, R.id.shadow_other_top, "field 'shadow_other_top'");
  }

  @Override
  public void unbind() {
    LeftBarAdapter.LeftBarAdapterHolder target = this.target;
    // Guards against a double unbind, which would otherwise silently null an already-released
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_ll = null;
    target.item_choseFlag = null;
    target.item_iconFlag = null;
    target.title_ll = null;
    target.title = null;
    target.title_img = null;
    target.desc = null;
    target.sub_1_2 = null;
    target.sub_3 = null;
    target.title3 = null;
    target.title_img3 = null;
    target.shadow_other_bottom = null;
    target.shadow_other_top = null;
  }
}
