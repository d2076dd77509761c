/*
 * Adds a picture and a row of link buttons to each system-message row. newViewHolder creates a
 * PlatformViewHolder for the item layout, and setListItemData lets the parent bind the shared
 * fields before it casts the holder back and binds the extras. Because rows are reused, the
 * picture's visibility is set in both branches and the link container is emptied before new
 * buttons are added.
 */
package com.Galnelio.v470_message.notify_msg_adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.network.parser.NotifyMessageParser;
import com.Galnelio.utils.StringUtil;

/**
 * 平台通知列表：系统消息的行，另有配图；消息带的多个链接各成一个按钮。
 */
public class PlatformMessageAdapter extends SystemMessageAdapter {

    public PlatformMessageAdapter(Activity context) {
        super(context);
    }

    @Override
    protected int itemLayout() {
        return R.layout.v470_platform_message_item;
    }

    @Override
    protected SuperAdapter.ViewHolder newViewHolder(View convertView, int listItemType) {
        return new PlatformViewHolder(convertView);
    }

    @Override
    protected void setListItemData(SuperAdapter.ViewHolder holder, final int position) {
        super.setListItemData(holder, position);
        // The cast relies on newViewHolder creating every holder of this adapter as a
        // PlatformViewHolder.
        PlatformViewHolder localViewHolder = (PlatformViewHolder) holder;
        // A position past the end of the list gives null and returns early, leaving the extras as
        // the reused row had them.
        NotifyMessageParser.stNfMsg item = position < mAllDataList.size() ? mAllDataList.get(position) : null;
        if (item == null) {
            return;
        }
        if (StringUtil.isNotEmpty(item.picture)) {
            localViewHolder.picture.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(mActivity, localViewHolder.picture, AtzucheReleaseSwitch.checkImgUrl(item.picture));
        } else {
            localViewHolder.picture.setVisibility(View.GONE);
        }
        // 复用的行先清掉上一条的链接按钮
        localViewHolder.llLinks.removeAllViews();
        if (item.messageUrlVOS != null) {
            for (final NotifyMessageParser.MessageUrlVO urlVO : item.messageUrlVOS) {
                TextView link = new TextView(mActivity);
                link.setText(urlVO.name);
                // urlVO is final and captured in each iteration, so each button opens its own link
                // with its own native properties.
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

    /**
     * Extends the parent holder with the picture and the link container, both looked up in the
     * item layout.
     */
    static class PlatformViewHolder extends LocalViewHolder {
        ImageView picture;
        LinearLayout llLinks;

        PlatformViewHolder(View convertView) {
            super(convertView);
            picture = convertView.findViewById(R.id.picture);
            llLinks = convertView.findViewById(R.id.ll_links);
        }
    }
}
