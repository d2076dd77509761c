/*
 * Connects PublisPerfecCarSubActivity to its layout. The constructor finds each view under the
 * source root and assigns it to the activity's matching field. It also routes the five clickable
 * views to the activity's onclick. unbind reverses this by nulling the fields and detaching the
 * listeners, and it works only once per binding.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PublisPerfecCarSubActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what makes a second unbind throw.
   */
  private PublisPerfecCarSubActivity target;

  /**
   * The click views are held here so unbind can remove their listeners. This includes left_button,
   * which has no field on the activity.
   */
  private View idCardStep1ClickView;
  private View idCardBackStep2ClickView;
  private View protocolStep3ClickView;
  private View faceVerifyStep4ClickView;
  private View leftButtonClickView;

  public PublisPerfecCarSubActivity_ViewBinding(PublisPerfecCarSubActivity target) {
    // When only an activity is given, lookups search its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PublisPerfecCarSubActivity_ViewBinding(final PublisPerfecCarSubActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source, and the quoted description
    // names the field in that error.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.idCradStatus = Utils.findRequiredViewAsType(source, R.id.idCradStatus, "field 'idCradStatus'", TextView.class);
    target.idCardCompleteImg = Utils.findRequiredViewAsType(source, R.id.idCardCompleteImg, "field 'idCardCompleteImg'", ImageView.class);
    target.idCardbackstatus = Utils.findRequiredViewAsType(source, R.id.idCardbackstatus, "field 'idCardbackstatus'", TextView.class);
    target.idCardBack = Utils.findRequiredViewAsType(source, R.id.idCardBack, "field 'idCardBack'", ImageView.class);
    target.protocolStatus = Utils.findRequiredViewAsType(source, R.id.protocolStatus, "field 'protocolStatus'", TextView.class);
    target.protocolComplete = Utils.findRequiredViewAsType(source, R.id.protocol_complete, "field 'protocolComplete'", ImageView.class);
    target.faceVerifyStatus = Utils.findRequiredViewAsType(source, R.id.faceVerify_status, "field 'faceVerifyStatus'", TextView.class);
    target.faceVerifyCompleteImg = Utils.findRequiredViewAsType(source, R.id.faceVerifyCompleteImg, "field 'faceVerifyCompleteImg'", ImageView.class);
    // Step rows are both fields and click targets, so each view is found once, cast, stored for
    // unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.idCard_step1, "field 'idCard_step1' and method 'onclick'");
    target.idCard_step1 = Utils.castView(view, R.id.idCard_step1, "field 'idCard_step1'", LinearLayout.class);
    idCardStep1ClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onclick, so a double
    // tap does not launch a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idCardBack_step2, "field 'idCardBack_step2' and method 'onclick'");
    target.idCardBack_step2 = Utils.castView(view, R.id.idCardBack_step2, "field 'idCardBack_step2'", LinearLayout.class);
    idCardBackStep2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_step3, "field 'protocol_step3' and method 'onclick'");
    target.protocol_step3 = Utils.castView(view, R.id.protocol_step3, "field 'protocol_step3'", LinearLayout.class);
    protocolStep3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faceVerify_step4, "field 'faceVerify_step4' and method 'onclick'");
    target.faceVerify_step4 = Utils.castView(view, R.id.faceVerify_step4, "field 'faceVerify_step4'", LinearLayout.class);
    faceVerifyStep4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.protocolRightIcon = Utils.findRequiredViewAsType(source, R.id.protocolRightIcon, "field 'protocolRightIcon'", ImageView.class);
    target.idCardbackRightIcon = Utils.findRequiredViewAsType(source, R.id.idCardbackRightIcon, "field 'idCardbackRightIcon'", ImageView.class);
    target.faceVerifyRightIcon = Utils.findRequiredViewAsType(source, R.id.faceVerifyRightIcon, "field 'faceVerifyRightIcon'", ImageView.class);
    target.protocolName = Utils.findRequiredViewAsType(source, R.id.protocolName, "field 'protocolName'", TextView.class);
    // The back button is only a click target, so it is looked up but never cast or assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onclick'");
    leftButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublisPerfecCarSubActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbinding.
    target.statusBarView = null;
    target.idCradStatus = null;
    target.idCardCompleteImg = null;
    target.idCardbackstatus = null;
    target.idCardBack = null;
    target.protocolStatus = null;
    target.protocolComplete = null;
    target.faceVerifyStatus = null;
    target.faceVerifyCompleteImg = null;
    target.idCard_step1 = null;
    target.idCardBack_step2 = null;
    target.protocol_step3 = null;
    target.faceVerify_step4 = null;
    target.protocolRightIcon = null;
    target.idCardbackRightIcon = null;
    target.faceVerifyRightIcon = null;
    target.protocolName = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the
    // target captured by each anonymous listener.
    idCardStep1ClickView.setOnClickListener(null);
    idCardStep1ClickView = null;
    idCardBackStep2ClickView.setOnClickListener(null);
    idCardBackStep2ClickView = null;
    protocolStep3ClickView.setOnClickListener(null);
    protocolStep3ClickView = null;
    faceVerifyStep4ClickView.setOnClickListener(null);
    faceVerifyStep4ClickView = null;
    leftButtonClickView.setOnClickListener(null);
    leftButtonClickView = null;
  }
}
