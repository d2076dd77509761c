/*
 * Looks up four required child views of a FilterItemHolder by resource id in the given source view
 * and stores them in the holder's fields. unbind later clears the same fields and this binding's
 * reference to the holder, so it can run once per binding.
 */
package com.Galnelio.search_car_list_v660.car_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;

public class FilterItemHolder_ViewBinding implements Unbinder {
  private FilterItemHolder target;

  @UiThread
  public FilterItemHolder_ViewBinding(FilterItemHolder target, View source) {
    this.target = target;

    target.none_img_layout = Utils.findRequiredView(source, R.id.none_img_layout, "field 'none_img_layout'");
    target.notfindtext = Utils.findRequiredViewAsType(source, R.id.notfindtext, "field 'notfindtext'", TextView.class);
    target.noCarTagsLayout = Utils.findRequiredViewAsType(source, R.id.noCarTagsLayout, "field 'noCarTagsLayout'", FlowTagLayout.class);
    target.none_img_clean_filter = Utils.findRequiredViewAsType(source, R.id.none_img_clean_filter, "field 'none_img_clean_filter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterItemHolder target = this.target;
    // A second unbind finds target already nulled and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.none_img_layout = null;
    target.notfindtext = null;
    target.noCarTagsLayout = null;
    target.none_img_clean_filter = null;
  }
}
