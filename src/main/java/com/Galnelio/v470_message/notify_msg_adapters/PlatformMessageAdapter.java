package com.Galnelio.v470_message.notify_msg_adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.network.parser.NotifyMessageParser;
import com.Galnelio.utils.StringUtil;

/**
 * 平台通知列表：标题、配图、内容与时间，点击打开消息的链接；消息带的多个链接各成一个按钮。
 * 无更多数据时末行为结束提示。
 */
public class PlatformMessageAdapter extends BaseNotifyAdapter {

    private Activity mActivity;

    public PlatformMessageAdapter(Activity context) {
        super(context);
        this.mActivity = context;
    }

    @Override
    protected View newListItemView(ViewGroup parent) {
        return LayoutInflater.from(mActivity).inflate(R.layout.v470_platform_message_item, null, false);
    }

    @Override
    protected SuperAdapter.ViewHolder newViewHolder(View convertView, int listItemType) {
        return new LocalViewHolder(convertView);
    }

    @Override
    protected void setListItemData(SuperAdapter.ViewHolder holder, final int position) {
        LocalViewHolder localViewHolder = (LocalViewHolder) holder;
        NotifyMessageParser.stNfMsg item = position < mAllDataList.size() ? mAllDataList.get(position) : null;
        // 末尾的 null 是结束提示行
        localViewHolder.tvFootRemind.setVisibility(item == null ? View.VISIBLE : View.GONE);
        localViewHolder.llMessageContent.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item == null) {
            return;
        }
        localViewHolder.title.setText(item.title);
        localViewHolder.content.setText(item.content);
        localViewHolder.timeDesc.setText(item.timeDesc);
        if (StringUtil.isNotEmpty(item.picture)) {
            localViewHolder.picture.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(mActivity, localViewHolder.picture, AtzucheReleaseSwitch.checkImgUrl(item.picture));
        } else {
            localViewHolder.picture.setVisibility(View.GONE);
        }
        localViewHolder.relative_Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem(position);
            }
        });
        // 复用的行先清掉上一条的链接按钮
        localViewHolder.llLinks.removeAllViews();
        if (item.messageUrlVOS != null) {
            for (final NotifyMessageParser.MessageUrlVO urlVO : item.messageUrlVOS) {
                TextView link = new TextView(mActivity);
                link.setText(urlVO.name);
                link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OpenAutoLinkTool.doOpenNativeAct(mActivity, urlVO.link, urlVO.nativeProperties);
                    }
                });
                localViewHolder.llLinks.addView(link);
            }
        }
    }

    class LocalViewHolder extends SuperAdapter.ViewHolder {
        RelativeLayout relative_Click;
        TextView title;
        ImageView picture;
        TextView content;
        TextView timeDesc;
        LinearLayout llLinks;
        TextView tvFootRemind;
        LinearLayout llMessageContent;

        LocalViewHolder(View convertView) {
            relative_Click = (RelativeLayout) convertView.findViewById(R.id.relative_Click);
            title = (TextView) convertView.findViewById(R.id.title);
            picture = (ImageView) convertView.findViewById(R.id.picture);
            content = (TextView) convertView.findViewById(R.id.content);
            timeDesc = (TextView) convertView.findViewById(R.id.timeDesc);
            llLinks = (LinearLayout) convertView.findViewById(R.id.ll_links);
            tvFootRemind = (TextView) convertView.findViewById(R.id.tv_foot_remind);
            llMessageContent = (LinearLayout) convertView.findViewById(R.id.ll_message_content);
        }
    }
}
