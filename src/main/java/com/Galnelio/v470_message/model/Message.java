/*
 * Base for the chat list's message rows: each wraps one TIMMessage, and subclasses render,
 * summarise and save it, while the helpers here choose the left or right views of a reused
 * ChatAdapter row by isSelf. Subclasses must set message before use, since isSelf and showStatus
 * read it without a null check.
 */
package com.Galnelio.v470_message.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.v470_message.adapters.ChatAdapter;
import com.Galnelio.v470_message.widget.ChatImageView;
import com.tencent.imsdk.TIMMessage;

/**
 * 聊天消息的基类：持有一条 IM 消息，子类按元素类型显示、摘要与保存。自己发的消息画在右侧，
 * 对方的画在左侧。
 */
public abstract class Message {

    protected TIMMessage message;

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * 是否为自己发送的消息
     */
    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * 显示消息
     */
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    /**
     * 消息摘要，用于会话列表与通知
     */
    public abstract String getSummary();

    /**
     * 保存消息的附件
     */
    public abstract void save();

    /**
     * 显示本消息一侧的面板，返回其中的文字气泡
     */
    protected TextView getBubbleView(ChatAdapter.ViewHolder viewHolder) {
        // Shows one side and hides the other, so a reused row that last held a message from the
        // other side is switched over correctly.
        viewHolder.rightPanel.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        viewHolder.leftPanel.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        return isSelf() ? viewHolder.rightMessage : viewHolder.leftMessage;
    }

    /**
     * 本消息一侧的图片
     */
    protected ChatImageView getChatImageView(ChatAdapter.ViewHolder viewHolder) {
        // Unlike getBubbleView, it does not change which panel is visible.
        return isSelf() ? viewHolder.rightChatImageView : viewHolder.leftChatImageView;
    }

    /**
     * 清掉复用行里上一条消息留下的文字与点击
     */
    protected void clearView(ChatAdapter.ViewHolder viewHolder) {
        // Goes through getBubbleView, so clearing also sets which panel is visible.
        TextView bubble = getBubbleView(viewHolder);
        bubble.setText("");
        bubble.setOnClickListener(null);
    }

    /**
     * 撤回的消息只显示撤回提示；所用的 IM 不撤回消息，所以总是 false
     */
    protected boolean checkRevoke(ChatAdapter.ViewHolder viewHolder) {
        return false;
    }

    /**
     * 撤回消息的摘要，未撤回为 null
     */
    protected String getRevokeSummary() {
        return null;
    }

    /**
     * 按发送状态显示发送中或发送失败
     */
    protected void showStatus(ChatAdapter.ViewHolder viewHolder) {
        // Statuses not listed here leave both indicators as the reused row last set them.
        switch (message.status()) {
            case Sending:
                viewHolder.sendError.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                viewHolder.sendError.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
            case SendFail:
                viewHolder.sendError.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
        }
    }
}
