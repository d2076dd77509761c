/*
 * Looks up the image screen's three views (a PinchImageView, a TextView and a ProgressBar) and
 * stores them in the activity's fields. unbind clears those fields again, and a second call to
 * unbind throws.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.PinchImageView;

public class ShowImgActivty_ViewBinding implements Unbinder {
  private ShowImgActivty target;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public ShowImgActivty_ViewBinding(ShowImgActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowImgActivty_ViewBinding(ShowImgActivty target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", PinchImageView.class);
    target.againTextView = Utils.findRequiredViewAsType(source, R.id.againTextView, "field 'againTextView'", TextView.class);
    target.sending = Utils.findRequiredViewAsType(source, R.id.sending, "field 'sending'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ShowImgActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.againTextView = null;
    target.sending = null;
  }
}
