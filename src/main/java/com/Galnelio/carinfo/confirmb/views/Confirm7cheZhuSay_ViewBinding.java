/*
 * Binds the four Confirm7cheZhuSay fields under a root view, throwing if any id is missing or of
 * the wrong type. It nulls them on unbind, which may run only once.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.gcssloop.widget.RCImageView;

public class Confirm7cheZhuSay_ViewBinding implements Unbinder {
  private Confirm7cheZhuSay target;

  public Confirm7cheZhuSay_ViewBinding(Confirm7cheZhuSay target, View source) {
    this.target = target;

    target.cz_title = Utils.findRequiredView(source, R.id.cz_title, "field 'cz_title'");
    target.owner_photo = Utils.findRequiredViewAsType(source, R.id.owner_photo, "field 'owner_photo'", RCImageView.class);
    target.cz_say_small = Utils.findRequiredViewAsType(source, R.id.cz_say_small, "field 'cz_say_small'", TextView.class);
    target.cz_say_big = Utils.findRequiredViewAsType(source, R.id.cz_say_big, "field 'cz_say_big'", TextView.class);
  }

  @Override
  public void unbind() {
    Confirm7cheZhuSay target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cz_title = null;
    target.owner_photo = null;
    target.cz_say_small = null;
    target.cz_say_big = null;
  }
}
