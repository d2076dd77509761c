/*
 * Binds the two views of one row in ChatInput's menu grid: the constructor finds the icon and name
 * views in the row layout and assigns them to the holder, and unbind releases them again.
 */
package com.Galnelio.v470_message.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ChatInput$MessageMenuAdapter$MenuViewHolder_ViewBinding implements Unbinder {
  private ChatInput.MessageMenuAdapter.MenuViewHolder target;

  public ChatInput$MessageMenuAdapter$MenuViewHolder_ViewBinding(
      ChatInput.MessageMenuAdapter.MenuViewHolder target, View source) {
    this.target = target;

    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    target.tvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tvMenuName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatInput.MessageMenuAdapter.MenuViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here instead of touching a released
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenuIcon = null;
    target.tvMenuName = null;
  }
}
