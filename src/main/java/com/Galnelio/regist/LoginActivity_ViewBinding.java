/*
 * Finds the login screen's views inside a root view, assigns them to fields of a LoginActivity,
 * and wires four clickable views so each forwards its click to target.onClick through
 * ButterKnife's DebouncingOnClickListener. The four clickable views are also kept in private
 * fields so that unbind() can later detach their listeners. unbind() may run only once: it clears
 * the activity's fields and the listeners, and it throws if called again.
 */
package com.Galnelio.regist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.AutoHeightViewPager;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0a0a0b;

  private View view7f0a0a93;

  private View view7f0a13ea;

  private View view7f0a0c2f;

  /**
   * Uses the window's decor view as the search root, so any id anywhere in the activity's layout
   * can be found.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the handler, and it goes into the error that
    // ButterKnife raises when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    // Kept only so that unbind() can remove this view's listener.
    view7f0a0a0b = view;
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // handled, so onClick is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.mViewpager, "field 'mViewpager'", AutoHeightViewPager.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.couponPromptTv = Utils.findRequiredViewAsType(source, R.id.couponPromptTv, "field 'couponPromptTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logInsMode, "field 'logInsMode' and method 'onClick'");
    target.logInsMode = Utils.castView(view, R.id.logInsMode, "field 'logInsMode'", TextView.class);
    view7f0a0a93 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.welcomeLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.welcomeLoginTitleTv, "field 'welcomeLoginTitleTv'", TextView.class);
    target.autoProtocol = Utils.findRequiredViewAsType(source, R.id.autoProtocol, "field 'autoProtocol'", TextView.class);
    target.autoProtocolCheckBox = Utils.findRequiredViewAsType(source, R.id.autoProtocolCheckBox, "field 'autoProtocolCheckBox'", CheckBox.class);
    target.debug_login_ll = Utils.findRequiredView(source, R.id.debug_login_ll, "field 'debug_login_ll'");
    target.debug_login_RecyclerView = Utils.findRequiredViewAsType(source, R.id.debug_login_RecyclerView, "field 'debug_login_RecyclerView'", RecyclerView.class);
    // No activity field receives this view; it gets only a listener, so this private field is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.wxLonInLayout, "method 'onClick'");
    view7f0a13ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.oneKeyLogin, "method 'onClick'");
    view7f0a0c2f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is null only after a previous unbind(), so a second call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.mViewpager = null;
    target.statusBarView = null;
    target.couponPromptTv = null;
    target.logInsMode = null;
    target.welcomeLoginTitleTv = null;
    target.autoProtocol = null;
    target.autoProtocolCheckBox = null;
    target.debug_login_ll = null;
    target.debug_login_RecyclerView = null;

    // The anonymous listeners capture target, so removing them stops these views from holding on
    // to the activity after unbinding.
    view7f0a0a0b.setOnClickListener(null);
    view7f0a0a0b = null;
    view7f0a0a93.setOnClickListener(null);
    view7f0a0a93 = null;
    view7f0a13ea.setOnClickListener(null);
    view7f0a13ea = null;
    view7f0a0c2f.setOnClickListener(null);
    view7f0a0c2f = null;
  }
}
