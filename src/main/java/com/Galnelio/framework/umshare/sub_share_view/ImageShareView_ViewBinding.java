/*
 * Connects ImageShareView's single imageView field to the view with id imageView in the inflated
 * layout. unbind clears that field and the target again.
 */
package com.Galnelio.framework.umshare.sub_share_view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ImageShareView_ViewBinding implements Unbinder {
  private ImageShareView target;

  public ImageShareView_ViewBinding(ImageShareView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageShareView target = this.target;
    // The target is set to null on the first call, so unbinding twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
