/*
 * Links LeaveMessageFragment's messageList field to the SwipeListView with id message_list inside
 * a given root view, and clears that field again on unbind.
 */
package com.Galnelio.v470_message.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.v470_message.widget.SwipeListView;

public class LeaveMessageFragment_ViewBinding implements Unbinder {
  private LeaveMessageFragment target;

  /**
   * Looks up the view at once, so the field is set as soon as the binding is created.
   */
  public LeaveMessageFragment_ViewBinding(LeaveMessageFragment target, View source) {
    this.target = target;

    // Butter Knife throws if the view is missing or is not a SwipeListView; its error text names
    // field 'messageList'.
    target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", SwipeListView.class);
  }

  @Override
  public void unbind() {
    LeaveMessageFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageList = null;
  }
}
