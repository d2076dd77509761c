/*
 * Fills the nine view fields of the contacts and WeChat card from its root view, and clears them
 * on unbind. ButterKnife.bind creates it in the card's constructor. Each lookup is required, so a
 * missing id or a view of another type throws there.
 */
package com.Galnelio.publish.v662_publish.sucess_pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PubSucess2_View_ViewBinding implements Unbinder {
  private PubSucess2_View target;

  public PubSucess2_View_ViewBinding(PubSucess2_View target, View source) {
    this.target = target;

    // Buttons and containers are kept as plain View, since the card only sets click listeners and
    // visibility on them; the labels and the arrow are typed for text and image calls.
    target.title2_ll = Utils.findRequiredView(source, R.id.title2_ll, "field 'title2_ll'");
    target.btn_more2 = Utils.findRequiredViewAsType(source, R.id.btn_more2, "field 'btn_more2'", ImageView.class);
    target.content2_ll = Utils.findRequiredView(source, R.id.content2_ll, "field 'content2_ll'");
    target.ct2_1_btn = Utils.findRequiredView(source, R.id.ct2_1_btn, "field 'ct2_1_btn'");
    target.ct2_1_text = Utils.findRequiredViewAsType(source, R.id.ct2_1_text, "field 'ct2_1_text'", TextView.class);
    target.ct2_2_bind_wx_btn = Utils.findRequiredView(source, R.id.ct2_2_bind_wx_btn, "field 'ct2_2_bind_wx_btn'");
    target.ct2_2_bind_wx_status = Utils.findRequiredViewAsType(source, R.id.ct2_2_bind_wx_status, "field 'ct2_2_bind_wx_status'", TextView.class);
    target.ct2_2_bind_gzh_btn = Utils.findRequiredView(source, R.id.ct2_2_bind_gzh_btn, "field 'ct2_2_bind_gzh_btn'");
    target.ct2_2_bind_gzh_status = Utils.findRequiredViewAsType(source, R.id.ct2_2_bind_gzh_status, "field 'ct2_2_bind_gzh_status'", TextView.class);
  }

  @Override
  public void unbind() {
    PubSucess2_View target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the card's references to the views.
    target.title2_ll = null;
    target.btn_more2 = null;
    target.content2_ll = null;
    target.ct2_1_btn = null;
    target.ct2_1_text = null;
    target.ct2_2_bind_wx_btn = null;
    target.ct2_2_bind_wx_status = null;
    target.ct2_2_bind_gzh_btn = null;
    target.ct2_2_bind_gzh_status = null;
  }
}
