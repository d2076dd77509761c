/*
 * Fills twenty-five view fields of UploadDrivingLicenseActivity from its layout and clears them
 * again on unbind. Besides four top-level views (leftButton, righttext, titleBackG, next), the
 * layout holds three parallel groups of seven views, prefixed z, f and p. Each group has an outer
 * layout, a Fresco SimpleDraweeView, a camera ImageView, an inner RelativeLayout, a ProgressBar
 * and two TextViews. Binding has to happen after the content view is set, and unbind may run only
 * once.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UploadDrivingLicenseActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private UploadDrivingLicenseActivity target;

  /**
   * Convenience form that uses the window's decor view as the search root, so every id below must
   * exist somewhere in the activity's inflated hierarchy.
   */
  public UploadDrivingLicenseActivity_ViewBinding(UploadDrivingLicenseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup checks both that the view is present and that it has the stated class. The quoted
   * string names the field in the exception, so a layout change that drops or retypes any of these
   * ids fails here at bind time rather than later.
   */
  public UploadDrivingLicenseActivity_ViewBinding(UploadDrivingLicenseActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.zLayout = Utils.findRequiredViewAsType(source, R.id.zLayout, "field 'zLayout'", RelativeLayout.class);
    target.zImg = Utils.findRequiredViewAsType(source, R.id.zImg, "field 'zImg'", SimpleDraweeView.class);
    target.zCamera = Utils.findRequiredViewAsType(source, R.id.zCamera, "field 'zCamera'", ImageView.class);
    target.zRelativeLayout = Utils.findRequiredViewAsType(source, R.id.zRelativeLayout, "field 'zRelativeLayout'", RelativeLayout.class);
    target.zProgressBar = Utils.findRequiredViewAsType(source, R.id.zProgressBar, "field 'zProgressBar'", ProgressBar.class);
    target.zStatus = Utils.findRequiredViewAsType(source, R.id.zStatus, "field 'zStatus'", TextView.class);
    target.zUnsanctioned = Utils.findRequiredViewAsType(source, R.id.zUnsanctioned, "field 'zUnsanctioned'", TextView.class);
    // The f and p groups bind the same seven types as the z group, but list the inner
    // RelativeLayout last; this changes nothing, since each lookup is independent.
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", RelativeLayout.class);
    target.fImg = Utils.findRequiredViewAsType(source, R.id.fImg, "field 'fImg'", SimpleDraweeView.class);
    target.fCamera = Utils.findRequiredViewAsType(source, R.id.fCamera, "field 'fCamera'", ImageView.class);
    target.fProgressBar = Utils.findRequiredViewAsType(source, R.id.fProgressBar, "field 'fProgressBar'", ProgressBar.class);
    target.fStatus = Utils.findRequiredViewAsType(source, R.id.fStatus, "field 'fStatus'", TextView.class);
    target.fUnsanctioned = Utils.findRequiredViewAsType(source, R.id.fUnsanctioned, "field 'fUnsanctioned'", TextView.class);
    target.fRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fRelativeLayout, "field 'fRelativeLayout'", RelativeLayout.class);
    target.pLayout = Utils.findRequiredViewAsType(source, R.id.pLayout, "field 'pLayout'", RelativeLayout.class);
    target.pImg = Utils.findRequiredViewAsType(source, R.id.pImg, "field 'pImg'", SimpleDraweeView.class);
    target.pCamera = Utils.findRequiredViewAsType(source, R.id.pCamera, "field 'pCamera'", ImageView.class);
    target.pProgressBar = Utils.findRequiredViewAsType(source, R.id.pProgressBar, "field 'pProgressBar'", ProgressBar.class);
    target.pStatus = Utils.findRequiredViewAsType(source, R.id.pStatus, "field 'pStatus'", TextView.class);
    target.pUnsanctioned = Utils.findRequiredViewAsType(source, R.id.pUnsanctioned, "field 'pUnsanctioned'", TextView.class);
    target.pRelativeLayout = Utils.findRequiredViewAsType(source, R.id.pRelativeLayout, "field 'pRelativeLayout'", RelativeLayout.class);
  }

  /**
   * Reads target and clears it before nulling the fields, so a second call hits the null check and
   * throws instead of silently succeeding. After this, the activity's view fields are null and any
   * later use of them throws NullPointerException.
   */
  @Override
  public void unbind() {
    UploadDrivingLicenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.righttext = null;
    target.titleBackG = null;
    target.next = null;
    target.zLayout = null;
    target.zImg = null;
    target.zCamera = null;
    target.zRelativeLayout = null;
    target.zProgressBar = null;
    target.zStatus = null;
    target.zUnsanctioned = null;
    target.fLayout = null;
    target.fImg = null;
    target.fCamera = null;
    target.fProgressBar = null;
    target.fStatus = null;
    target.fUnsanctioned = null;
    target.fRelativeLayout = null;
    target.pLayout = null;
    target.pImg = null;
    target.pCamera = null;
    target.pProgressBar = null;
    target.pStatus = null;
    target.pUnsanctioned = null;
    target.pRelativeLayout = null;
  }
}
