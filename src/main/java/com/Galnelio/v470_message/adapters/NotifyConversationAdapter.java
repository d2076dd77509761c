package com.Galnelio.v470_message.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.model.MemberMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息的适配器
 *
 */
public class NotifyConversationAdapter extends SuperAdapter {

    /**
     * 消息列表
     */
    private List<MemberMessage> otherMessages = new ArrayList<>();

    /**
     * 所在的activity
     */
    private Activity mActivity;

    /**
     * context must be an Activity, or the cast below throws ClassCastException. It is also the
     * context used for inflating rows.
     */
    public NotifyConversationAdapter(Context context) {
        super(context, null, null);
        mActivity = (Activity) context;
    }

    /**
     * 填充列表
     *
     * @param updateList 最新的数据列表
     */
    public void refresh(List<MemberMessage> updateList) {
        // updateList must not be null; getCount, getItem and setListItemData read it unchecked.
        // The list is kept by reference.
        this.otherMessages = updateList;
        this.notifyDataSetChanged();
    }

    @Override
    protected View newListItemView(ViewGroup parent) {
        // Uses the same item_conversation row as MessageListAdapter, inflated without attaching to
        // a parent.
        return LayoutInflater.from(mActivity).inflate(R.layout.item_conversation, null, false);
    }

    @Override
    protected ViewHolder newViewHolder(View itemView, int viewType) {
        return new ConversationViewHolder(itemView);
    }

    @Override
    protected void setListItemData(ViewHolder vh, final int position) {
        ConversationViewHolder vh2 = (ConversationViewHolder) vh;
        final MemberMessage memberMessage = otherMessages.get(position);
        vh2.tvName.setText(memberMessage.getTitle());
        LinearLayout.LayoutParams headImgflayoutParams = (LinearLayout
                .LayoutParams) vh2.avatar.getLayoutParams();
        // 50dp avatar with a 15dp left and 10dp right margin, larger than the 40dp in
        // MessageListAdapter; reapplied on each bind since rows are reused.
        headImgflayoutParams.width = CommonUtils.Dp2Px(mActivity, 50);
        headImgflayoutParams.height = CommonUtils.Dp2Px(mActivity, 50);
        headImgflayoutParams.setMargins(CommonUtils.Dp2Px(mActivity, 15), 0, CommonUtils.Dp2Px(mActivity, 10), 0);
        vh2.avatar.setLayoutParams(headImgflayoutParams);
        GlideUtils.loadImgNoErr(GalnelioApplication.getAppContext(), vh2.avatar, AtzucheReleaseSwitch.checkImgUrl(memberMessage.getNewHeadImageUrl()));
        if (StringUtil.isNotEmpty(memberMessage.getContent())) {
            vh2.lastMessage.setText(memberMessage.getContent());
            vh2.ivArrow.setVisibility(View.GONE);
            vh2.messageContextLayout.setVisibility(View.VISIBLE);
        } else {
            vh2.messageContextLayout.setVisibility(View.GONE);
            vh2.lastMessage.setVisibility(View.GONE);
            vh2.ivArrow.setVisibility(View.VISIBLE);
        }
        vh2.messageTime.setText(memberMessage.getTimeDesc());
        // Notification rows never show the delete button.
        vh2.tvDelete.setVisibility(View.GONE);

        long unreadMessageNumber = memberMessage.getUnreadMessageNumber();
        if (otherMessages != null && otherMessages.size() > 0) {
            // The last row drops its bottom divider.
            if (position == otherMessages.size() - 1) {
                vh2.buttomLine.setVisibility(View.GONE);
            } else {
                vh2.buttomLine.setVisibility(View.VISIBLE);
            }
        }
        // Same badge rules as MessageListAdapter: hidden at 0 or below, a 14dp circle for 1 to 9,
        // a 19x14dp oval from 10, and the R.string.time_more text above 99.
        if (unreadMessageNumber <= 0) {
            vh2.unreadNum.setVisibility(View.INVISIBLE);
        } else {
            vh2.unreadNum.setVisibility(View.VISIBLE);
            String unReadNum = String.valueOf(unreadMessageNumber);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh2.unreadNum.getLayoutParams();
            if (unreadMessageNumber < 10) {
                layoutParams.height = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 14);
                layoutParams.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 14);
                vh2.unreadNum.setBackgroundResource(R.drawable.red_round_circle);
                vh2.unreadNum.setLayoutParams(layoutParams);
                vh2.unreadNum.setText(unReadNum);
            } else {
                layoutParams.height = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 14);
                layoutParams.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 19);
                vh2.unreadNum.setBackgroundResource(R.drawable.red_round_ovel);
                vh2.unreadNum.setLayoutParams(layoutParams);
                if (unreadMessageNumber > 99) {
                    vh2.unreadNum.setText(GalnelioApplication.getAppContext().getResources().getString(R.string.time_more));
                } else {
                    vh2.unreadNum.setText(unReadNum);
                }
            }
        }
        // Tags the item_view layout with the row position for code that reads it back.
        vh2.itemView.setTag(position);
    }

    @Override
    public synchronized int getCount() {
        return otherMessages.size();
    }

    @Override
    public synchronized MemberMessage getItem(int position) {
        return otherMessages.get(position);
    }

    /**
     * ButterKnife.bind fills these fields in the constructor; they must stay non-private so the
     * binding class can assign them.
     */
    public class ConversationViewHolder extends SuperAdapter.ViewHolder {

        @BindView(R.id.line)
        View line;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.unread_num)
        TextView unreadNum;
        @BindView(R.id.name)
        TextView tvName;
        @BindView(R.id.message_time)
        TextView messageTime;
        @BindView(R.id.message_context_layout)
        LinearLayout messageContextLayout;
        @BindView(R.id.last_message)
        TextView lastMessage;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.item_left)
        LinearLayout itemLeft;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.item_right)
        LinearLayout itemRight;
        @BindView(R.id.item_view)
        LinearLayout itemView;
        @BindView(R.id.buttom_line)
        View buttomLine;

        ConversationViewHolder(View view) {
            super();
            // Throws if any bound id is missing from the inflated layout.
            ButterKnife.bind(this, view);

        }


    }
}
