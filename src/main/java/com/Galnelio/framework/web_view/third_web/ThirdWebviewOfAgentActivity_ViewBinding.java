/*
 * Binds ThirdWebviewOfAgentActivity's four @BindView fields by looking each view id up under a
 * root view and assigning it into the activity. unbind clears those fields and works once per
 * binding object.
 */
package com.Galnelio.framework.web_view.third_web;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ThirdWebviewOfAgentActivity_ViewBinding implements Unbinder {
  private ThirdWebviewOfAgentActivity target;

  public ThirdWebviewOfAgentActivity_ViewBinding(ThirdWebviewOfAgentActivity target) {
    // With no root given, the lookup searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ThirdWebviewOfAgentActivity_ViewBinding(ThirdWebviewOfAgentActivity target,
      View source) {
    this.target = target;

    // Each findRequired call throws IllegalStateException, naming the field, when the id is not
    // found under source.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.head_ll = Utils.findRequiredView(source, R.id.head_ll, "field 'head_ll'");
    target.left_button = Utils.findRequiredView(source, R.id.left_button, "field 'left_button'");
    target.title_back_b = Utils.findRequiredViewAsType(source, R.id.title_back_b, "field 'title_back_b'", TextView.class);
  }

  @Override
  public void unbind() {
    ThirdWebviewOfAgentActivity target = this.target;
    // A second unbind call fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.head_ll = null;
    target.left_button = null;
    target.title_back_b = null;
  }
}
