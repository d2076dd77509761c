/*
 * Connects a DriverPage3VerifActivity's view fields to the views in its layout and releases them
 * again. Construction looks up each id under a root view and assigns the result to the matching
 * target field, casting it where a class is given. unbind nulls the same fields and may succeed
 * only once per binding.
 */
package com.Galnelio.Account.NewVerif;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.KeyboardEditText;
import com.Galnelio.widget.RoundImageView;

public class DriverPage3VerifActivity_ViewBinding implements Unbinder {
  private DriverPage3VerifActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public DriverPage3VerifActivity_ViewBinding(DriverPage3VerifActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverPage3VerifActivity_ViewBinding(DriverPage3VerifActivity target, View source) {
    this.target = target;

    // Each required lookup throws, with a message naming the field, if the id is absent under
    // source. The typed variant also fails when the view is not of the given class.
    target.left_button = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'left_button'", LinearLayout.class);
    target.title_back_b = Utils.findRequiredViewAsType(source, R.id.title_back_b, "field 'title_back_b'", TextView.class);
    // statusBarView, dzjz_h5, picUpload_ll and other_country are bound as plain View with no cast.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.type_radioGroup = Utils.findRequiredViewAsType(source, R.id.type_radioGroup, "field 'type_radioGroup'", RadioGroup.class);
    target.dz_type = Utils.findRequiredViewAsType(source, R.id.dz_type, "field 'dz_type'", RadioButton.class);
    target.zz_type = Utils.findRequiredViewAsType(source, R.id.zz_type, "field 'zz_type'", RadioButton.class);
    target.dzjz_h5 = Utils.findRequiredView(source, R.id.dzjz_h5, "field 'dzjz_h5'");
    target.picUpload_ll = Utils.findRequiredView(source, R.id.picUpload_ll, "field 'picUpload_ll'");
    target.picUploadTag = Utils.findRequiredViewAsType(source, R.id.picUploadTag, "field 'picUploadTag'", TextView.class);
    target.verif_img1_text = Utils.findRequiredViewAsType(source, R.id.verif_img1_text, "field 'verif_img1_text'", TextView.class);
    // The field names verif_Img1 and verif_Img2 differ in case from their ids verif_img1 and
    // verif_img2; the quoted text names the field.
    target.verif_Img1 = Utils.findRequiredViewAsType(source, R.id.verif_img1, "field 'verif_Img1'", RoundImageView.class);
    target.verif_Img2 = Utils.findRequiredViewAsType(source, R.id.verif_img2, "field 'verif_Img2'", RoundImageView.class);
    target.verif_idcard = Utils.findRequiredViewAsType(source, R.id.verif_idcard, "field 'verif_idcard'", KeyboardEditText.class);
    target.verif_firstday = Utils.findRequiredViewAsType(source, R.id.verif_firstday, "field 'verif_firstday'", TextView.class);
    target.verif_drivertype = Utils.findRequiredViewAsType(source, R.id.verif_drivertype, "field 'verif_drivertype'", TextView.class);
    target.verif_valid_begintime = Utils.findRequiredViewAsType(source, R.id.verif_valid_begintime, "field 'verif_valid_begintime'", TextView.class);
    target.verif_valid_endtime = Utils.findRequiredViewAsType(source, R.id.verif_valid_endtime, "field 'verif_valid_endtime'", TextView.class);
    target.verif_confirm = Utils.findRequiredViewAsType(source, R.id.verif_confirm, "field 'verif_confirm'", TextView.class);
    target.verif_img2_click = Utils.findRequiredViewAsType(source, R.id.verif_img2_click, "field 'verif_img2_click'", RelativeLayout.class);
    target.verif_img1_click = Utils.findRequiredViewAsType(source, R.id.verif_img1_click, "field 'verif_img1_click'", RelativeLayout.class);
    target.clearIdcard = Utils.findRequiredViewAsType(source, R.id.clearIdcard, "field 'clearIdcard'", LinearLayout.class);
    target.verif_idcard_linar = Utils.findRequiredViewAsType(source, R.id.verif_idcard_linar, "field 'verif_idcard_linar'", RelativeLayout.class);
    target.clearIdcard_img = Utils.findRequiredViewAsType(source, R.id.clearIdcard_img, "field 'clearIdcard_img'", ImageView.class);
    target.other_country = Utils.findRequiredView(source, R.id.other_country, "field 'other_country'");
  }

  @Override
  public void unbind() {
    DriverPage3VerifActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first one cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding stops holding the
    // activity once this returns.
    this.target = null;

    // Every field assigned in the constructor is nulled here so the views can be freed with the
    // activity. A field added to the constructor needs a matching line here.
    target.left_button = null;
    target.title_back_b = null;
    target.statusBarView = null;
    target.type_radioGroup = null;
    target.dz_type = null;
    target.zz_type = null;
    target.dzjz_h5 = null;
    target.picUpload_ll = null;
    target.picUploadTag = null;
    target.verif_img1_text = null;
    target.verif_Img1 = null;
    target.verif_Img2 = null;
    target.verif_idcard = null;
    target.verif_firstday = null;
    target.verif_drivertype = null;
    target.verif_valid_begintime = null;
    target.verif_valid_endtime = null;
    target.verif_confirm = null;
    target.verif_img2_click = null;
    target.verif_img1_click = null;
    target.clearIdcard = null;
    target.verif_idcard_linar = null;
    target.clearIdcard_img = null;
    target.other_country = null;
  }
}
