/*
 * Does by hand what ButterKnife.bind does for TestActivity: it looks up the title text and the
 * four buttons in a view tree, stores them in the activity's fields, and clears them again on
 * unbind.
 */
package com.Galnelio.main_v60;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  /**
   * Binds against the window's decor view, so setContentView must already have run.
   */
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing from the layout, rather than leaving a null
    // field.
    target.title_back_b = Utils.findRequiredViewAsType(source, R.id.title_back_b, "field 'title_back_b'", TextView.class);
    target.btn0 = Utils.findRequiredView(source, R.id.btn0, "field 'btn0'");
    target.btn1 = Utils.findRequiredView(source, R.id.btn1, "field 'btn1'");
    target.btn2 = Utils.findRequiredView(source, R.id.btn2, "field 'btn2'");
    target.btn3 = Utils.findRequiredView(source, R.id.btn3, "field 'btn3'");
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_back_b = null;
    target.btn0 = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
  }
}
