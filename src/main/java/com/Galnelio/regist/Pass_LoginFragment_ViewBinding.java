/*
 * Connects Pass_LoginFragment to its layout. The constructor finds each required view in source by
 * id, casts it and stores it in the fragment's fields. The three clickable views also get a
 * debouncing listener that forwards clicks to target.onClick, and they are kept so unbind can
 * detach those listeners. unbind clears target first, then nulls every bound field and listener; a
 * second call throws.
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

public class Pass_LoginFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private Pass_LoginFragment target;

  private View clearNameView;

  private View forgetPassView;

  private View clearPassView;

  public Pass_LoginFragment_ViewBinding(final Pass_LoginFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes this lookup throw, naming the field in the
    // message.
    target.loginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'loginName'", LoginPhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.clearName, "field 'clearName' and method 'onClick'");
    target.clearName = Utils.castView(view, R.id.clearName, "field 'clearName'", LinearLayout.class);
    clearNameView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loginPass = Utils.findRequiredViewAsType(source, R.id.loginPass, "field 'loginPass'", EditText.class);
    target.passRuleHint = Utils.findRequiredViewAsType(source, R.id.passRuleHint, "field 'passRuleHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forgetPass, "field 'forgetPass' and method 'onClick'");
    target.forgetPass = Utils.castView(view, R.id.forgetPass, "field 'forgetPass'", TextView.class);
    forgetPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clearPass, "field 'clearPass' and method 'onClick'");
    target.clearPass = Utils.castView(view, R.id.clearPass, "field 'clearPass'", LinearLayout.class);
    clearPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain View fields need no cast, only the required lookup.
    target.phoneLayout = Utils.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout'");
    target.passWordLayout = Utils.findRequiredView(source, R.id.passWordLayout, "field 'passWordLayout'");
  }

  @Override
  public void unbind() {
    Pass_LoginFragment target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginName = null;
    target.clearName = null;
    target.loginPass = null;
    target.passRuleHint = null;
    target.forgetPass = null;
    target.loginBtn = null;
    target.clearPass = null;
    target.phoneLayout = null;
    target.passWordLayout = null;

    // Removing the listeners stops the views from keeping the fragment reachable through
    // target.onClick.
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    forgetPassView.setOnClickListener(null);
    forgetPassView = null;
    clearPassView.setOnClickListener(null);
    clearPassView = null;
  }
}
