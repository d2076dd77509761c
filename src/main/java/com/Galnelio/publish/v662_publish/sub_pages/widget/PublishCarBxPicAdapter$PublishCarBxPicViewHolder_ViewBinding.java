/*
 * Binds a PublishCarBxPicViewHolder to the views of one inflated item layout and later releases
 * them. The constructor looks up each id in the source view and stores the result in the matching
 * holder field, casting to ImageView or TextView where the field needs it. unbind reverses this by
 * nulling the same fields. The holder is kept in target between the two calls, so unbind works
 * once after construction.
 */
package com.Galnelio.publish.v662_publish.sub_pages.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PublishCarBxPicAdapter$PublishCarBxPicViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder from construction until unbind; null afterwards marks the bindings as
   * cleared.
   */
  private PublishCarBxPicAdapter.PublishCarBxPicViewHolder target;

  /**
   * Each Utils lookup throws if the source view lacks the id, so a layout missing any of these
   * fourteen views fails here at bind time rather than later with a null field. The quoted name
   * only feeds that error message.
   */
  public PublishCarBxPicAdapter$PublishCarBxPicViewHolder_ViewBinding(
      PublishCarBxPicAdapter.PublishCarBxPicViewHolder target, View source) {
    this.target = target;

    target.demoImageView = Utils.findRequiredViewAsType(source, R.id.demoImageView, "field 'demoImageView'", ImageView.class);
    target.right_ll = Utils.findRequiredView(source, R.id.right_ll, "field 'right_ll'");
    target.picImageView = Utils.findRequiredViewAsType(source, R.id.picImageView, "field 'picImageView'", ImageView.class);
    target.pdfImageView_ll = Utils.findRequiredView(source, R.id.pdfImageView_ll, "field 'pdfImageView_ll'");
    target.pdfImageView_icon = Utils.findRequiredView(source, R.id.pdfImageView_icon, "field 'pdfImageView_icon'");
    target.pdfImageView_error = Utils.findRequiredView(source, R.id.pdfImageView_error, "field 'pdfImageView_error'");
    target.pdfImageView_txt = Utils.findRequiredViewAsType(source, R.id.pdfImageView_txt, "field 'pdfImageView_txt'", TextView.class);
    target.picImageViewMark = Utils.findRequiredView(source, R.id.picImageViewMark, "field 'picImageViewMark'");
    target.picInfo_ll = Utils.findRequiredView(source, R.id.picInfo_ll, "field 'picInfo_ll'");
    target.picNameTv = Utils.findRequiredViewAsType(source, R.id.picNameTv, "field 'picNameTv'", TextView.class);
    target.picUploadStatusTv = Utils.findRequiredViewAsType(source, R.id.picUploadStatusTv, "field 'picUploadStatusTv'", TextView.class);
    target.picOk = Utils.findRequiredViewAsType(source, R.id.picOk, "field 'picOk'", TextView.class);
    target.picTypeFlag = Utils.findRequiredViewAsType(source, R.id.picTypeFlag, "field 'picTypeFlag'", TextView.class);
    target.bigBtn = Utils.findRequiredView(source, R.id.bigBtn, "field 'bigBtn'");
  }

  @Override
  public void unbind() {
    // Copies target into a local and clears the field before nulling the holder's fields, so a
    // second unbind finds null and throws instead of running again.
    PublishCarBxPicAdapter.PublishCarBxPicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.demoImageView = null;
    target.right_ll = null;
    target.picImageView = null;
    target.pdfImageView_ll = null;
    target.pdfImageView_icon = null;
    target.pdfImageView_error = null;
    target.pdfImageView_txt = null;
    target.picImageViewMark = null;
    target.picInfo_ll = null;
    target.picNameTv = null;
    target.picUploadStatusTv = null;
    target.picOk = null;
    target.picTypeFlag = null;
    target.bigBtn = null;
  }
}
