/*
 * Builds the message-notice row of the owner page. setData hides the area when it has no name or
 * no items; otherwise it computes a shared width unit and inflates one cell per item into
 * msgContent. Each cell gets a width, a title, a short label chosen by itemType, a flag icon or
 * change text, and a login-gated click action. caluItemWidth must run before any createItemView,
 * because setViewWidth reads the mItemWidthSp it sets. Cells are inflated fresh on every setData,
 * so colors and visibility never carry over from earlier data.
 */
package com.Galnelio.main_v60.owner.userInfo.sub_view3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.anim.TwoViewSwitchAlphaAnim;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.model.bean.Account;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.activity.MessageListActivity;
import com.Galnelio.v470_message.activity.NotifyMessageActivity;

import java.util.ArrayList;
import java.util.List;

public class OwnerMsgLayoutWidget {
    /**
     * Number of shares given to a type 1 or 2 cell that has text; every other cell gets one share.
     */
    private final float scaleW = 1.5f;

    private Activity mActivity;
    private View rootView;
    private TextView msgTitle;
    private LinearLayout msgContent;
    public OwnerMsgLayoutWidget( Activity activity, View rootView) {
        this.mActivity = activity;
        this.rootView = rootView;
        msgTitle = rootView.findViewById(R.id.msgTitle);
        msgContent = rootView.findViewById(R.id.msgContent);
    }

    public void setData(Account.OwnerMsgNoticeAreaVo item) {
        // Returning early here also keeps caluItemWidth from dividing by a share total of zero.
        if(StringUtil.isEmpty(item.areaName) || item.itemList.size() == 0) {
            rootView.setVisibility(View.GONE);
            return;
        }

        msgTitle.setText(item.areaName);
        // Removes the cells from any earlier setData before the new ones are added.
        msgContent.removeAllViews();
        caluItemWidth(item.itemList);
        for (int i = 0; i < item.itemList.size(); i++) {
            View view = createItemView(item.itemList.get(i));
            msgContent.addView(view);
        }
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Pixel width of one share, set by caluItemWidth and read by setViewWidth.
     */
    private float mItemWidthSp = 0;
    private void caluItemWidth(List<Account.OwnerMsgNoticeAreaItem> list) {
        // Example: a 1080px screen where Dp2Px(40) gives 120px leaves 960px. With type 1 and 2
        // items that have text plus type 3 and 4 items, that is 960 / (1.5 + 1.5 + 1 + 1) = 192px
        // per share, so the cells are 288, 288, 192 and 192px and fill exactly 960px.
        float totalScaleW = CommonUtils.getScreenWidth(mActivity) - CommonUtils.Dp2Px(mActivity, (float)(20+20));
        float scaleBase = 0;
        // An itemType outside "1" to "4" adds one share here, matching the one share setViewWidth
        // gives that cell.
        for (int i=0; i<list.size(); i++) {
            if ("1".equals(list.get(i).itemType)) {
                if (StringUtil.isNotEmpty(list.get(i).itemText)){
                    scaleBase += scaleW;
                }else {
                    scaleBase += 1;
                }
            }
            else if ("2".equals(list.get(i).itemType)){
                if (StringUtil.isNotEmpty(list.get(i).itemText)){
                    scaleBase += scaleW;
                }else {
                    scaleBase += 1;
                }
            }
            else if ("3".equals(list.get(i).itemType)){
                scaleBase += 1;
            }
            else if ("4".equals(list.get(i).itemType)){
                scaleBase += 1;
            }
            else {
                scaleBase += 1;
            }

        }

        mItemWidthSp = totalScaleW/scaleBase;
    }

    private View createItemView(final Account.OwnerMsgNoticeAreaItem item) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.owner_user_fm3_msg_item, null);
        View msgViewLL = view.findViewById(R.id.msgViewLL);
        TextView title = view.findViewById(butterknife.R.id.title);
        TextView desc = view.findViewById(R.id.desc);
        ImageView flagIcon = view.findViewById(R.id.flagIcon);
        TextView flagText = view.findViewById(R.id.flagText);

