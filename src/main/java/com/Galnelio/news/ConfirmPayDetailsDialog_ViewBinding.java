/*
 * Fills the dialog's payDetailsList, btn_question and btn_confirm from the inflated layout when
 * l_showDialog calls ButterKnife.bind. A missing id, or a payDetailsList that is not a
 * RecyclerView, throws. unbind nulls the three fields and throws IllegalStateException on a second
 * call.
 */
package com.Galnelio.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ConfirmPayDetailsDialog_ViewBinding implements Unbinder {
  private ConfirmPayDetailsDialog target;

  public ConfirmPayDetailsDialog_ViewBinding(ConfirmPayDetailsDialog target, View source) {
    this.target = target;

    target.payDetailsList = Utils.findRequiredViewAsType(source, R.id.payDetailsList, "field 'payDetailsList'", RecyclerView.class);
    target.btn_question = Utils.findRequiredView(source, R.id.btn_question, "field 'btn_question'");
    target.btn_confirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
  }

  @Override
  public void unbind() {
    ConfirmPayDetailsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payDetailsList = null;
    target.btn_question = null;
    target.btn_confirm = null;
  }
}
