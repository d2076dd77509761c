/*
 * Binds the fields of ResetPasswordActivity to views in its layout and sends clicks on five of
 * them to the activity's single onClick, then undoes both in unbind. The constructor looks up each
 * id under the source view and casts it to the expected type. The five clickable views are also
 * kept in private fields so that unbind can detach their listeners after the activity's own fields
 * have been nulled. unbind works once per binding; a second call throws.
 */
package com.Galnelio.regist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.LoginPhoneEditText;
import com.cpiz.android.bubbleview.BubbleLinearLayout;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View leftButtonView;
  private View clearNameView;
  private View clearYzmView;
  private View pwShView;
  private View clearPassWordView;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.leftButtonIcon = Utils.findRequiredViewAsType(source, R.id.left_button_icon, "field 'leftButtonIcon'", ImageView.class);
    // Fetched as a plain View first because the same view both fills the typed field and gets a
    // listener. The description text goes into the exception ButterKnife throws when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    // A private copy is kept because unbind nulls target.leftButton before it removes the
    // listeners.
    leftButtonView = view;
    // All five listeners forward to the same target.onClick, which has to tell the views apart by
    // id. DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'loginName'", LoginPhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.clearName, "field 'clearName' and method 'onClick'");
    target.clearName = Utils.castView(view, R.id.clearName, "field 'clearName'", LinearLayout.class);
    clearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneNumView = Utils.findRequiredViewAsType(source, R.id.phoneNumView, "field 'phoneNumView'", BubbleLinearLayout.class);
    target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm, "field 'yzm'", EditText.class);
    target.getSMS = Utils.findRequiredViewAsType(source, R.id.getSMS, "field 'getSMS'", TextView.class);
    target.passView = Utils.findRequiredViewAsType(source, R.id.passView, "field 'passView'", BubbleLinearLayout.class);
    target.loginPass = Utils.findRequiredViewAsType(source, R.id.loginPass, "field 'loginPass'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", TextView.class);
    target.repeatPassView = Utils.findRequiredViewAsType(source, R.id.repeatPassView, "field 'repeatPassView'", BubbleLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clearYzm, "field 'clearYzm' and method 'onClick'");
    target.clearYzm = Utils.castView(view, R.id.clearYzm, "field 'clearYzm'", LinearLayout.class);
    clearYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pw_sh, "field 'pw_sh' and method 'onClick'");
    target.pw_sh = Utils.castView(view, R.id.pw_sh, "field 'pw_sh'", ImageView.class);
    pwShView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearPassWord, "field 'clearPassWord' and method 'onClick'");
    // clearPassWord is stored as a plain View with no cast, so any view type with this id is
    // accepted.
    target.clearPassWord = view;
    clearPassWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated unbind hits the guard above instead of nulling
    // fields twice.
    this.target = null;

    target.leftButtonIcon = null;
    target.leftButton = null;
    target.loginName = null;
    target.clearName = null;
    target.phoneNumView = null;
    target.yzm = null;
    target.getSMS = null;
    target.passView = null;
    target.loginPass = null;
    target.loginBtn = null;
    target.repeatPassView = null;
    target.clearYzm = null;
    target.pw_sh = null;
    target.clearPassWord = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which capture
    // the target.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    clearYzmView.setOnClickListener(null);
    clearYzmView = null;
    pwShView.setOnClickListener(null);
    pwShView = null;
    clearPassWordView.setOnClickListener(null);
    clearPassWordView = null;
  }
}
