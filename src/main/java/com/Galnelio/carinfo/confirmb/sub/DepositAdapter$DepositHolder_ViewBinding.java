/*
 * Copies the views of one deposit row into the fields of a DepositAdapter.DepositHolder, and
 * clears them on unbind. Each lookup fails at construction if the row layout lacks the id or the
 * view has the wrong type.
 */
package com.Galnelio.carinfo.confirmb.sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class DepositAdapter$DepositHolder_ViewBinding implements Unbinder {
  private DepositAdapter.DepositHolder target;

  public DepositAdapter$DepositHolder_ViewBinding(DepositAdapter.DepositHolder target,
      View source) {
    this.target = target;

    // line is only shown or hidden, so it is kept as a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gongshi = Utils.findRequiredViewAsType(source, R.id.gongshi, "field 'gongshi'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.moreText = Utils.findRequiredViewAsType(source, R.id.moreText, "field 'moreText'", TextView.class);
  }

  @Override
  public void unbind() {
    DepositAdapter.DepositHolder target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.icon = null;
    target.title = null;
    target.gongshi = null;
    target.price = null;
    target.content = null;
    target.moreText = null;
  }
}
