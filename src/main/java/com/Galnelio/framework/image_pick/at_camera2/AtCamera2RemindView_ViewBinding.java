/*
 * Looks up the reminder panel's text and image views by id in the source view and stores them in
 * the target's fields. unbind clears those fields and can succeed only once per binding.
 */
package com.Galnelio.framework.image_pick.at_camera2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class AtCamera2RemindView_ViewBinding implements Unbinder {
  private AtCamera2RemindView target;

  public AtCamera2RemindView_ViewBinding(AtCamera2RemindView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, so the
    // layout must contain both ids.
    target.remide_txt = Utils.findRequiredViewAsType(source, R.id.remide_txt, "field 'remide_txt'", TextView.class);
    target.remide_image = Utils.findRequiredViewAsType(source, R.id.remide_image, "field 'remide_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    AtCamera2RemindView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remide_txt = null;
    target.remide_image = null;
  }
}
