/*
 * Binds the fragment's messageList to the view with id message_list in the source view, failing if
 * it is absent or not an XListView, and unbind clears that field. A second unbind throws
 * IllegalStateException because the first one nulls the target.
 */
package com.Galnelio.v470_message.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XListView;

public class NotifyMessageFragment_ViewBinding implements Unbinder {
  private NotifyMessageFragment target;

  public NotifyMessageFragment_ViewBinding(NotifyMessageFragment target, View source) {
    this.target = target;

    target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", XListView.class);
  }

  @Override
  public void unbind() {
    NotifyMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageList = null;
  }
}
