/*
 * Binds the three views of a tag row (the bubble container, icon and label) into a TagViewHolder
 * when constructed, and sets them back to null on unbind. Each view is looked up by id in the
 * given root, and the lookup throws if the view is missing or has the wrong type.
 */
package com.Galnelio.search_car_list_v660.car_adapter.sub_tags;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.cpiz.android.bubbleview.BubbleLinearLayout;

public class DuanzuCarTagsView$CarTagAdapter$TagViewHolder_ViewBinding implements Unbinder {
  private DuanzuCarTagsView.CarTagAdapter.TagViewHolder target;

  public DuanzuCarTagsView$CarTagAdapter$TagViewHolder_ViewBinding(DuanzuCarTagsView.CarTagAdapter.TagViewHolder target,
      View source) {
    this.target = target;

    target.tag_ll = Utils.findRequiredViewAsType(source, R.id.tag_ll, "field 'tag_ll'", BubbleLinearLayout.class);
    target.tag_icon = Utils.findRequiredViewAsType(source, R.id.tag_icon, "field 'tag_icon'", ImageView.class);
    target.tag_name = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tag_name'", TextView.class);
  }

  @Override
  public void unbind() {
    DuanzuCarTagsView.CarTagAdapter.TagViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag_ll = null;
    target.tag_icon = null;
    target.tag_name = null;
  }
}
