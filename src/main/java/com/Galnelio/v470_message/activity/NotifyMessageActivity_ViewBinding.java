package com.Galnelio.v470_message.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XListView;

public class NotifyMessageActivity_ViewBinding implements Unbinder {
    private NotifyMessageActivity target;

    public NotifyMessageActivity_ViewBinding(NotifyMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NotifyMessageActivity_ViewBinding(NotifyMessageActivity target, View source) {
        this.target = target;

        target.leftButton = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.titleBackB = Utils.findRequiredViewAsType(source, R.id.title_back_b, "field 'titleBackB'", TextView.class);
        target.mMessageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'mMessageList'", XListView.class);
        target.noMessageView = Utils.findRequiredView(source, R.id.noMessageView, "field 'noMessageView'");
    }

    @Override
    public void unbind() {
        NotifyMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftButton = null;
        target.titleBackB = null;
        target.mMessageList = null;
        target.noMessageView = null;
    }
}
