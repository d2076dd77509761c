/*
 * ButterKnife view binding for PubSucess4_View. The constructor resolves each of the six bound ids
 * in the source view into its field and throws if one is missing or has the wrong type; unbind
 * sets the fields back to null.
 */
package com.Galnelio.publish.v662_publish.sucess_pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PubSucess4_View_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and uses that null as the already-cleared
   * marker.
   */
  private PubSucess4_View target;

  public PubSucess4_View_ViewBinding(PubSucess4_View target, View source) {
    this.target = target;

    target.title4_ll = Utils.findRequiredView(source, R.id.title4_ll, "field 'title4_ll'");
    target.btn_more4 = Utils.findRequiredViewAsType(source, R.id.btn_more4, "field 'btn_more4'", ImageView.class);
    target.content4_ll = Utils.findRequiredView(source, R.id.content4_ll, "field 'content4_ll'");
    target.ct4_remind = Utils.findRequiredViewAsType(source, R.id.ct4_remind, "field 'ct4_remind'", TextView.class);
    target.ct4_price = Utils.findRequiredViewAsType(source, R.id.ct4_price, "field 'ct4_price'", TextView.class);
    target.ct4_txt2 = Utils.findRequiredViewAsType(source, R.id.ct4_txt2, "field 'ct4_txt2'", TextView.class);
  }

  @Override
  public void unbind() {
    PubSucess4_View target = this.target;
    // Unbinding twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title4_ll = null;
    target.btn_more4 = null;
    target.content4_ll = null;
    target.ct4_remind = null;
    target.ct4_price = null;
    target.ct4_txt2 = null;
  }
}
