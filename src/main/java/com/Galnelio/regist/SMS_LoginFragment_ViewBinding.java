/*
 * Binds the views of SMS_LoginFragment in the same way and sends clicks on three clear buttons to
 * the fragment's onClick. unbind nulls every bound field and detaches those listeners. There is no
 * decor-view constructor, so the caller must pass the inflated root view that holds all of these
 * ids.
 */
package com.Galnelio.regist;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.LoginPhoneEditText;

public class SMS_LoginFragment_ViewBinding implements Unbinder {
  private SMS_LoginFragment target;

  /**
   * These keep the clickable views for unbind, which removes their listeners after the fragment's
   * fields are already null.
   */
  private View clearNameView;
  private View clearYqmView;
  private View clearYzmView;

  public SMS_LoginFragment_ViewBinding(final SMS_LoginFragment target, View source) {
    this.target = target;

    View view;
    target.loginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'loginName'", LoginPhoneEditText.class);
    // Looked up untyped first so the one view can fill the typed field and also get a listener. A
    // missing id makes ButterKnife throw, and its message names this field and method.
    view = Utils.findRequiredView(source, R.id.clearName, "field 'clearName' and method 'onClick'");
    target.clearName = Utils.castView(view, R.id.clearName, "field 'clearName'", LinearLayout.class);
    clearNameView = view;
    // clearName, clearYqm and clearYzm all forward to the same target.onClick, so that method must
    // branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    target.getSMS = Utils.findRequiredViewAsType(source, R.id.getSMS, "field 'getSMS'", TextView.class);
    target.loginYqm = Utils.findRequiredViewAsType(source, R.id.login_yqm, "field 'loginYqm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clearYqm, "field 'clearYqm' and method 'onClick'");
    target.clearYqm = Utils.castView(view, R.id.clearYqm, "field 'clearYqm'", LinearLayout.class);
    clearYqmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yqmView = Utils.findRequiredViewAsType(source, R.id.yqmView, "field 'yqmView'", LinearLayout.class);
    target.noSMS = Utils.findRequiredViewAsType(source, R.id.noSMS, "field 'noSMS'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clearYzm, "field 'clearYzm' and method 'onClick'");
    target.clearYzm = Utils.castView(view, R.id.clearYzm, "field 'clearYzm'", LinearLayout.class);
    clearYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // phoneLayout and smsLayout are bound as plain Views with no cast.
    target.phoneLayout = Utils.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout'");
    target.smsLayout = Utils.findRequiredView(source, R.id.smsLayout, "field 'smsLayout'");
  }

  @Override
  public void unbind() {
    SMS_LoginFragment target = this.target;
    // A second unbind on the same binding throws here, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginName = null;
    target.clearName = null;
    target.loginPwd = null;
    target.getSMS = null;
    target.loginYqm = null;
    target.clearYqm = null;
    target.yqmView = null;
    target.noSMS = null;
    target.loginBtn = null;
    target.clearYzm = null;
    target.phoneLayout = null;
    target.smsLayout = null;

    clearNameView.setOnClickListener(null);
    clearNameView = null;
    clearYqmView.setOnClickListener(null);
    clearYqmView = null;
    clearYzmView.setOnClickListener(null);
    clearYzmView = null;
  }
}
