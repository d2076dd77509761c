/*
 * Looks up the views of CarDescribeActivity's layout by resource id, stores them in the activity's
 * fields, and clears those fields again on unbind. Either constructor does all the lookups at
 * once. unbind may run only once per binding, because a second call finds target already null and
 * throws.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarDescribeActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null afterwards marks the binding as cleared.
   */
  private CarDescribeActivity target;

  /**
   * Searches the whole window through its decor view, so the activity's content view must already
   * be set or each required lookup fails.
   */
  public CarDescribeActivity_ViewBinding(CarDescribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarDescribeActivity_ViewBinding(CarDescribeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.rdLayout = Utils.findRequiredViewAsType(source, R.id.rdLayout, "field 'rdLayout'", LinearLayout.class);
    target.tstext = Utils.findRequiredViewAsType(source, R.id.tstext, "field 'tstext'", TextView.class);
    target.lhText = Utils.findRequiredViewAsType(source, R.id.lhText, "field 'lhText'", TextView.class);
    target.preservation = Utils.findRequiredViewAsType(source, R.id.preservation, "field 'preservation'", TextView.class);
    target.Number = Utils.findRequiredViewAsType(source, R.id.Number, "field 'Number'", TextView.class);
    target.rotateImg = Utils.findRequiredViewAsType(source, R.id.rotateImg, "field 'rotateImg'", ImageView.class);
    target.titleHead = Utils.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", RelativeLayout.class);
    target.stripTxt = Utils.findRequiredViewAsType(source, R.id.txt_strip, "field 'stripTxt'", TextView.class);
    target.stripFlag = Utils.findRequiredViewAsType(source, R.id.img_strip_flag, "field 'stripFlag'", ImageView.class);
    // Bound as a plain View, so no type check is made for this field.
    target.stripLayout = Utils.findRequiredView(source, R.id.layout_strip, "field 'stripLayout'");
  }

  @Override
  public void unbind() {
    // Copies to a local and nulls the field first, so a repeated unbind throws instead of clearing
    // the fields twice.
    CarDescribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.titleBackG = null;
    target.edit = null;
    target.mListView = null;
    target.rdLayout = null;
    target.tstext = null;
    target.lhText = null;
    target.preservation = null;
    target.Number = null;
    target.rotateImg = null;
    target.titleHead = null;
    target.stripTxt = null;
    target.stripFlag = null;
    target.stripLayout = null;
  }
}
