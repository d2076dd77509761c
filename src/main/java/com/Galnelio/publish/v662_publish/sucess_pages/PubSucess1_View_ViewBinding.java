/*
 * Fills the six view fields of the card that lists task videos from its root view, and clears them
 * on unbind. ButterKnife.bind creates it in the card's constructor. Each lookup is required and
 * throws if the id is missing or the view has another type.
 */
package com.Galnelio.publish.v662_publish.sucess_pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PubSucess1_View_ViewBinding implements Unbinder {
  private PubSucess1_View target;

  public PubSucess1_View_ViewBinding(PubSucess1_View target, View source) {
    this.target = target;

    // The header and content containers are kept as plain View, since the card only sets a click
    // listener and visibility on them.
    target.title1_ll = Utils.findRequiredView(source, R.id.title1_ll, "field 'title1_ll'");
    target.title1_sub = Utils.findRequiredViewAsType(source, R.id.title1_sub, "field 'title1_sub'", TextView.class);
    target.title1_sub_progressBar = Utils.findRequiredViewAsType(source, R.id.title1_sub_progressBar, "field 'title1_sub_progressBar'", ProgressBar.class);
    target.btn_more1 = Utils.findRequiredViewAsType(source, R.id.btn_more1, "field 'btn_more1'", ImageView.class);
    target.content1_ll = Utils.findRequiredView(source, R.id.content1_ll, "field 'content1_ll'");
    target.content1_RecyclerView = Utils.findRequiredViewAsType(source, R.id.content1_RecyclerView, "field 'content1_RecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PubSucess1_View target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title1_ll = null;
    target.title1_sub = null;
    target.title1_sub_progressBar = null;
    target.btn_more1 = null;
    target.content1_ll = null;
    target.content1_RecyclerView = null;
  }
}
