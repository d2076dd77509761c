/*
 * Fills the basic-information section of the order confirmation screen: car picture and tag, name,
 * plate, mileage, favourite toggle, rental period, rent formula, weekly-rent reduction, platform
 * coupon and platform activity. The constructor shows the times already held in the shared
 * ConfirmData and wires the coupon picker. initData then fills the views from a V651ConfirmBean
 * and stores that bean both locally and on ConfirmData. Picking a coupon and changing the rental
 * time both ask for a new cost through getCostListener.onGetData. getCostHttp adds the chosen
 * coupon id to the cost parameters it is handed, and calendar results arrive through
 * onActivityResult and flow into onTimeResult.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.confirmb.ConfirmCostBeforeBean;
import com.Galnelio.carinfo.confirmb.ConfirmData;
import com.Galnelio.carinfo.confirmb.sub.ConfirmCollect;
import com.Galnelio.carinfo.confirmb.sub.V651ConfirmGetCostListener;
import com.Galnelio.carinfo.confirmb.widget.ConfirmCouponDialog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.bean.V651ConfirmBean;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.V460_VCalendarActivity;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.Map;

/**
 * 基本信息：车型，车牌，里程数，收藏，租期时间，租金公式，周租减免，平台优惠券，平台活动
 */
public class Confirm2OrderBasicInfo extends BaseConfirmStubView<V651ConfirmBean> {

    /**
     * Returns the selected platform coupon id. initData sets it from the server's coupon block, or
     * the coupon dialog sets it from the user's choice; it stays null until one of these happens.
     */
    public String getDisCouponId() {
        return disCouponId;
    }

    @BindView(R.id.timeLayout)
    RelativeLayout timeLayout;

    @BindView(R.id.carImg)
    ImageView carImg;
    @BindView(R.id.carName)
    TextView carName;
    @BindView(R.id.atImg)
    ImageView atImg;
    @BindView(R.id.plateTx)
    TextView plateTx;
    @BindView(R.id.kmTx)
    TextView kmTx;
    @BindView(R.id.collectLayout)
    LinearLayout collectLayout;
    @BindView(R.id.collectImg)
    ImageView collectImg;
    @BindView(R.id.collectTv)
    TextView collectTv;
    @BindView(R.id.startTimeTv)
    TextView startTimeTv;
    @BindView(R.id.endTimeTv)
    TextView endTimeTv;
    @BindView(R.id.startTimeLayout)
    LinearLayout startTimeLayout;
    @BindView(R.id.endTimeLayout)
    LinearLayout endTimeLayout;
    @BindView(R.id.totalTimeTv)
    TextView totalTimeTv;
    @BindView(R.id.zjFormula)
    TextView zjFormula;
    @BindView(R.id.zjIcon)
    ImageView zjIcon;
    @BindView(R.id.rent)
    TextView rent;
    @BindView(R.id.weekFormula)
    TextView weekFormula;
    @BindView(R.id.weekMoneyTv)
    TextView weekMoneyTv;
    @BindView(R.id.weekLayout)
    LinearLayout weekLayout;
    @BindView(R.id.yx_frame_View)
    FrameLayout yx_frame_View;
    @BindView(R.id.car_tag_img)
    RCImageView car_tag_img;
    @BindView(R.id.confineTextView)
    TextView confineTextView;
    @BindView(R.id.restrictionsLayout)
    LinearLayout restrictionsLayout;
    @BindView(R.id.ptCouponAmount)
    BubbleTextView ptCouponAmount;

    @BindView(R.id.v623_platform_coupon_layout)
    LinearLayout v623_platform_coupon_layout;
    @BindView(R.id.v656_time_preference_layout)
    LinearLayout v656_time_preference_layout;

    @BindView(R.id.ptCouponRightIcon)
    ImageView ptCouponRightIcon;

    @BindView(R.id.imgLayout)
    RCRelativeLayout imgLayout;

    @BindView(R.id.v656_time_preference_line)
    View v656_time_preference_line;

    @BindView(R.id.timePreferenceTitle)
    TextView timePreferenceTitle;

    @BindView(R.id.timePreferenceValue)
    TextView timePreferenceValue;

    /**
     * Holds the last non-null bean given to initData; every click handler returns early while this
     * is still null.
     */
    private V651ConfirmBean confirmBean;
    /**
     * Replaced with a new instance on each run of collectStatus, so it always belongs to the
     * latest listener setup.
     */
    private ConfirmCollect collect;
    private String disCouponId;

