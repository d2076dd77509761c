/*
 * Looks up the views of PayDcAccountAuthActivity's layout, stores them in the activity's fields,
 * and sends clicks on five of them to the activity's single onButterKnifeClick handler. The
 * one-argument constructor searches from the window's decor view, and the two-argument constructor
 * does all the binding. Each clickable view is also kept in a field of this class so that unbind
 * can detach its listener later. unbind nulls the activity fields, removes the listeners and may
 * run only once per binding.
 */
package com.Galnelio.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.gcssloop.widget.RCRelativeLayout;

public class PayDcAccountAuthActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards means the bindings are already cleared.
   */
  private PayDcAccountAuthActivity target;

  /**
   * This field and the four like it each keep one clicked view only so that unbind can remove its
   * listener.
   */
  private View view2131297760;

  private View view2131297727;

  private View view2131296424;

  private View view2131296299;

  private View view2131297150;

  public PayDcAccountAuthActivity_ViewBinding(PayDcAccountAuthActivity target) {
    // The decor view is the search root, so the layout must already be set on the activity, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PayDcAccountAuthActivity_ViewBinding(final PayDcAccountAuthActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps because the same view feeds both the field and the click
    // listener; the description string names both in the error for a missing or wrongly typed
    // view.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onButterKnifeClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    view2131297760 = view;
    // ButterKnife's debouncing listener drops a click that comes before the re-enable step queued
    // by the previous accepted click has run, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so the handler must tell the buttons apart by
        // the clicked view p0.
        target.onButterKnifeClick(p0);
      }
    });
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    // Bound as a plain View, so no type check or cast is done here.
    target.topVerticalLine = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'topVerticalLine'");
    target.edtCardPersonName = Utils.findRequiredViewAsType(source, R.id.edtCardPersonName, "field 'edtCardPersonName'", EditText.class);
    target.edtCardPersonID = Utils.findRequiredViewAsType(source, R.id.edtCardPersonID, "field 'edtCardPersonID'", EditText.class);
    target.edtCardPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtCardPhoneNumber, "field 'edtCardPhoneNumber'", EditText.class);
    target.edtCardAuthCode = Utils.findRequiredViewAsType(source, R.id.edtCardAuthCode, "field 'edtCardAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.unReceiveTextView, "field 'unReceiveTextView' and method 'onButterKnifeClick'");
    target.unReceiveTextView = Utils.castView(view, R.id.unReceiveTextView, "field 'unReceiveTextView'", TextView.class);
    view2131297727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPayComfirm, "field 'btnPayComfirm' and method 'onButterKnifeClick'");
    target.btnPayComfirm = Utils.castView(view, R.id.btnPayComfirm, "field 'btnPayComfirm'", TextView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeClick(p0);
      }
    });
    target.rcCardPersonName = Utils.findRequiredViewAsType(source, R.id.rcCardPersonName, "field 'rcCardPersonName'", RCRelativeLayout.class);
    target.rcCardPersonID = Utils.findRequiredViewAsType(source, R.id.rcCardPersonID, "field 'rcCardPersonID'", RCRelativeLayout.class);
    target.rcCardPhoneNumber = Utils.findRequiredViewAsType(source, R.id.rcCardPhoneNumber, "field 'rcCardPhoneNumber'", RCRelativeLayout.class);
    target.rcCardAuthCode = Utils.findRequiredViewAsType(source, R.id.rcCardAuthCode, "field 'rcCardAuthCode'", RCRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAuthCode, "field 'btnAuthCode' and method 'onButterKnifeClick'");
    target.btnAuthCode = Utils.castView(view, R.id.btnAuthCode, "field 'btnAuthCode'", TextView.class);
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeClick(p0);
      }
    });
    // Only the click is wired here; the activity gets no field for this view, so view2131297150 is
    // its only reference.
    view = Utils.findRequiredView(source, R.id.customerService, "method 'onButterKnifeClick'");
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayDcAccountAuthActivity target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.leftButton = null;
    target.titleBackG = null;
    target.topVerticalLine = null;
    target.edtCardPersonName = null;
    target.edtCardPersonID = null;
    target.edtCardPhoneNumber = null;
    target.edtCardAuthCode = null;
    target.unReceiveTextView = null;
    target.btnPayComfirm = null;
    target.rcCardPersonName = null;
    target.rcCardPersonID = null;
    target.rcCardPhoneNumber = null;
    target.rcCardAuthCode = null;
    target.btnAuthCode = null;

    // The anonymous listeners capture target, so removing them stops clicks from reaching the
    // activity after unbind and drops that reference.
    view2131297760.setOnClickListener(null);
    view2131297760 = null;
    view2131297727.setOnClickListener(null);
    view2131297727 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
  }
}
