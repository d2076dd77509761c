/*
 * Binds the clear view and title text of a CollectedTitleHolder, failing fast if the row layout
 * lacks either id. unbind releases both views, and a second unbind throws because target is
 * already null.
 */
package com.Galnelio.main_v60.renter.collect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CollectedAdapter$CollectedTitleHolder_ViewBinding implements Unbinder {
  private CollectedAdapter.CollectedTitleHolder target;

  public CollectedAdapter$CollectedTitleHolder_ViewBinding(
      CollectedAdapter.CollectedTitleHolder target, View source) {
    this.target = target;

    target.clearView = Utils.findRequiredView(source, R.id.collect_txt_clear, "field 'clearView'");
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.collect_txt_title, "field 'titleTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectedAdapter.CollectedTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearView = null;
    target.titleTxt = null;
  }
}
