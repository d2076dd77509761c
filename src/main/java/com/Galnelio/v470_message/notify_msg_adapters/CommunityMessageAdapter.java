/*
 * Shows community messages as an expandable list with one group per date, each group holding
 * detail rows. addData either replaces the groups with a first page or merges a later page into
 * them by date. hasMoreData(false) appends a null child to the last group, and getChildView draws
 * that child as the footer remind. Child rows fill avatar, name, time, comment or like icon,
 * article title and picture, and open the article or member page on click.
 */
package com.Galnelio.v470_message.notify_msg_adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.notify_msg_cache.CommunityMessageParser;

import java.util.ArrayList;
import java.util.List;

public class CommunityMessageAdapter extends BaseExpandableListAdapter {

    /**
     * Holds one entry per date group, each with its detail rows in detailVOList; after
     * hasMoreData(false), the last group's list ends with a null footer row.
     */
    private List<CommunityMessageParser.CommunityMessage> messages;
    private Activity mActivity;
    /**
     * False means no more pages; getChildView then treats a null child as the footer.
     */
    private boolean hasData;
    public CommunityMessageAdapter(Activity activity) {
        messages = new ArrayList<>();
        this.mActivity = activity;
    }

    /**
     * When isFirst is true, the caller's list itself becomes the data. Later pages are merged
     * group by group: a group whose messageDate equals the current last group's date has its
     * details appended to that group, and any other group becomes the new last group. Example:
     * existing [A] and page [A, B, B] gives A with its new rows added, then B appended, then the
     * second B merged into it, because the last group is re-read on every pass. A non-first call
     * expects at least one existing group.
     */
    public void addData(List<CommunityMessageParser.CommunityMessage> tempMessages, boolean isFirst){
        if (isFirst){
            messages = tempMessages;
        }else{
            for (int i = 0; i < tempMessages.size(); i++) {
                CommunityMessageParser.CommunityMessage lastMessage = messages.get(messages.size() - 1);
                CommunityMessageParser.CommunityMessage firstMessage = tempMessages.get(i);
                if (firstMessage.messageDate.equals(lastMessage.messageDate)){
                    messages.get(messages.size() - 1).detailVOList.addAll(tempMessages.get(i).detailVOList);
                }else{
                    messages.add(tempMessages.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The footer is a null child appended to the last group, so getChildrenCount includes it.
     */
    public void hasMoreData(boolean hasMore){
        this.hasData = hasMore;
        if (messages.size() > 0 && !hasMore){
            messages.get(messages.size() - 1).detailVOList.add(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return messages.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return messages.get(groupPosition).detailVOList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return messages.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return messages.get(groupPosition).detailVOList.get(childPosition);
    }

    /**
     * Group and child ids are plain positions, which is why hasStableIds returns false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new group view is inflated on every call; convertView is not reused here.
        convertView = LayoutInflater.from(mActivity).inflate(R.layout.community_message_group_view, null, false);
        TextView tvGroup = convertView.findViewById(R.id.tv_date);
        // Errors while filling in the date are printed, and the view is returned as it is.
        try {
            tvGroup.setVisibility(View.VISIBLE);
            tvGroup.setText(messages.get(groupPosition).messageDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LocalViewHolder viewHolder;
        // New rows get a freshly inflated view and a bound holder; recycled rows bring their
        // holder back through the view tag.
        if(convertView == null){
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.community_message_item_view, null, false);
            viewHolder = new LocalViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (LocalViewHolder) convertView.getTag();
        }

        try {

           final CommunityMessageParser.CommunityMessageDetail message = messages.get(groupPosition).detailVOList.get(childPosition);
            // A null child when there is no more data is the footer row, so only the remind text
            // is shown.
            if (!hasData && message == null){
                viewHolder.tvFootRemind.setVisibility(View.VISIBLE);
                viewHolder.llCommunityView.setVisibility(View.GONE);
            }else {

                final CommunityMessageParser.CommunityMessageDetail messageDetail = messages.get(groupPosition).detailVOList.get(childPosition);
                String avatarUrl = AtzucheReleaseSwitch.checkImgUrl(messageDetail.portraitPath);
                GlideUtils.loadImgToCircle(viewHolder.avatar,avatarUrl);
                viewHolder.tvNickName.setText(messageDetail.name);
                viewHolder.tvTime.setText(messageDetail.messageTime);

                // A praise entry shows the like icon in place of the comment text.
                if (messageDetail.praiseFlag) {
                    viewHolder.ivLike.setVisibility(View.VISIBLE);
                    viewHolder.tvCommentText.setVisibility(View.GONE);
                }else {
                    viewHolder.ivLike.setVisibility(View.GONE);
                    viewHolder.tvCommentText.setVisibility(View.VISIBLE);
                }

                viewHolder.tvCommentText.setText(messageDetail.commentContent);
                viewHolder.tvCommunityTitle.setText(messageDetail.articleContent);

                // Items without a picture show the bundled default image.
                if (StringUtil.isNotEmpty(messageDetail.picture)) {
                    String pictureUrl = AtzucheReleaseSwitch.checkImgUrl(messageDetail.picture);
                    GlideUtils.loadImgNoErr(mActivity, viewHolder.ivCommunityImg,pictureUrl);
                } else{
                    GlideUtils.loadResImgFast(mActivity,viewHolder.ivCommunityImg, R.drawable.community_default_img);
                }
                // rl_comment and communityContentLayout both open the article page with the same
                // arguments; the content click also logs an event first.
                viewHolder.rl_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenAutoLinkTool.doOpenNativeAct(mActivity, messageDetail.articlePageUrl, messageDetail.nativeProperties, "0", "0");
                    }
                });
                viewHolder.communityContentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AtLog.w(53, 711, null);
                        OpenAutoLinkTool.doOpenNativeAct(mActivity, messageDetail.articlePageUrl, messageDetail.nativeProperties,"0","0");
                    }
                });
                // The avatar opens the member page URL in a web view activity with an empty title.
                viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            stH5Para stInfo = new stH5Para("", messageDetail.memIndexPageUrl, false);
                            BannerViewTencentActivity.startThisAct(mActivity, stInfo);
                    }
                });
                // Restores the normal row layout, because a recycled view may have last been drawn
                // as the footer.
                viewHolder.tvFootRemind.setVisibility(View.GONE);
                viewHolder.llCommunityView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Holds the row views, bound by ButterKnife.bind in the constructor; the annotated ids must
     * exist in the row layout.
     */
    class LocalViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.tv_nickName)
        TextView tvNickName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_comment_text)
        TextView tvCommentText;

        @BindView(R.id.iv_community_img)
        ImageView ivCommunityImg;
        @BindView(R.id.tv_community_title)
        TextView tvCommunityTitle;
        @BindView(R.id.community_content_layout)
        LinearLayout communityContentLayout;

        @BindView(R.id.rl_comment)
        RelativeLayout rl_comment;
        @BindView(R.id.tv_foot_remind)
        TextView tvFootRemind;
        @BindView(R.id.ll_community)
        LinearLayout llCommunityView;

        LocalViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
