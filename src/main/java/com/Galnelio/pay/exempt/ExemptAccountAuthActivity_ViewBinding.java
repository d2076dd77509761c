/*
 * Looks up the activity's views by resource id, stores them in the activity's fields, and sends
 * every tap on nine clickable views to the single handler target.butterKnifeOnClick. The
 * constructor does all lookups and listener wiring in one pass and keeps its own references to the
 * clicked views. unbind() later uses those references to detach the listeners and null out every
 * field it filled. The binding is meant to be built once, after the layout is in place, and
 * unbound at most once.
 */
package com.Galnelio.pay.exempt;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.gcssloop.widget.RCRelativeLayout;

public class ExemptAccountAuthActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value is how unbind() detects that it
   * already ran.
   */
  private ExemptAccountAuthActivity target;

  /**
   * Each of these View fields holds a view that got a click listener, so unbind() can remove it;
   * the last three (left button, customer service, protocol) have no matching field on the
   * activity and are reachable only through here.
   */
  private View btnInfoValidPeriodView;

  private View btnInfoSafeCodeView;

  private View imgClearView;

  private View btnAuthCodeView;

  private View unReceiveView;

  private View btnPayComfirmView;

  private View leftButtonView;

  private View customerServiceView;

  private View xProtocolView;

  /**
   * Uses the window's decor view as the search root, so the activity must already have called
   * setContentView, or every required lookup below fails.
   */
  public ExemptAccountAuthActivity_ViewBinding(ExemptAccountAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExemptAccountAuthActivity_ViewBinding(final ExemptAccountAuthActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is not found in source, and
    // the quoted description is what that error message names; a layout missing any of these ids
    // therefore fails at bind time rather than later.
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.topVerticalLine = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'topVerticalLine'");
    target.edtCardValidDate = Utils.findRequiredViewAsType(source, R.id.edtCardValidDate, "field 'edtCardValidDate'", EditText.class);
    // The view is looked up once and then cast, so the same instance fills the activity field and
    // receives the listener; the description mentions both uses for the error text.
    view = Utils.findRequiredView(source, R.id.btnInfoValidPeriod, "field 'btnInfoValidPeriod' and method 'butterKnifeOnClick'");
    target.btnInfoValidPeriod = Utils.castView(view, R.id.btnInfoValidPeriod, "field 'btnInfoValidPeriod'", ImageView.class);
    btnInfoValidPeriodView = view;
    // DebouncingOnClickListener lets through only the first of several taps that land before it
    // re-enables itself, so a quick double tap yields one butterKnifeOnClick call; the handler
    // tells sources apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnifeOnClick(clicked);
      }
    });
    target.rcCardValidDate = Utils.findRequiredViewAsType(source, R.id.rcCardValidDate, "field 'rcCardValidDate'", RCRelativeLayout.class);
    target.edtCardSafeCode = Utils.findRequiredViewAsType(source, R.id.edtCardSafeCode, "field 'edtCardSafeCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnInfoSafeCode, "field 'btnInfoSafeCode' and method 'butterKnifeOnClick'");
    target.btnInfoSafeCode = Utils.castView(view, R.id.btnInfoSafeCode, "field 'btnInfoSafeCode'", ImageView.class);
    btnInfoSafeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnifeOnClick(clicked);
      }
    });
    target.rcCardSafeCode = Utils.findRequiredViewAsType(source, R.id.rcCardSafeCode, "field 'rcCardSafeCode'", RCRelativeLayout.class);
    target.edtCardPersonName = Utils.findRequiredViewAsType(source, R.id.edtCardPersonName, "field 'edtCardPersonName'", EditText.class);
    target.rcCardPersonName = Utils.findRequiredViewAsType(source, R.id.rcCardPersonName, "field 'rcCardPersonName'", RCRelativeLayout.class);
    target.edtCardPersonID = Utils.findRequiredViewAsType(source, R.id.edtCardPersonID, "field 'edtCardPersonID'", EditText.class);
    target.rcCardPersonID = Utils.findRequiredViewAsType(source, R.id.rcCardPersonID, "field 'rcCardPersonID'", RCRelativeLayout.class);
    target.edtCardPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtCardPhoneNumber, "field 'edtCardPhoneNumber'", EditText.class);
    target.rcCardPhoneNumber = Utils.findRequiredViewAsType(source, R.id.rcCardPhoneNumber, "field 'rcCardPhoneNumber'", RCRelativeLayout.class);
    target.edtCardAuthCode = Utils.findRequiredViewAsType(source, R.id.edtCardAuthCode, "field 'edtCardAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgClear, "field 'imgClear' and method 'butterKnifeOnClick'");
    target.imgClear = Utils.castView(view, R.id.imgClear, "field 'imgClear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnifeOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAuthCode, "field 'btnAuthCode' and method 'butterKnifeOnClick'");
    target.btnAuthCode = Utils.castView(view, R.id.btnAuthCode, "field 'btnAuthCode'", TextView.class);
    btnAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnifeOnClick(clicked);
      }
    });
    target.rcCardAuthCode = Utils.findRequiredViewAsType(source, R.id.rcCardAuthCode, "field 'rcCardAuthCode'", RCRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.unReceiveTextView, "field 'unReceiveTextView' and method 'butterKnifeOnClick'");
    target.unReceiveTextView = Utils.castView(view, R.id.unReceiveTextView, "field 'unReceiveTextView'", TextView.class);
    unReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnifeOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPayComfirm, "field 'btnPayComfirm' and method 'butterKnifeOnClick'");
    target.btnPayComfirm = Utils.castView(view, R.id.btnPayComfirm, "field 'btnPayComfirm'", TextView.class);
    btnPayComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnifeOnClick(clicked);
      }
    });
    target.x_checkBox = Utils.findRequiredViewAsType(source, R.id.x_checkBox, "field 'x_checkBox'", CheckBox.class);
    // Only a listener is attached here; the activity keeps no field for this view, so its sole
    // link to the handler is this stored reference.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'butterKnifeOnClick'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnifeOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.customerService, "method 'butterKnifeOnClick'");
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnifeOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.x_protocol, "method 'butterKnifeOnClick'");
    xProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnifeOnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ExemptAccountAuthActivity target = this.target;
    // Calling unbind() twice throws here before anything is touched, because target was set to
    // null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views of a layout that is being torn
    // down.
    target.titleBackG = null;
    target.topVerticalLine = null;
    target.edtCardValidDate = null;
    target.btnInfoValidPeriod = null;
    target.rcCardValidDate = null;
    target.edtCardSafeCode = null;
    target.btnInfoSafeCode = null;
    target.rcCardSafeCode = null;
    target.edtCardPersonName = null;
    target.rcCardPersonName = null;
    target.edtCardPersonID = null;
    target.rcCardPersonID = null;
    target.edtCardPhoneNumber = null;
    target.rcCardPhoneNumber = null;
    target.edtCardAuthCode = null;
    target.imgClear = null;
    target.btnAuthCode = null;
    target.rcCardAuthCode = null;
    target.unReceiveTextView = null;
    target.btnPayComfirm = null;
    target.x_checkBox = null;

    // Removing each listener matters because every anonymous listener captures target; nulling the
    // stored view afterwards drops this object's last reference to it.
    btnInfoValidPeriodView.setOnClickListener(null);
    btnInfoValidPeriodView = null;
    btnInfoSafeCodeView.setOnClickListener(null);
    btnInfoSafeCodeView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    btnAuthCodeView.setOnClickListener(null);
    btnAuthCodeView = null;
    unReceiveView.setOnClickListener(null);
    unReceiveView = null;
    btnPayComfirmView.setOnClickListener(null);
    btnPayComfirmView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    xProtocolView.setOnClickListener(null);
    xProtocolView = null;
  }
}
