/*
 * Binds AppPrivacyActivity's web-view container and its confirm and cancel buttons to views under
 * a root view, by default the window's decor view, and clears them again on unbind.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class AppPrivacyActivity_ViewBinding implements Unbinder {
  private AppPrivacyActivity target;

  public AppPrivacyActivity_ViewBinding(AppPrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppPrivacyActivity_ViewBinding(AppPrivacyActivity target, View source) {
    this.target = target;

    target.the_webview_layout = Utils.findRequiredViewAsType(source, R.id.the_webview_layout, "field 'the_webview_layout'", RelativeLayout.class);
    target.btn_confirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_cancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
  }

  @Override
  public void unbind() {
    AppPrivacyActivity target = this.target;
    // The target reference is dropped on the first unbind, so a second call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.the_webview_layout = null;
    target.btn_confirm = null;
    target.btn_cancel = null;
  }
}
