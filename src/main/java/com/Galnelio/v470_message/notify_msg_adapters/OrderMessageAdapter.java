/*
 * Renders order notification rows from the cached list held by BaseNotifyAdapter. newListItemView
 * inflates the row and newViewHolder looks up its views. setListItemData then fills in the
 * content, the time and a rounded head icon, and wires the row click to clickItem. When no more
 * data is expected, the last position is drawn as the footer remind instead of a message.
 */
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
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.network.parser.NotifyMessageParser;
import com.Galnelio.utils.StringUtil;

public class OrderMessageAdapter extends BaseNotifyAdapter
{
    public OrderMessageAdapter(Activity context) {
        super(context);
        // Keeps its own activity reference for inflating rows, separate from the private one in
        // the base class.
        this.mActivity = context;
    }

    private Activity mActivity;

    @Override
    protected View newListItemView(ViewGroup parent) {
        return LayoutInflater.from(mActivity).inflate(R.layout.v470_order_mesaage_item,null,false);
    }

    @Override
    protected SuperAdapter.ViewHolder newViewHolder(View convertView, int listItemType) {
        LocalViewHolder holder = new LocalViewHolder();
        holder.findViewById(convertView);
        return holder;
    }

    @Override
    protected void setListItemData(SuperAdapter.ViewHolder holder, final int position) {
        LocalViewHolder localViewHolder = (LocalViewHolder) holder;
        // With hasData false, the last row is treated as the footer, matching the null the base
        // class appends after hasMoreData(false) for a non-empty list.
        if (!hasData && position == mAllDataList.size() - 1){
            localViewHolder.tvFootRemind.setVisibility(View.VISIBLE);
            localViewHolder.llMessageContent.setVisibility(View.GONE);
        }else {
            if (mAllDataList != null && mAllDataList.size() > position) {
                NotifyMessageParser.stNfMsg item = mAllDataList.get(position);
                // A null item outside the footer case leaves the row's views unchanged, but the
                // footer is still hidden below.
                if (item != null) {

                    // Missing content or time is shown as blank text instead of leaving the view's
                    // earlier text.
                    if (StringUtil.isNotEmpty(item.content)){
                        localViewHolder.content.setText(item.content);
                    }else{
                        localViewHolder.content.setText("");
                    }

                    if (StringUtil.isNotEmpty(item.timeDesc)){
                        localViewHolder.timeDesc.setText(item.timeDesc);
                    }else{
                        localViewHolder.timeDesc.setText("");
                    }

                    // The icon URL passes through checkImgUrl before it is loaded with rounded
                    // corners.
                    String headIconUrl = AtzucheReleaseSwitch.checkImgUrl(item.headIcon);
                    GlideUtils.loadImgWithRound(mContext, localViewHolder.headIcon, headIconUrl);

                    // The click logs an event, then opens the item's link through clickItem using
                    // this row's position.
                    localViewHolder.relative_Click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AtLog.w(52, 707, null);
                            clickItem(position);
                        }
                    });
                }
            }
            localViewHolder.tvFootRemind.setVisibility(View.GONE);
            localViewHolder.llMessageContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the row's views; findViewById must be called on the inflated row before
     * setListItemData uses them.
     */
    class LocalViewHolder extends SuperAdapter.ViewHolder
    {
        RelativeLayout relative_Click;
        TextView timeDesc;
        ImageView headIcon;
        TextView content;
        TextView tvFootRemind;
        LinearLayout llMessageContent;

        public void findViewById( View convertView ) {
            relative_Click = convertView.findViewById(R.id.relative_Click);
            content = convertView.findViewById(R.id.content);
            timeDesc = convertView.findViewById(R.id.timeDesc);
            headIcon = convertView.findViewById(R.id.headIcon);
            tvFootRemind = convertView.findViewById(R.id.tv_foot_remind);
            llMessageContent = convertView.findViewById(R.id.ll_message_content);
        }
    }
}
