/*
 * ButterKnife binding for LogInAnimation. The constructor fills its three logo ImageView fields
 * from the source view and fails if any id is missing or has another type. unbind clears the
 * fields, and a second unbind throws IllegalStateException because the first one nulls the target.
 */
package com.Galnelio.regist;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class LogInAnimation_ViewBinding implements Unbinder {
  private LogInAnimation target;

  public LogInAnimation_ViewBinding(LogInAnimation target, View source) {
    this.target = target;

    target.login_top_logo = Utils.findRequiredViewAsType(source, R.id.login_top_logo, "field 'login_top_logo'", ImageView.class);
    target.login_right_logo = Utils.findRequiredViewAsType(source, R.id.login_right_logo, "field 'login_right_logo'", ImageView.class);
    target.login_left_logo = Utils.findRequiredViewAsType(source, R.id.login_left_logo, "field 'login_left_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    LogInAnimation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_top_logo = null;
    target.login_right_logo = null;
    target.login_left_logo = null;
  }
}