        setViewWidth(msgViewLL, item);
        setTitleView(title, item);
        // Only types 1 to 4 have a label; any other type gets an empty one.
        String descText = "";
        if ("1".equals(item.itemType))
            descText = "调价";
        else if ("2".equals(item.itemType))
            descText = "车辆分";
        else if ("3".equals(item.itemType))
            descText = "平台";
        else if ("4".equals(item.itemType))
            descText = "订单";
        desc.setText(descText);

        setFlagImage(flagIcon, flagText, title, item);

        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Tapping an item whose type is not 1 to 4 does nothing.
                if ("1".equals(item.itemType) || "2".equals(item.itemType)) {
                    if (isLoginAndJump()) {
                        BannerViewTencentActivity.startThisAct(mActivity, new stH5Para(item.goUrl));
                    }
                }
                else if ("3".equals(item.itemType)) {
                    if (isLoginAndJump()) {
                        AtLog.w(16, 159, null);
                        MessageListActivity.startThisAct(mActivity);
                    }
                }
                else if ("4".equals(item.itemType)) {
                    if (isLoginAndJump()) {
                        NotifyMessageActivity.startThisAct(mActivity, "订单消息", "ddxx", "1");
                    }
                }
            }
        });

        return view;
    }

    /**
     * Returns false after opening LoginActivity when the user is signed out, so the tapped action
     * is skipped.
     */
    private boolean isLoginAndJump() {
        if(!AppMMkvData.getUserMMKV().isLogin(mActivity)) {
            LoginActivity.startThisAct(mActivity);
            return false;
        }
        return true;
    }

    private void setTitleView(TextView title, Account.OwnerMsgNoticeAreaItem item) {
        // An empty itemText shows "-". Type 1 text goes through MySpannableString with spans on
        // the "~" and "%" characters, and other types are set as plain text.
        if(StringUtil.isNotEmpty(item.itemText)){
            if("1".equals(item.itemType)) {
               MySpannableString spannableString = new MySpannableString(item.itemText);
               List<MySpannableString.MyClickableSpan> spans = new ArrayList<>();
                MySpannableString.MyClickableSpan span1 = new MySpannableString.MyClickableSpan(mActivity,"~",0.5f, true,false);
                MySpannableString.MyClickableSpan span2 = new MySpannableString.MyClickableSpan(mActivity,"%",0.67f, true,false);
                spans.add(span1);
                spans.add(span2);

                spannableString.setText(title, spans);
            }
            else
                title.setText(item.itemText);
        }else {
            title.setText("-");
        }

        // The title takes color_255_92_92 only for a car score item whose carScoreOkType is "0".
        // Nothing resets it, since each cell is newly inflated.
        if ("2".equals(item.itemType) && "0".equals(item.carScoreOkType)){
            title.setTextColor(ContextCompat.getColor(mActivity, R.color.color_255_92_92));
        }
    }

    /**
     * A type 1 or 2 item with text gets 1.5 shares and everything else one share, matching
     * caluItemWidth so the cells add up to the width available. The view's layout params must be
     * RelativeLayout.LayoutParams or the cast fails.
     */
    private void setViewWidth(View view, Account.OwnerMsgNoticeAreaItem item) {
        float itemWidth = mItemWidthSp;
        if ("1".equals(item.itemType)) {
            if (StringUtil.isNotEmpty(item.itemText)){
                itemWidth = mItemWidthSp* scaleW;
            }
        }
        else if ("2".equals(item.itemType)){
            if (StringUtil.isNotEmpty(item.itemText)){
                itemWidth = mItemWidthSp* scaleW;
            }
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = (int) itemWidth;
        view.setLayoutParams(lp);
    }

    private void setFlagImage(ImageView flagIcon, TextView flagText, TextView titleView, Account.OwnerMsgNoticeAreaItem item) {
        // -1 means no icon, because l_showIconAtRightTop hides the flag for any id that is not
        // above 0. iconResW is the icon's side length in dp.
        int iconResId = -1;
        int iconResW = 0;
        if ("1".equals(item.itemType)) {
            // An adjustPriceType other than "1" or "0" leaves no icon.
            if ("1".equals(item.adjustPriceType))
                iconResId = R.drawable.me_price_up;
            else if ("0".equals(item.adjustPriceType))
                iconResId = R.drawable.me_price_down;
            iconResW = 14;
        }
        else if ("2".equals(item.itemType)){
            if ("1".equals(item.carScoreOkType))
                iconResId = R.drawable.me_fen_2;
            else if ("0".equals(item.carScoreOkType))
                iconResId = R.drawable.me_fen_0;
            else if ("-1".equals(item.carScoreOkType))
                iconResId = R.drawable.me_fen_1;

            // A zero change hides the text and lets the final call show the score icon straight
            // away.
            if (item.carScoreChangeValue == 0){
                flagText.setVisibility(View.GONE);
            }
            else {
                // For example, a change of -3 shows 较上次-3 with "-3" in color_255_92_92, while a
                // positive change uses green_renter.
                String caution = "" + item.carScoreChangeValue;
                MySpannableString spannableString = new MySpannableString("较上次"+caution);
                List<MySpannableString.MyClickableSpan> spans = new ArrayList<>();
                int color = item.carScoreChangeValue > 0 ? ContextCompat.getColor(mActivity, R.color.green_renter):ContextCompat.getColor(mActivity, R.color.color_255_92_92);
                MySpannableString.MyClickableSpan span1 = new MySpannableString.MyClickableSpan(mActivity,caution,null, color);
                spans.add(span1);
                spannableString.setText(flagText, spans);

                flagText.setVisibility(View.VISIBLE);
                // With a nonzero change, the score icon is laid out and loaded but left hidden.
                // The change text shows first, and after 3000ms TwoViewSwitchAlphaAnim switches
                // between the two views.
                l_showIconAtRightTop(item.itemType, iconResId, 14, flagIcon, titleView.getId(), true);
                flagIcon.setVisibility(View.GONE);
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        TwoViewSwitchAlphaAnim.anim(flagText, flagIcon);
                    }
                }, 3000);
                // Resetting iconResId makes the final l_showIconAtRightTop call only hide the
                // icon, so it does not redo the layout or show the icon before the animation.
                iconResId = -1;
            }

            iconResW = 14;
        }
        else if ("3".equals(item.itemType)){
            if ("1".equals(item.ptxxRedFlag))
                iconResId = R.drawable.red_round_circle;
            // Types 3 and 4 show a 4dp red_round_circle only when their own red flag is "1".
            iconResW = 4;
        }
        else if ("4".equals(item.itemType)){
            if ("1".equals(item.ddxxRedFlag))
                iconResId = R.drawable.red_round_circle;
            iconResW = 4;
        }

        l_showIconAtRightTop(item.itemType, iconResId, iconResW, flagIcon, titleView.getId(), false);
    }

    /**
     * Sizes the icon as a square of iconResW dp and places it. Type 1 goes at the parent's right
     * edge, type 2 just right of the title, and other types right of the title with a 12dp top
     * margin. With bDelyShow true it loads the image but leaves visibility to the caller.
     */
    private void l_showIconAtRightTop(String t, int iconResId, int iconResW, ImageView flagIcon, int leftViewId, boolean bDelyShow) {
        if (iconResId>0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flagIcon.getLayoutParams();
            lp.width = CommonUtils.Dp2Px(mActivity, iconResW);
            lp.height = lp.width;
            if ("1".equals(t))
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            else if ("2".equals(t)) {
                // ALIGN_PARENT_RIGHT is removed first so that only RIGHT_OF places the icon.
                lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.RIGHT_OF, leftViewId);
            }
            else {
                lp.topMargin = CommonUtils.Dp2Px(mActivity, 12);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.RIGHT_OF, leftViewId);
            }

            flagIcon.setLayoutParams(lp);
            GlideUtils.loadImg(mActivity, flagIcon, iconResId);

            if(!bDelyShow)
                flagIcon.setVisibility(View.VISIBLE);
        }
        else {
            flagIcon.setVisibility(View.GONE);
        }
    }
}
