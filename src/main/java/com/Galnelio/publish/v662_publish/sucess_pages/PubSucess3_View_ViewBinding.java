/*
 * ButterKnife view binding for PubSucess3_View. The constructor looks up each annotated id in the
 * source view and assigns the view to the matching package-private field. It fails with an
 * exception naming that field when an id is absent or the view has the wrong type. unbind clears
 * those fields again.
 */
package com.Galnelio.publish.v662_publish.sucess_pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PubSucess3_View_ViewBinding implements Unbinder {
  private PubSucess3_View target;

  public PubSucess3_View_ViewBinding(PubSucess3_View target, View source) {
    this.target = target;

    // findRequiredView returns a plain View and is used for fields declared as View; the AsType
    // variant casts the view for typed fields.
    target.title3_ll = Utils.findRequiredView(source, R.id.title3_ll, "field 'title3_ll'");
    target.btn_more3 = Utils.findRequiredViewAsType(source, R.id.btn_more3, "field 'btn_more3'", ImageView.class);
    target.content3_ll = Utils.findRequiredView(source, R.id.content3_ll, "field 'content3_ll'");
    target.remindPicText_ll = Utils.findRequiredView(source, R.id.remindPicText_ll, "field 'remindPicText_ll'");
    target.remindPicText = Utils.findRequiredViewAsType(source, R.id.remindPicText, "field 'remindPicText'", TextView.class);
    target.ct3_pic_title = Utils.findRequiredViewAsType(source, R.id.ct3_pic_title, "field 'ct3_pic_title'", TextView.class);
    target.ct3_pic_btn = Utils.findRequiredView(source, R.id.ct3_pic_btn, "field 'ct3_pic_btn'");
    target.ct3_pic_status = Utils.findRequiredViewAsType(source, R.id.ct3_pic_status, "field 'ct3_pic_status'", TextView.class);
    target.vide_ll = Utils.findRequiredViewAsType(source, R.id.vide_ll, "field 'vide_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PubSucess3_View target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title3_ll = null;
    target.btn_more3 = null;
    target.content3_ll = null;
    target.remindPicText_ll = null;
    target.remindPicText = null;
    target.ct3_pic_title = null;
    target.ct3_pic_btn = null;
    target.ct3_pic_status = null;
    target.vide_ll = null;
  }
}
