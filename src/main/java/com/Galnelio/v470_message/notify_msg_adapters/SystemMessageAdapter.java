/*
 * Binds system notification messages into list rows that all use one layout. A position with no
 * message becomes the end-of-list reminder row. Rows come from three overridden hooks:
 * newListItemView inflates a row, newViewHolder looks up its child views once, and setListItemData
 * fills them for a given position. A tap on a message row is passed to clickItem with that row's
 * position.
 */
package com.Galnelio.v470_message.notify_msg_adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.network.parser.NotifyMessageParser;

/**
 * 系统消息列表：标题、内容与时间，点击打开消息的链接；无更多数据时末行为结束提示
 */
public class SystemMessageAdapter extends BaseNotifyAdapter {

    protected Activity mActivity;

    public SystemMessageAdapter(Activity context) {
        super(context);
        this.mActivity = context;
    }

    @Override
    protected View newListItemView(ViewGroup parent) {
        // The row is inflated with no parent and not attached, so the list view can add it itself.
        return LayoutInflater.from(mActivity).inflate(itemLayout(), null, false);
    }

    /**
     * A subclass can override this to use another row layout. That layout must contain every id
     * that LocalViewHolder looks up.
     */
    protected int itemLayout() {
        return R.layout.v470_system_message_item;
    }

    @Override
    protected SuperAdapter.ViewHolder newViewHolder(View convertView, int listItemType) {
        return new LocalViewHolder(convertView);
    }

    @Override
    protected void setListItemData(SuperAdapter.ViewHolder holder, final int position) {
        LocalViewHolder localViewHolder = (LocalViewHolder) holder;
        // A position at or past mAllDataList.size() yields null, and so does a null entry. Both
        // show the reminder: with 5 messages, position 5 is the reminder row.
        NotifyMessageParser.stNfMsg item = position < mAllDataList.size() ? mAllDataList.get(position) : null;
        // 末尾的 null 是结束提示行
        localViewHolder.tvFootRemind.setVisibility(item == null ? View.VISIBLE : View.GONE);
        // Both visibilities are set on every bind because rows are reused. A view last used as the
        // reminder must show its content again, and the reverse.
        localViewHolder.llMessageContent.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item == null) {
            return;
        }
        localViewHolder.title.setText(item.title);
        localViewHolder.content.setText(item.content);
        localViewHolder.timeDesc.setText(item.timeDesc);
        // A fresh listener is set on each bind, so the captured position is the current one and
        // not the row's earlier one.
        localViewHolder.relative_Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem(position);
            }
        });
    }

    /**
     * Holds the row's child views, found once per inflated row so that binding does not search the
     * layout again.
     */
    static class LocalViewHolder extends SuperAdapter.ViewHolder {
        RelativeLayout relative_Click;
        TextView title;
        TextView content;
        TextView timeDesc;
        TextView tvFootRemind;
        LinearLayout llMessageContent;

        LocalViewHolder(View convertView) {
            relative_Click = convertView.findViewById(R.id.relative_Click);
            title = convertView.findViewById(R.id.title);
            content = convertView.findViewById(R.id.content);
            timeDesc = convertView.findViewById(R.id.timeDesc);
            tvFootRemind = convertView.findViewById(R.id.tv_foot_remind);
            llMessageContent = convertView.findViewById(R.id.ll_message_content);
        }
    }
}
