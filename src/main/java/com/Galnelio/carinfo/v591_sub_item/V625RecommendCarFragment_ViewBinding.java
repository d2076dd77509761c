package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.cpiz.android.bubbleview.BubbleLinearLayout;

public class V625RecommendCarFragment_ViewBinding implements Unbinder {
  private V625RecommendCarFragment target;

  public V625RecommendCarFragment_ViewBinding(V625RecommendCarFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the lookup fail at
    // bind time, with the field name in the message.
    target.mViewPage2 = Utils.findRequiredViewAsType(source, R.id.mViewPage2, "field 'mViewPage2'", ViewPager2.class);
    target.directiveView = Utils.findRequiredViewAsType(source, R.id.directiveView, "field 'directiveView'", BubbleLinearLayout.class);
    target.directiveLeft = Utils.findRequiredViewAsType(source, R.id.directiveLeft, "field 'directiveLeft'", BubbleLinearLayout.class);
    target.directiveRight = Utils.findRequiredViewAsType(source, R.id.directiveRight, "field 'directiveRight'", BubbleLinearLayout.class);
  }

  @Override
  public void unbind() {
    V625RecommendCarFragment target = this.target;
    // A second unbind is rejected with IllegalStateException, because the first one set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPage2 = null;
    target.directiveView = null;
    target.directiveLeft = null;
    target.directiveRight = null;
  }
}
