/*
 * Binds the car-photo step's views from an inflated layout into the fragment's fields, and clears
 * them on unbind. The constructor resolves each id and fails at once on a missing or mistyped
 * view; unbind nulls the same fields and may run only once.
 */
package com.Galnelio.publish.v662_publish.sub_pages;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PublishCar5_CarPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; afterwards null marks this binding as cleared.
   */
  private PublishCar5_CarPhotoFragment target;

  public PublishCar5_CarPhotoFragment_ViewBinding(PublishCar5_CarPhotoFragment target,
      View source) {
    this.target = target;

    // Views looked up with findRequiredView are taken as plain View with no type check. The others
    // are checked against the given class, and the quoted text names the field in any error.
    target.carPic_cheTou_ll = Utils.findRequiredView(source, R.id.carPic_cheTou_ll, "field 'carPic_cheTou_ll'");
    target.carPic_cheTou = Utils.findRequiredViewAsType(source, R.id.carPic_cheTou, "field 'carPic_cheTou'", ImageView.class);
    target.picInfo_ll = Utils.findRequiredView(source, R.id.picInfo_ll, "field 'picInfo_ll'");
    target.picUpload_ll = Utils.findRequiredView(source, R.id.picUpload_ll, "field 'picUpload_ll'");
    target.picUploadStatusTv = Utils.findRequiredViewAsType(source, R.id.picUploadStatusTv, "field 'picUploadStatusTv'", TextView.class);
    target.picOk = Utils.findRequiredViewAsType(source, R.id.picOk, "field 'picOk'", TextView.class);
    target.otherPic_ll = Utils.findRequiredView(source, R.id.otherPic_ll, "field 'otherPic_ll'");
    target.protocolCheck = Utils.findRequiredViewAsType(source, R.id.protocolCheck, "field 'protocolCheck'", CheckBox.class);
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocolTv, "field 'protocolTv'", TextView.class);
    target.protocolCheckHelp = Utils.findRequiredView(source, R.id.protocolCheckHelp, "field 'protocolCheckHelp'");
    target.preBtn = Utils.findRequiredViewAsType(source, R.id.preBtn, "field 'preBtn'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'nextBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields below still be cleared after the field is nulled; a second
    // unbind throws IllegalStateException.
    PublishCar5_CarPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the fragment no longer keeps the destroyed layout reachable.
    target.carPic_cheTou_ll = null;
    target.carPic_cheTou = null;
    target.picInfo_ll = null;
    target.picUpload_ll = null;
    target.picUploadStatusTv = null;
    target.picOk = null;
    target.otherPic_ll = null;
    target.protocolCheck = null;
    target.protocolTv = null;
    target.protocolCheckHelp = null;
    target.preBtn = null;
    target.nextBtn = null;
  }
}
