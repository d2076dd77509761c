package com.Galnelio.v470_message.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.model.CallbackBodyVo;
import com.Galnelio.v470_message.model.CarMessageBody;
import com.Galnelio.v470_message.model.CouponMessageBody;
import com.Galnelio.v470_message.model.MemberMessage;
import com.Galnelio.v470_message.utils.EmoticonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for conversations whose rows have a right-hand menu of width mRightWidth; its
 * delete button reports through OnItemRightClickListener.
 */
public class MessageListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Pixel width given to item_right on every bind.
     */
    private int mRightWidth;
    private OnItemRightClickListener mListener = null;

    /**
     * 接口
     */
    public static interface OnItemRightClickListener{
        void onRightClick(MemberMessage message, int position);
    }

    /**
     * 构造函数
     * @param context
     * @param rightWidth   右边侧滑菜单的宽度
     * @param listener  删除按钮点击监听器
     */
    public MessageListAdapter(Context context, int rightWidth, OnItemRightClickListener listener){
        mContext = context;
        mRightWidth = rightWidth;
        mListener = listener;
    }

    /**
     * Starts empty so getCount works before the first refresh.
     */
    private List<MemberMessage> messages = new ArrayList<>();

    /**
     * 填充列表
     *
     * @param updateList 最新的数据列表
     */
    public void refresh(List<MemberMessage> updateList) {
        // updateList must not be null, because getCount and getItem use it unchecked. The list is
        // kept by reference.
        this.messages = updateList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MemberMessage getItem(int position) {
        return messages.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ViewHolder
     */
    public class ViewHolder {
        /**
         * 分割线
         */
        public View line;
        /**
         * 头像
         */
        public ImageView avatar;

        /**
         * 标题
         */
        public TextView tvName;
        /**
         * 最后一条消息
         */
        public TextView lastMessage;
        /**
         * 记录条数
         */
        public TextView unread;

        /**
         * 发送时间
         */
        public TextView time;

        /**
         * 删除按钮
         */
        public TextView tv_delete;

        LinearLayout messageContextLayout;
        /**
         * 左侧布局
         */
        public LinearLayout item_left;

        /**
         * 右侧布局
         */
        public LinearLayout item_right;

        /**
         * 底部分割线
         */
        public View buttomLine;
        /**
         * 箭头，当只有点击才有内容的时候显示
         */
        public ImageView ivArrow;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(GalnelioApplication.getAppContext()).inflate(R.layout.item_conversation,
                    null);
            holder = new ViewHolder();
            holder.line = convertView.findViewById(R.id.line);
            holder.tvName = convertView.findViewById(R.id.name);
            holder.avatar = convertView.findViewById(R.id.avatar);
            holder.lastMessage = convertView.findViewById(R.id.last_message);
            holder.time = convertView.findViewById(R.id.message_time);
            holder.unread = convertView.findViewById(R.id.unread_num);
            holder.tv_delete = convertView.findViewById(R.id.tv_delete);
            holder.item_left = convertView.findViewById(R.id.item_left);
            holder.item_right = convertView.findViewById(R.id.item_right);
            holder.buttomLine = convertView.findViewById(R.id.buttom_line);
            holder.ivArrow = convertView.findViewById(R.id.iv_arrow);
            holder.messageContextLayout = convertView.findViewById(R.id.message_context_layout);
            convertView.setTag(holder);
        }
        final MemberMessage message = getItem(position);
        //头像大小和位置调整
        LinearLayout.LayoutParams headImgflayoutParams = (LinearLayout
                .LayoutParams) holder.avatar.getLayoutParams();
        // 40dp avatar with a 20dp left and 15dp right margin, reapplied on each bind because rows
        // are reused.
        headImgflayoutParams.width = CommonUtils.Dp2Px(mContext,40);
        headImgflayoutParams.height = CommonUtils.Dp2Px(mContext, 40);
        headImgflayoutParams.setMargins(CommonUtils.Dp2Px(mContext, 20), 0, CommonUtils.Dp2Px(mContext, 15), 0);
        holder.avatar.setLayoutParams(headImgflayoutParams);



        LinearLayout.LayoutParams lp1 = new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // item_left fills the row; item_right gets the fixed menu width.
        holder.item_left.setLayoutParams(lp1);

        //设置右侧菜单布局的宽度
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup
                .LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(lp2);
        // Reset before the content branch, since a reused row may have shown it.
        holder.ivArrow.setVisibility(View.GONE);

        // Only the first row shows the top divider.
        if (position == 0) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }

        // With content, the arrow is hidden; without it, the message area collapses and the arrow
        // shows instead.
        if (StringUtil.isNotEmpty(message.getContent())) {

            holder.lastMessage.setText(message.getContent());
            holder.ivArrow.setVisibility(View.GONE);
            holder.messageContextLayout.setVisibility(View.VISIBLE);
        } else {
            holder.messageContextLayout.setVisibility(View.GONE);
            holder.lastMessage.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.VISIBLE);

        }
        if (messages != null && messages.size() > 0) {
            // The last row drops its bottom divider.
            if (position == messages.size() - 1) {
                holder.buttomLine.setVisibility(View.GONE);
            } else {
                holder.buttomLine.setVisibility(View.VISIBLE);
            }
        }

        holder.tvName.setText(message.getTitle());
        // 设置圆形图片
        GlideUtils.loadImgToCircle(holder.avatar, AtzucheReleaseSwitch.checkImgUrl(message.getNewHeadImageUrl()));
        // 第二部分加载内容
        List<CallbackBodyVo> bodyVo = message.getBodyVo();
        // Replaces any text set from getContent with the summary built from bodyVo.
        holder.lastMessage.setText(getString(message, bodyVo, mContext));
        holder.time.setText(message.getTimeDesc());
        // Set on every bind so the listener gets this row's message and position, not those from
        // the row's previous use.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onRightClick(message, position);
                }
            }
        });
        long unreadMessageNumber = message.getUnreadMessageNumber();
        // Zero or negative hides the badge but keeps its space (INVISIBLE, not GONE).
        if (unreadMessageNumber <= 0) {
            holder.unread.setVisibility(View.INVISIBLE);
        } else {
            holder.unread.setVisibility(View.VISIBLE);
            String unReadNum = String.valueOf(unreadMessageNumber);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.unread.getLayoutParams();
            // 1 to 9 draws a 14x14dp circle, 10 and up a 19x14dp oval. Example: 7 shows "7" in a
            // circle, 42 shows "42" in an oval, 150 shows the R.string.time_more text.
            if (unreadMessageNumber < 10) {
                layoutParams.height = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 14);
                layoutParams.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 14);
                holder.unread.setBackgroundResource(R.drawable.red_round_circle);
                holder.unread.setLayoutParams(layoutParams);
                holder.unread.setText(unReadNum);
            } else {
                layoutParams.height = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 14);
                layoutParams.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 19);
                holder.unread.setBackgroundResource(R.drawable.red_round_ovel);
                holder.unread.setLayoutParams(layoutParams);
                if (unreadMessageNumber > 99) {
                    holder.unread.setText(GalnelioApplication.getAppContext().getResources().getString(R.string.time_more));
                } else {
                    holder.unread.setText(unReadNum);
                }
            }

        }
        return convertView;
    }

    /**
     * Builds the one-line preview from the body elements in order, e.g. a text "hi" then an image
     * gives "hi[图片]". Null data gives an empty preview; unknown types add nothing.
     */
    public static SpannableString getString(MemberMessage memberMessage, List<CallbackBodyVo> data, Context
            mContext) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                CallbackBodyVo callbackBodyVo = data.get(i);
                String msgType = callbackBodyVo.getMsgType();
                // msgType must be non-null; switching on a null String throws
                // NullPointerException.
                switch (msgType) {
                    case "TIMImageElem":
                        spannableStringBuilder.append("[图片]");
                        break;
                    case "TIMTextElem":
                        spannableStringBuilder.append(callbackBodyVo.getText());
                        break;
                    case "TIMFaceElem":
                        spannableStringBuilder.append(callbackBodyVo.getData());
                        break;
                    case "TIMCustomElem":
                        CarMessageBody carBody = callbackBodyVo.getCarBaseInfoBo();
                        CouponMessageBody couponBody = callbackBodyVo.getCouponMessageBody();
                        // Custom elements show their desc only for type 101 with car info or 102
                        // with coupon info; anything else shows the upgrade prompt.
                        if(carBody != null && memberMessage.getImCustomType() == 101) {
                            if (callbackBodyVo != null) {
                                spannableStringBuilder.append(callbackBodyVo.getDesc());
                            }
                        } else if(couponBody != null && memberMessage.getImCustomType() == 102){
                            if (callbackBodyVo != null) {
                                spannableStringBuilder.append(callbackBodyVo.getDesc());
                            }
                        } else {
                            spannableStringBuilder.append("当前版本暂不支持查看此消息，请升级至最新版本");
                        }
                        break;
                    default:
                        break;
                }
            }

        }
        // The joined plain text goes through EmoticonUtil.getEmojiStr to become the returned
        // SpannableString.
        SpannableString messageReturn = EmoticonUtil.getEmojiStr(mContext, spannableStringBuilder.toString());
        return messageReturn;
    }
}
