/*
 * Binds BindmobileNumberFragment's views from a given root view into thirteen fields. The three
 * clear buttons also send their clicks to the fragment's single onClick. unbind nulls every field
 * and detaches those three listeners, and a second call throws.
 */
package com.Galnelio.regist.bindmoblie;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.LoginPhoneEditText;

public class BindmobileNumberFragment_ViewBinding implements Unbinder {
  private BindmobileNumberFragment target;

  /**
   * The three clear-button views are held apart from the typed fields, so unbind can still remove
   * their listeners after the fields are nulled.
   */
  private View clearNameView;

  private View clearYzmView;

  private View clearYqmView;

  /**
   * Takes the root view explicitly, unlike the activity binding, so the caller must pass the
   * fragment's inflated view.
   */
  public BindmobileNumberFragment_ViewBinding(final BindmobileNumberFragment target,
      View source) {
    this.target = target;

    View view;
    // The view's type is checked on lookup, so a layout with a plain EditText at login_name fails
    // here.
    target.loginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'loginName'", LoginPhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.clearName, "field 'clearName' and method 'onClick'");
    target.clearName = Utils.castView(view, R.id.clearName, "field 'clearName'", LinearLayout.class);
    clearNameView = view;
    // All three listeners call the same onClick, so it must tell the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clearYzm, "field 'clearYzm' and method 'onClick'");
    target.clearYzm = Utils.castView(view, R.id.clearYzm, "field 'clearYzm'", LinearLayout.class);
    clearYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.getSMS = Utils.findRequiredViewAsType(source, R.id.getSMS, "field 'getSMS'", TextView.class);
    target.smsLayout = Utils.findRequiredViewAsType(source, R.id.smsLayout, "field 'smsLayout'", LinearLayout.class);
    target.loginYqm = Utils.findRequiredViewAsType(source, R.id.login_yqm, "field 'loginYqm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clearYqm, "field 'clearYqm' and method 'onClick'");
    target.clearYqm = Utils.castView(view, R.id.clearYqm, "field 'clearYqm'", LinearLayout.class);
    clearYqmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.yqmView = Utils.findRequiredViewAsType(source, R.id.yqmView, "field 'yqmView'", LinearLayout.class);
    target.noSMS = Utils.findRequiredViewAsType(source, R.id.noSMS, "field 'noSMS'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", TextView.class);
    target.promotionTv = Utils.findRequiredViewAsType(source, R.id.promotionTv, "field 'promotionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BindmobileNumberFragment target = this.target;
    // Guards against a double unbind: target is nulled on the next line, so a repeat call ends
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginName = null;
    target.clearName = null;
    target.phoneLayout = null;
    target.loginPwd = null;
    target.clearYzm = null;
    target.getSMS = null;
    target.smsLayout = null;
    target.loginYqm = null;
    target.clearYqm = null;
    target.yqmView = null;
    target.noSMS = null;
    target.loginBtn = null;
    target.promotionTv = null;

    // Listeners are removed last through the held views, because the matching fields on target are
    // already null.
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    clearYzmView.setOnClickListener(null);
    clearYzmView = null;
    clearYqmView.setOnClickListener(null);
    clearYqmView = null;
  }
}
