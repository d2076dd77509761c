/*
 * Binds the view fields of a conversation row holder to views found by id in a source view, and
 * clears them on unbind. The constructor looks up every field at once. Unbind works once only: it
 * clears the target first, so a second call throws.
 */
package com.Galnelio.v470_message.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class NotifyConversationAdapter$ConversationViewHolder_ViewBinding implements Unbinder {
    private NotifyConversationAdapter.ConversationViewHolder target;

    /**
     * Butterknife's findRequiredView throws when an id is absent from source, and its message uses
     * the quoted field name; findRequiredViewAsType also casts the view to the given class.
     */
    public NotifyConversationAdapter$ConversationViewHolder_ViewBinding(NotifyConversationAdapter.ConversationViewHolder target, View source) {
        this.target = target;

        // line and buttomLine are kept as plain View with no cast, while the other fields are cast
        // to ImageView, TextView or LinearLayout.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.unreadNum = Utils.findRequiredViewAsType(source, R.id.unread_num, "field 'unreadNum'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
        target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
        target.messageContextLayout = Utils.findRequiredViewAsType(source, R.id.message_context_layout, "field 'messageContextLayout'", LinearLayout.class);
        target.lastMessage = Utils.findRequiredViewAsType(source, R.id.last_message, "field 'lastMessage'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.itemLeft = Utils.findRequiredViewAsType(source, R.id.item_left, "field 'itemLeft'", LinearLayout.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.itemRight = Utils.findRequiredViewAsType(source, R.id.item_right, "field 'itemRight'", LinearLayout.class);
        target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", LinearLayout.class);
        target.buttomLine = Utils.findRequiredView(source, R.id.buttom_line, "field 'buttomLine'");
    }

    @Override
    public void unbind() {
        NotifyConversationAdapter.ConversationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any later unbind call fail the null check
        // above.
        this.target = null;

        // Nulling each reference lets the holder drop its hold on the row's views.
        target.line = null;
        target.avatar = null;
        target.unreadNum = null;
        target.tvName = null;
        target.messageTime = null;
        target.messageContextLayout = null;
        target.lastMessage = null;
        target.ivArrow = null;
        target.itemLeft = null;
        target.tvDelete = null;
        target.itemRight = null;
        target.itemView = null;
        target.buttomLine = null;
    }
}
