/*
 * Finds each view of a CarBxPicViewHolder row by its resource id inside the row's source view,
 * stores it in the matching holder field, and nulls those fields again on unbind. All lookups
 * happen in the constructor, so the holder is fully filled before the adapter binds data to it;
 * unbind can succeed only once per instance.
 */
package com.Galnelio.publish.ower_car_details.sub_act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class UpdateCarInfoV663Adapter$CarBxPicViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private UpdateCarInfoV663Adapter.CarBxPicViewHolder target;

  /**
   * Each required lookup fails with an exception naming the field when the inflated layout has no
   * view with that id, so a missing id shows up when the row is created, not later during binding.
   */
  public UpdateCarInfoV663Adapter$CarBxPicViewHolder_ViewBinding(
      UpdateCarInfoV663Adapter.CarBxPicViewHolder target, View source) {
    this.target = target;

    target.left_ll = Utils.findRequiredView(source, R.id.left_ll, "field 'left_ll'");
    target.picImageViewMark = Utils.findRequiredView(source, R.id.picImageViewMark, "field 'picImageViewMark'");
    // The AsType variants also cast the found view to the given class, so a layout whose view has
    // the right id but the wrong type fails here.
    target.picImageView = Utils.findRequiredViewAsType(source, R.id.picImageView, "field 'picImageView'", ImageView.class);
    target.pdfImageView_ll = Utils.findRequiredView(source, R.id.pdfImageView_ll, "field 'pdfImageView_ll'");
    target.pdfImageView_icon = Utils.findRequiredView(source, R.id.pdfImageView_icon, "field 'pdfImageView_icon'");
    target.pdfImageView_error = Utils.findRequiredView(source, R.id.pdfImageView_error, "field 'pdfImageView_error'");
    target.pdfImageView_txt = Utils.findRequiredViewAsType(source, R.id.pdfImageView_txt, "field 'pdfImageView_txt'", TextView.class);
    target.picTypeFlag = Utils.findRequiredViewAsType(source, R.id.picTypeFlag, "field 'picTypeFlag'", TextView.class);
    target.picInfo_ll = Utils.findRequiredView(source, R.id.picInfo_ll, "field 'picInfo_ll'");
    target.picNameTv = Utils.findRequiredViewAsType(source, R.id.picNameTv, "field 'picNameTv'", TextView.class);
    target.modPic_ll = Utils.findRequiredView(source, R.id.modPic_ll, "field 'modPic_ll'");
    target.bigBtn = Utils.findRequiredView(source, R.id.bigBtn, "field 'bigBtn'");
    target.picUpload_ll = Utils.findRequiredView(source, R.id.picUpload_ll, "field 'picUpload_ll'");
    target.picUploadStatusTv = Utils.findRequiredViewAsType(source, R.id.picUploadStatusTv, "field 'picUploadStatusTv'", TextView.class);
    // The title and time ids are taken from butterknife.R rather than the app's R, matching the
    // ids used on the holder's annotations.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateCarInfoV663Adapter.CarBxPicViewHolder target = this.target;
    // Reading the target first and clearing it before the field resets makes a repeated call throw
    // instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_ll = null;
    target.picImageViewMark = null;
    target.picImageView = null;
    target.pdfImageView_ll = null;
    target.pdfImageView_icon = null;
    target.pdfImageView_error = null;
    target.pdfImageView_txt = null;
    target.picTypeFlag = null;
    target.picInfo_ll = null;
    target.picNameTv = null;
    target.modPic_ll = null;
    target.bigBtn = null;
    target.picUpload_ll = null;
    target.picUploadStatusTv = null;
    target.title = null;
    target.status = null;
    target.tips = null;
    target.time = null;
  }
}
