/*
 * Binds the h5_title TextView of an H5 link row holder from its row view and clears it on unbind.
 */
package com.Galnelio.framework.v460_dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V460DialogTool$H5LinkListAdapter$H5LinkListAdapterHolder_ViewBinding implements Unbinder {
  private V460DialogTool.H5LinkListAdapter.H5LinkListAdapterHolder target;

  public V460DialogTool$H5LinkListAdapter$H5LinkListAdapterHolder_ViewBinding(V460DialogTool.H5LinkListAdapter.H5LinkListAdapterHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the row view has no R.id.h5_title or that
    // view is not a TextView.
    target.h5_title = Utils.findRequiredViewAsType(source, R.id.h5_title, "field 'h5_title'", TextView.class);
  }

  @Override
  public void unbind() {
    V460DialogTool.H5LinkListAdapter.H5LinkListAdapterHolder target = this.target;
    // The target reference is nulled on the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5_title = null;
  }
}
