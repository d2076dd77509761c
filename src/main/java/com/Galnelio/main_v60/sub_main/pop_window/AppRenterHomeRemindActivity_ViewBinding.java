/*
 * Binds AppRenterHomeRemindActivity's remindImg field to the R.id.remindImg view under the given
 * root, by default the window's decor view, and unbind clears it again; a second unbind throws
 * IllegalStateException because the stored target is already null.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class AppRenterHomeRemindActivity_ViewBinding implements Unbinder {
  private AppRenterHomeRemindActivity target;

  public AppRenterHomeRemindActivity_ViewBinding(AppRenterHomeRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppRenterHomeRemindActivity_ViewBinding(AppRenterHomeRemindActivity target,
      View source) {
    this.target = target;

    target.remindImg = Utils.findRequiredViewAsType(source, R.id.remindImg, "field 'remindImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppRenterHomeRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remindImg = null;
  }
}
