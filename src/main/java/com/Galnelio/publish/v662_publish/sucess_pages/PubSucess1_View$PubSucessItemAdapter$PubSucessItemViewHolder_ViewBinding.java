/*
 * Looks up the title, tag and status views of one list row inside the row's root view and stores
 * them in the row holder, then clears them on unbind. Each lookup is required, so a missing id or
 * a view of the wrong type throws during construction.
 */
package com.Galnelio.publish.v662_publish.sucess_pages;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PubSucess1_View$PubSucessItemAdapter$PubSucessItemViewHolder_ViewBinding implements Unbinder {
  private PubSucess1_View.PubSucessItemAdapter.PubSucessItemViewHolder target;

  public PubSucess1_View$PubSucessItemAdapter$PubSucessItemViewHolder_ViewBinding(PubSucess1_View.PubSucessItemAdapter.PubSucessItemViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tag = Utils.findRequiredView(source, com.Galnelio.auto.R.id.tag, "field 'tag'");
    target.status = Utils.findRequiredViewAsType(source, com.Galnelio.auto.R.id.status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    PubSucess1_View.PubSucessItemAdapter.PubSucessItemViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tag = null;
    target.status = null;
  }
}
