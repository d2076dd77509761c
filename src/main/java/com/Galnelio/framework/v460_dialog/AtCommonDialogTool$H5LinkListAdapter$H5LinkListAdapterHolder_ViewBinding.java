/*
 * Binds and releases the TextView of one link-list row holder in the way ButterKnife requires. The
 * constructor finds the required title view in the row view and stores it in the holder's field.
 * unbind clears that field once and throws if it is called a second time.
 */
package com.Galnelio.framework.v460_dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class AtCommonDialogTool$H5LinkListAdapter$H5LinkListAdapterHolder_ViewBinding implements Unbinder {
  private AtCommonDialogTool.H5LinkListAdapter.H5LinkListAdapterHolder target;

  public AtCommonDialogTool$H5LinkListAdapter$H5LinkListAdapterHolder_ViewBinding(
      AtCommonDialogTool.H5LinkListAdapter.H5LinkListAdapterHolder target, View source) {
    this.target = target;

    target.h5_title = Utils.findRequiredViewAsType(source, R.id.h5_title, "field 'h5_title'", TextView.class);
  }

  @Override
  public void unbind() {
    AtCommonDialogTool.H5LinkListAdapter.H5LinkListAdapterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5_title = null;
  }
}
