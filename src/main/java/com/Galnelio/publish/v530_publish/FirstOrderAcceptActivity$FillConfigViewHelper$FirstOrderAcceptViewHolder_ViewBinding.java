/*
 * Wires the five views of one settings-group row into the fields of a FirstOrderAcceptViewHolder,
 * finding each by resource id under the given source view, and clears them again later. The
 * constructor does every lookup at once. unbind may run only once, because a second call finds no
 * target and throws.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class FirstOrderAcceptActivity$FillConfigViewHelper$FirstOrderAcceptViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that the bindings were already cleared.
   */
  private FirstOrderAcceptActivity.FillConfigViewHelper.FirstOrderAcceptViewHolder target;

  public FirstOrderAcceptActivity$FillConfigViewHelper$FirstOrderAcceptViewHolder_ViewBinding(
      FirstOrderAcceptActivity.FillConfigViewHelper.FirstOrderAcceptViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source or the view is not of the stated
    // class, so a layout without one of these ids cannot be bound.
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.title_tips = Utils.findRequiredViewAsType(source, R.id.title_tips, "field 'title_tips'", TextView.class);
    target.title_more_ll = Utils.findRequiredViewAsType(source, R.id.title_more_ll, "field 'title_more_ll'", LinearLayout.class);
    target.title_more = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'title_more'", TextView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FirstOrderAcceptActivity.FillConfigViewHelper.FirstOrderAcceptViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_name = null;
    target.title_tips = null;
    target.title_more_ll = null;
    target.title_more = null;
    target.content_layout = null;
  }
}
