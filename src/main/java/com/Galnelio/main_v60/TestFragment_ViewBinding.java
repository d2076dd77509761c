/*
 * Fills the view fields of TestFragment from a given view tree and nulls them again on unbind.
 * Unlike the activity binding, it has no single-argument constructor, so the caller must supply
 * the fragment's inflated view, as l_onCreateView does by passing contentView to ButterKnife.bind.
 * The eight fields set here are exactly the ones cleared in unbind, so a field added to one list
 * must also be added to the other.
 */
package com.Galnelio.main_v60;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class TestFragment_ViewBinding implements Unbinder {
  private TestFragment target;

  public TestFragment_ViewBinding(TestFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent, so the test_demo_frament layout must contain all
    // eight views.
    target.left_button = Utils.findRequiredView(source, R.id.left_button, "field 'left_button'");
    target.title_back_b = Utils.findRequiredViewAsType(source, R.id.title_back_b, "field 'title_back_b'", TextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.demoTv = Utils.findRequiredViewAsType(source, R.id.demoTv, "field 'demoTv'", TextView.class);
    target.demoTv2 = Utils.findRequiredViewAsType(source, R.id.demoTv2, "field 'demoTv2'", TextView.class);
    target.demoTv3 = Utils.findRequiredViewAsType(source, R.id.demoTv3, "field 'demoTv3'", TextView.class);
    target.demoTv4 = Utils.findRequiredViewAsType(source, R.id.demoTv4, "field 'demoTv4'", TextView.class);
    target.demoTv5 = Utils.findRequiredViewAsType(source, R.id.demoTv5, "field 'demoTv5'", TextView.class);
  }

  @Override
  public void unbind() {
    TestFragment target = this.target;
    // Guards against a second unbind: target is cleared first, so a repeat call fails at once
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its references to the old view tree.
    target.left_button = null;
    target.title_back_b = null;
    target.statusBarView = null;
    target.demoTv = null;
    target.demoTv2 = null;
    target.demoTv3 = null;
    target.demoTv4 = null;
    target.demoTv5 = null;
  }
}
