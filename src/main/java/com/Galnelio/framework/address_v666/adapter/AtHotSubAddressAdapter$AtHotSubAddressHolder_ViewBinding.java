/*
 * Binds the single TextView field of AtHotSubAddressAdapter's address holder by id, and clears it
 * again in unbind.
 */
package com.Galnelio.framework.address_v666.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class AtHotSubAddressAdapter$AtHotSubAddressHolder_ViewBinding implements Unbinder {
  private AtHotSubAddressAdapter.AtHotSubAddressHolder target;

  public AtHotSubAddressAdapter$AtHotSubAddressHolder_ViewBinding(
      AtHotSubAddressAdapter.AtHotSubAddressHolder target, View source) {
    this.target = target;

    // The item layout must contain this id; otherwise the lookup fails with an error naming the
    // quoted field.
    target.at_address_tv = Utils.findRequiredViewAsType(source, R.id.at_address_tv, "field 'at_address_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AtHotSubAddressAdapter.AtHotSubAddressHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.at_address_tv = null;
  }
}