    public Confirm2OrderBasicInfo(Activity mContext, V651ConfirmGetCostListener getCostListener, View view, ConfirmData confirmData) {
        super(mContext, getCostListener, view, confirmData);

        // Shows the times already in confirmData without asking for a new cost (isReCost is
        // false). If either string is empty, the time views keep their layout text.
        onTimeResult(confirmData.rentTime, confirmData.revertTime, false, false);

        v623_platform_coupon_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Coupon data exists only after initData, so a tap before then is ignored.
                if (confirmBean == null) return;
                confirmData.confirmWatLog(9, 865, "", "");
                //平台可用优惠券
                ConfirmCouponDialog dialog;
                // Passes null as the list when the server sent no platform coupon block, along
                // with the current disCouponId so the dialog knows the present choice.
                dialog = new ConfirmCouponDialog(mContext, confirmBean.reduction.platformCouponReduction == null ? null : confirmBean.reduction.platformCouponReduction.countCouponList, disCouponId, new ConfirmCouponDialog.ConfirmCouponListener() {
                    @Override
                    public void onPlatformCouponId(String disCouponId) {
                        // Picking the coupon that is already selected returns here, so no
                        // duplicate cost request is sent.
                        if (StringUtil.equals(Confirm2OrderBasicInfo.this.disCouponId, disCouponId))
                            return;
                        // The id is stored before the request so that getCostHttp puts the new
                        // coupon into it.
                        Confirm2OrderBasicInfo.this.disCouponId = disCouponId;
                        // Uses isRefresh "0", whereas a time change in onTimeResult sends "1".
                        getCostListener.onGetData(new ConfirmCostBeforeBean.Builder().isFirst(false).type(-1).isRefresh("0").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).build());
                    }

                    @Override
                    public void onGetOrReturnCoupon(String renterOrderNo) {

                    }
                }, 0);
                dialog.builder().show();
            }
        });
    }

    @Override
    public void initData(V651ConfirmBean v651ConfirmBean) {
        // A null bean leaves everything on screen as it was.
        if (v651ConfirmBean == null) return;
        confirmBean = v651ConfirmBean;
        // Shared through confirmData so other code reading confirmData sees the same bean.
        confirmData.confirmBean = confirmBean;

        // The restriction row is shown only when there is text to show.
        if (StringUtil.isNotEmpty(confirmBean.restrictionVo.restrictionText)) {
            restrictionsLayout.setVisibility(View.VISIBLE);
            confineTextView.setText(confirmBean.restrictionVo.restrictionText);
        } else {
            restrictionsLayout.setVisibility(View.GONE);
        }

        // The tag is drawn only when it has an image URL and positive width and height. A zero
        // size hides it the same way a missing tag does.
        if (confirmBean.carInfoVo.carTag != null && StringUtil.isNotEmpty(confirmBean.carInfoVo.carTag.imageUrl) && confirmBean.carInfoVo.carTag.width > 0 && confirmBean.carInfoVo.carTag.height > 0) {
            //车型标签
            car_tag_img.setVisibility(View.VISIBLE);
            yx_frame_View.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgLayout.getLayoutParams();
            // The 1dp inset on every side keeps the car image inside the frame shown around tagged
            // cars.
            layoutParams.setMargins(CommonUtils.Dp2Px(mContext, 1), CommonUtils.Dp2Px(mContext, 1), CommonUtils.Dp2Px(mContext, 1), CommonUtils.Dp2Px(mContext, 1));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) car_tag_img.getLayoutParams();
            // The size is half the server value, converted from dp, then scaled to 80% and
            // truncated. For example, a width of 100 becomes Dp2Px(50) * 0.8 pixels.
            params.width = (int) ((CommonUtils.Dp2Px(mContext, confirmBean.carInfoVo.carTag.width / 2) * 0.8));
            params.height = (int) ((CommonUtils.Dp2Px(mContext, confirmBean.carInfoVo.carTag.height / 2)) * 0.8);
            car_tag_img.setLayoutParams(params);
            GlideUtils.loadImgNoErr(mContext, car_tag_img, AtzucheReleaseSwitch.checkImgUrl(confirmBean.carInfoVo.carTag.imageUrl));
        } else {
            yx_frame_View.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgLayout.getLayoutParams();
            // Clears the inset so an untagged car image fills its layout again.
            layoutParams.setMargins(0, 0, 0, 0);
            car_tag_img.setVisibility(View.GONE);
        }
        GlideUtils.loadImgWithRound(GalnelioApplication.getAppContext(), carImg, AtzucheReleaseSwitch.checkImgUrl(confirmBean.carInfoVo.picPath));
        carName.setText(confirmBean.carInfoVo.brandInfo);
        // gbType "1" picks gbox_sd_icon; any other value, null included, picks gbox_zd_icon.
        atImg.setImageResource("1".equals(confirmBean.carInfoVo.gbType) ? R.drawable.gbox_sd_icon : R.drawable.gbox_zd_icon);

        plateTx.setText(confirmBean.carInfoVo.plateNum);
        kmTx.setText(confirmBean.carInfoVo.limitMileage);
        // Also re-registers the favourite click handler and repaints the favourite label and icon.
        collectStatus();
        totalTimeTv.setText(confirmBean.carServiceInfoVo.rentTimeDesc);
        zjFormula.setText(confirmBean.rentCostItem.itemFormula);
        // The amount is shown as the server sent it, followed by 元.
        rent.setText(confirmBean.rentCostItem.itemFeeAmt + "元");

        // The weekly row is hidden when the reduction block is missing or its amount is empty. A
        // missing description falls back to empty text.
        if (confirmBean.reduction.weeklyRentReduction == null || StringUtil.isEmpty(confirmBean.reduction.weeklyRentReduction.weeklyRentDeductibleAmt)) {
            weekLayout.setVisibility(View.GONE);
        } else {
            weekLayout.setVisibility(View.VISIBLE);
            weekFormula.setText(StringUtil.isNotEmpty(confirmBean.reduction.weeklyRentReduction.weeklyRentContent651) ? confirmBean.reduction.weeklyRentReduction.weeklyRentContent651 : "");
            weekMoneyTv.setText(confirmBean.reduction.weeklyRentReduction.weeklyRentDeductibleAmt + "元");
        }

        //平台优惠券状态
        if (confirmBean.reduction.platformCouponReduction != null) {
            disCouponId = confirmBean.reduction.platformCouponReduction.disCouponId;
            // Index 0 of the status array is the label and index 1 a code. "0" gives grey text;
            // "2" gives red text on a light red fill at 11sp; any other code gives red text on a
            // transparent fill at 13sp.
            ptCouponAmount.setText(confirmBean.reduction.platformCouponReduction.v651PlatformCouponStatusText()[0]);
            ptCouponAmount.setTextColor(ContextCompat.getColor(mContext, "0".equals(confirmBean.reduction.platformCouponReduction.v651PlatformCouponStatusText()[1]) ? R.color.color_3c3c5a_alpha40 : R.color.color_255_92_92));
            if ("2".equals(confirmBean.reduction.platformCouponReduction.v651PlatformCouponStatusText()[1])) {
                ptCouponAmount.setFillColor(ContextCompat.getColor(mContext, R.color.color_255_92_92_alpha5));
                ptCouponAmount.setTextSize(11);
            } else {
                ptCouponAmount.setFillColor(ContextCompat.getColor(mContext, R.color.transparent));
                ptCouponAmount.setTextSize(13);
            }
        } else {
            // This branch leaves disCouponId, the fill colour and the text size as an earlier call
            // left them.
            ptCouponAmount.setText("无优惠券可用");
            ptCouponAmount.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c5a_alpha40));
        }

        //平台活动
        if (confirmBean != null && confirmBean.reduction != null && confirmBean.reduction.activityDiscount != null && StringUtil.isNotEmpty(confirmBean.reduction.activityDiscount.activityName) && StringUtil.isNotEmpty(confirmBean.reduction.activityDiscount.discountAmt)) {
            v656_time_preference_layout.setVisibility(View.VISIBLE);
            v656_time_preference_line.setVisibility(View.VISIBLE);
            timePreferenceTitle.setText(confirmBean.reduction.activityDiscount.activityName);
            timePreferenceValue.setText(confirmBean.reduction.activityDiscount.discountAmt + "元");
        } else {
            v656_time_preference_layout.setVisibility(View.GONE);
            v656_time_preference_line.setVisibility(View.GONE);
        }
    }

    /**
     * Each call sets a new click handler, builds a fresh ConfirmCollect bound to
     * confirmData.dragInBean, then repaints from the fave flag. It runs from initData and again
     * after each successful favourite or unfavourite.
     */
    private void collectStatus() {
        collectLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (confirmData.dragInBean == null) return;
                // The fave flag decides which request a tap sends, and both branches also need
                // collect.isOnClick(). The callbacks below call setOnClick(true) after each reply.
                if (collect != null && collect.isOnClick() && "1".equals(confirmData.dragInBean.fave)) {
                    collect.unCollectCar();
                    confirmData.confirmWatLog(9, 851, "0", "");
                }
                if (collect != null && collect.isOnClick() && !"1".equals(confirmData.dragInBean.fave)) {
                    collect.collectCar();
                    confirmData.confirmWatLog(9, 851, "1", "");
                }
            }
        });
        collect = new ConfirmCollect(confirmData.autoHttpService, new ConfirmCollect.ConfirmCollectListener() {
            @Override
            public void onCollect(boolean success) {
                if (success) {
                    // On success the local flag flips and collectStatus repaints the views. On
                    // failure only setOnClick(true) runs.
                    confirmData.dragInBean.fave = "1";
                    collectStatus();
                }
                // After a successful reply, collectStatus has already replaced the field, so this
                // call reaches the new instance.
                collect.setOnClick(true);
            }

            @Override
            public void onCancel(boolean success) {
                if (success) {
                    confirmData.dragInBean.fave = "0";
                    collectStatus();
                }
                collect.setOnClick(true);
            }
        }, confirmData.dragInBean);

        // The handler and the ConfirmCollect are set up even without dragInBean; only the repaint
        // is skipped.
        if (confirmData.dragInBean == null) return;
        collectTv.setText("1".equals(confirmData.dragInBean.fave) ? "已收藏" : "收藏");
        collectTv.setTextColor(ContextCompat.getColor(mContext, "1".equals(confirmData.dragInBean.fave) ? R.color.green_renter : R.color.color_3c3c5a));
        collectImg.setImageResource("1".equals(confirmData.dragInBean.fave) ? R.drawable.confirm_collect : R.drawable.confirm_no_collect);
    }

    public void onTimeResult(String bYmdHms, String eYmdHms, boolean isReCost, boolean isScrollTop) {
        // Both times must be non-empty, or nothing is stored, shown or requested.
        if (StringUtil.isNotEmpty(bYmdHms) && StringUtil.isNotEmpty(eYmdHms)) {
            // Stored on confirmData so later cost requests and the calendar read the new period.
            confirmData.rentTime = bYmdHms;
            confirmData.revertTime = eYmdHms;
            String auToTimeFormat1 = confirmData.auToTimeFormat(bYmdHms);
            String auToTimeFormat2 = confirmData.auToTimeFormat(eYmdHms);
            startTimeTv.setText(auToTimeFormat1);
            endTimeTv.setText(auToTimeFormat2);
            // Only a real time change asks for a new cost, with isRefresh "1" and the caller's
            // scroll choice.
            if (isReCost) {
                getCostListener.onGetData(new ConfirmCostBeforeBean.Builder().isFirst(false).type(-1).isScrollTop(isScrollTop).isRefresh("1").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).build());
            }
        }
    }

    @OnClick({R.id.timeLayout, R.id.zjIcon, R.id.restrictionsLayout})
    void onClick(View view) {
        // All three targets read data that only exists after initData.
        if (confirmBean == null) return;
        switch (view.getId()) {
            case R.id.zjIcon: {
                // The hint page opens only when the rent item carries a URL.
                if (StringUtil.isNotEmpty(confirmBean.rentCostItem.itemHintUrl)) {
                    AllH5UrlDefine.toWebViewAct(mContext, "", confirmBean.rentCostItem.itemHintUrl, false);
                }
                break;
            }
            case R.id.timeLayout: {
                confirmData.confirmWatLog(9, 861, "", "");
                // Opens the calendar for the pick-up time through confirmData. The chosen times
                // come back through onActivityResult with request code 1.
                confirmData.openStartTime(true, false, V460_VCalendarActivity.emVCD_OptPeer.GET_CAR);
                break;
            }
            case R.id.restrictionsLayout:
                // Logs and opens the restriction page only when a URL is present.
                if (StringUtil.isNotEmpty(confirmBean.restrictionVo.restrictionUrl)) {
                    confirmData.confirmWatLog(9, 874, "", "");
                    AllH5UrlDefine.toWebViewAct(mContext, "", confirmBean.restrictionVo.restrictionUrl, false);
                }
                break;
        }
    }

    @Override
    public Map<String, Object> getCostHttp(Map<String, Object> paramsList) {
        // The discouponId key is added only when a coupon is selected. The map passed in is
        // changed in place and then returned.
        if (StringUtil.isNotEmpty(disCouponId)) {
            paramsList.put("discouponId", disCouponId);
        }
        return paramsList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only resultCode 1 carries new times, read from the bYmdHms and eYmdHms extras; this
            // path also recomputes the cost.
            case 1: {//选择车辆取车返回时间
                if (resultCode == 1) {
                    onTimeResult(data.getStringExtra("bYmdHms"), data.getStringExtra("eYmdHms"), true, false);
                }
                break;
            }
        }
    }

    /**
     * Does nothing when the screen is destroyed.
     */
    @Override
    public void onDestroy() {

    }
}
