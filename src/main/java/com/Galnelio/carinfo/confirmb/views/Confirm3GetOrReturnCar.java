/*
 * Runs the get-and-return-car section of the order confirmation screen. It switches between a
 * door-service mode and a self-help mode, shows fee rows and a coupon or owner-reduction line from
 * a V651ConfirmBean, and takes addresses chosen on other screens. All shared state lives in
 * confirmData: the isAtGrCar mode flag, the pickup and return address fields and the coupon id.
 * getCostHttp copies that state into the cost request parameters. The constructor picks the layout
 * from dragInBean.supplyCarService, and clicks do nothing until initData has stored a bean. Mode
 * switches, coupon changes and changed addresses each call getCostListener.onGetData to fetch
 * costs again.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.confirmb.ConfirmCostBeforeBean;
import com.Galnelio.carinfo.confirmb.ConfirmData;
import com.Galnelio.carinfo.confirmb.sub.V651ConfirmGetCostListener;
import com.Galnelio.carinfo.confirmb.widget.BianjieAddrChooseDialog;
import com.Galnelio.carinfo.confirmb.widget.ConfirmCouponDialog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.renter.home_page2.adapter.sub_view.HpAddrTimeHeadView;
import com.Galnelio.map.BasicMap;
import com.Galnelio.model.bean.V651ConfirmBean;
import com.Galnelio.network.stH5Para;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.StringUtil;
import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;

import java.util.Map;

/**
 * 获还车费用服务
 */
public class Confirm3GetOrReturnCar extends BaseConfirmStubView<V651ConfirmBean> {
    /**
     * Holds the last bean passed to initData. It stays null until then, and the click handlers
     * that read it return early while it is null.
     */
    private V651ConfirmBean confirmBean;
    //自驾取还
    @BindView(R.id.unsel_qh_view)
    BubbleRelativeLayout unsel_qh_view;
    @BindView(R.id.getCarHorizontalLine)
    BubbleLinearLayout getCarHorizontalLine;
    @BindView(R.id.getCarText)
    TextView getCarText;

    @BindView(R.id.getCarAddressText)
    TextView getCarAddressText;

    @BindView(R.id.returnHorizontalLine)
    BubbleLinearLayout returnHorizontalLine;
    @BindView(R.id.returnCarText)
    TextView returnCarText;

    @BindView(R.id.returnCarAddressText)
    TextView returnCarAddressText;
    //AT取还
    @BindView(R.id.sel_qh_view)
    BubbleRelativeLayout sel_qh_view;
    //自住取还
    //用车地址
    @BindView(R.id.zhizhuAddress)
    TextView zhizhuAddress;
    //便捷用车
    @BindView(R.id.bjAddress)
    TextView bjAddress;

    //包含的view
    @BindView(R.id.qhRootView)
    LinearLayout qhRootView;
    @BindView(R.id.qh_top_icon)
    ImageView qh_top_icon;
    //AT取还车点
    @BindView(R.id.at_qh_layout)
    LinearLayout at_qh_layout;

    @BindView(R.id.zhizhu_qh_Layout)
    LinearLayout zhizhu_qh_Layout;
    @BindView(R.id.zhizhu_bj_Layout)
    View zhizhu_bj_Layout;

    //取还车费用
    @BindView(R.id.qh_fy_layout)
    LinearLayout qh_fy_layout;
    @BindView(R.id.qhTypeTitleLayout)
    RelativeLayout qhTypeTitleLayout;
    @BindView(R.id.selfHelpQhTitle)
    View selfHelpQhTitle;
    @BindView(R.id.limitLine_layout)
    BubbleLinearLayout limitLine_layout;//AT取还车限制条件
    @BindView(R.id.limitLine)
    TextView limitLine;//AT取还车限制条件
    @BindView(R.id.limitLineRight)
    ImageView limitLineRight;
    @BindView(R.id.limitLineIcon)
    ImageView limitLineIcon;

    public Confirm3GetOrReturnCar(final Activity mContext, final V651ConfirmGetCostListener getCostListener, View view, ConfirmData data) {
        super(mContext, getCostListener, view, data);
        // Only the exact string "1" turns on the door-service layout. Any other value, including
        // null, forces self-help mode.
        if ("1".equals(confirmData.dragInBean.supplyCarService)) {
            supplyCarService(true);
        } else {
            supplyCarService(false);
        }
        // The coupon row opens a dialog with countCouponList, which is null when the response has
        // no coupon reduction object, and the current getCarFreeCouponId as the preselected
        // coupon.
        v51_platform_coupon_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (confirmBean == null)
                    return;
                confirmData.confirmWatLog(9, 877, "", "");//埋点
                ConfirmCouponDialog d = new ConfirmCouponDialog(mContext, confirmBean.reduction.getOrReturnCouponReductionResVo == null ? null : confirmBean.reduction.getOrReturnCouponReductionResVo.countCouponList,
                        confirmData.getCarFreeCouponId, new ConfirmCouponDialog.ConfirmCouponListener() {
                            @Override
                            public void onPlatformCouponId(String platformCouponId) {
                                // Picking the coupon that is already selected returns here, so no
                                // extra cost request is sent.
                                if (StringUtil.equals(confirmData.getCarFreeCouponId, platformCouponId))
                                    return;
                                confirmData.getCarFreeCouponId = platformCouponId;
                                // This refetch sends isRefresh "0", while getData sends "1". Both
                                // use type -1 and the small request animation.
                                getCostListener.onGetData(new ConfirmCostBeforeBean.Builder().isFirst(false).type(-1)
                                        .isRefresh("0")
                                        .httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).build());
                            }

                            @Override
                            public void onGetOrReturnCoupon(String reductionId) {
                            }
                        }, 0);
                d.builder().show();
            }
        });
    }

    /**
     * @param isForceShow 是否提供上门取还车服务
     */
    public void supplyCarService(boolean isForceShow) {
        // When the service is offered, both address lines are filled from confirmData. If
        // isDefaultUseCarService is "0", the view then drops to self-help with isInit true, which
        // shows the bj row unconditionally until initData narrows it.
        if (isForceShow) {
            qhTypeTitleLayout.setVisibility(View.VISIBLE);
            selfHelpQhTitle.setVisibility(View.GONE);
            at_qh_layout.setVisibility(View.VISIBLE);
            zhizhu_qh_Layout.setVisibility(View.GONE);
            zhizhu_bj_Layout.setVisibility(View.GONE);
            getCarViewStatus();
            returnCarViewStatus();
            if ("0".equals(confirmData.dragInBean.isDefaultUseCarService)) {
                confirmData.isAtGrCar = false;
                atQhOrSelfHelpSwitch(true, false);//默认自助取还
            }
        } else {
            // Without the service the door mode is forced off, so getCostHttp never adds the
            // pickup or return address parameters.
            confirmData.isAtGrCar = false;//强制
            qhTypeTitleLayout.setVisibility(View.GONE);
            selfHelpQhTitle.setVisibility(View.VISIBLE);
            at_qh_layout.setVisibility(View.GONE);
            zhizhu_qh_Layout.setVisibility(View.VISIBLE);
            zhizhu_bj_Layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 车主提供便捷取车地址时才显示
     */
    private int canShow_bj_addr() {
        // Returns GONE while no bean has arrived or while the car has no
        // portablePickUpAddressListVO; otherwise it returns VISIBLE. An empty list still yields
        // VISIBLE because only null is checked.
        return confirmBean == null ||
                confirmBean.carInfoVo == null ||
                confirmBean.carInfoVo.portablePickUpAddressListVO == null ? View.GONE : View.VISIBLE;
    }

    /**
     * @param isInit 是否是初始化
     */
    private void atQhOrSelfHelpSwitch(boolean isInit, boolean isAtQh) {
        // Stores the mode in confirmData first, then styles the two tabs as opposites. The
        // selected tab gets the card fill colour and full-strength text, and the other gets a
        // transparent fill and the alpha60 text colour.
        confirmData.isAtGrCar = isAtQh;
        qh_top_icon.setImageResource(isAtQh ? R.drawable.v651_confirm_sel_qh : R.drawable.v651_confirm_un_sel_qh);

        sel_qh_view.setFillColor(ContextCompat.getColor(mContext, isAtQh ? R.color.color_255_255_255_card_v651 : R.color.transparent));
        getCarHorizontalLine.setVisibility(isAtQh ? View.VISIBLE : View.GONE);
        getCarText.setTextColor(ContextCompat.getColor(mContext, isAtQh ? R.color.color_3c3c5a : R.color.color_3c3c5a_alpha60));

        unsel_qh_view.setFillColor(ContextCompat.getColor(mContext, isAtQh ? R.color.transparent : R.color.color_255_255_255_card_v651));
        returnHorizontalLine.setVisibility(isAtQh ? View.GONE : View.VISIBLE);

        returnCarText.setTextColor(ContextCompat.getColor(mContext, isAtQh ? R.color.color_3c3c5a_alpha60 : R.color.color_3c3c5a));

        at_qh_layout.setVisibility(isAtQh ? View.VISIBLE : View.GONE);
        zhizhu_qh_Layout.setVisibility(isAtQh ? View.GONE : View.VISIBLE);
        // On init the bean may not exist yet, so the bj row is shown as is and initData hides it
        // later if needed. On a later switch, canShow_bj_addr decides.
        int canShow_bj_addr = isInit ? View.VISIBLE : canShow_bj_addr();
        zhizhu_bj_Layout.setVisibility(isAtQh ? View.GONE : canShow_bj_addr);

        // Shows the portable address chosen earlier, or the prompt text when none has been chosen
        // yet.
        CommonViewUtils.setTextViewValue2(bjAddress,
                StringUtil.isNotEmpty(confirmData.bj_portablePickUpAddress) ? confirmData.bj_portablePickUpAddress : "可选择车主提供的便捷取车地址");
        // Leaving door mode hides the limit prompt. Entering door mode does not show it here;
        // initData shows it when promptTxt is non-empty.
        if (!isAtQh) {
            limitLine_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Any click is ignored until initData has stored a bean.
     */
    @OnClick({R.id.sel_qh_view, R.id.unsel_qh_view, R.id.returnCarAddressLayout, R.id.zhizhu_qh_Layout, R.id.atGetCarLayout, R.id.zhizhu_bj_Layout, R.id.limitLine_layout})
    void onClick(View view) {
        if (confirmBean == null)
            return;
        switch (view.getId()) {
            case R.id.sel_qh_view://已经 at 取还
                // Tapping the tab that is already selected returns before the switch, so no
                // duplicate cost request or log is sent.
                if (confirmData.isAtGrCar)
                    return;
                atQhOrSelfHelpSwitch(false, true);
                // Refetches after the flag has changed, because isAtGrCar decides whether
                // getCostHttp includes the addresses.
                getData();
                confirmData.confirmWatLog(9, 875, "", "");//切换取还车类型埋点
                break;
            case R.id.unsel_qh_view://已经自驾取还
                if (!confirmData.isAtGrCar)
                    return;
                atQhOrSelfHelpSwitch(false, false);
                getData();
                confirmData.confirmWatLog(9, 875, "", "");//切换取还车类型埋点
                break;
            case R.id.atGetCarLayout://点击设置取车地址
                confirmData.confirmWatLog(9, 858, "", "");//取车地址埋点
                confirmData.toChooseCarAddress(true);
                break;
            case R.id.returnCarAddressLayout://点击设置还车地址
                confirmData.confirmWatLog(9, 859, "", "");//还车地址埋点
                confirmData.toChooseCarAddress(false);
                break;
            case R.id.zhizhu_qh_Layout://点击车辆地址
                toCarAddressMapAct();
                break;
            case R.id.zhizhu_bj_Layout://点击便捷取车车辆地址
                toBianJieCarAddressDialog();
                break;
            case R.id.limitLine_layout://限制文字
                // The page opens, and the log is sent, only when promptUrl is non-empty.
                if (StringUtil.isNotEmpty(confirmBean.carServiceInfoVo.promptUrl)) {
                    BannerViewTencentActivity.startThisAct(mContext, new stH5Para(confirmBean.carServiceInfoVo.promptUrl));
                    confirmData.confirmWatLog(9, 876, "", "");//文字详情埋点
                }
                break;
        }
    }

    //取还车优惠券
    @BindView(R.id.gr_discount_amount)
    TextView gr_discount_amount;
    //slide up to the center of view
    @BindView(R.id.v51_platform_coupon_layout)
    LinearLayout v51_platform_coupon_layout;

    @BindView(R.id.sq_discount_line)
    View sq_discount_line;

    @BindView(R.id.v655_sqBt_Layout)
    LinearLayout v655_sqBt_Layout;//车主减免

    @BindView(R.id.v655_sqBt_line)
    View v655_sqBt_line;


    @BindView(R.id.v655_sqbt_name) //减免名称
    TextView v655_sqbt_name;
    @BindView(R.id.v655_sqbt_money) //减免金额
    TextView v655_sqbt_money;
    @BindView(R.id.v655_sqbt_icon) //减免说明icon
    View v655_sqbt_icon;

    @BindView(R.id.v655_mfsq_img) //车主减免图片
    ImageView v655_mfsq_img;

    /**
     * Passes the coupon row to the base-class scrollCentered, so callers can bring the coupon line
     * into view.
     */
    public void scrollCentered() {
        scrollCentered(v51_platform_coupon_layout);
    }

    @Override
    public void initData(V651ConfirmBean obj) {
        // A null bean is ignored and the previously stored bean stays in use.
        if (obj == null)
            return;
        confirmBean = obj;
        // The limit prompt is shown only when promptTxt is non-empty and door mode is selected at
        // this moment.
        if (StringUtil.isNotEmpty(confirmBean.carServiceInfoVo.promptTxt)) {
            if (confirmData.isAtGrCar) {
                limitLine_layout.setVisibility(View.VISIBLE);
                limitLine.setText(confirmBean.carServiceInfoVo.promptTxt);
            } else {
                limitLine_layout.setVisibility(View.GONE);
            }
        } else {
            limitLine_layout.setVisibility(View.GONE);
        }
        qhCar();
        getOrReturnCarCost();
        qhCarCoupon();
        // Can only hide the bj row, never show it. If the row is already hidden (door mode or no
        // service), it stays hidden. If it is visible, it becomes GONE when the car has no
        // portable pickup list.
        if (zhizhu_bj_Layout.getVisibility() == View.VISIBLE) {
            zhizhu_bj_Layout.setVisibility(canShow_bj_addr());
        }
    }

    /**
     * 车辆地址，以及提供上门取还时的车主减免图片
     */
    private void qhCar() {
        // Joins the city name directly with carAddress, with no separator. An empty carAddress
        // leaves just the city name.
        zhizhuAddress.setText(confirmBean.carInfoVo.cityName + (StringUtil.isNotEmpty(confirmBean.carInfoVo.carAddress) ? confirmBean.carInfoVo.carAddress : ""));
        //车主减免图片
        if ("1".equals(confirmBean.carServiceInfoVo.supplyCarService) && StringUtil.isNotEmpty(confirmBean.carServiceInfoVo.ownerFirstFreeUrl)) {
            v655_mfsq_img.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v655_mfsq_img.getLayoutParams();
            // The image is offset by a quarter of the screen width; for example, a 1080 px wide
            // screen gives a 270 px left margin.
            lp.leftMargin = CommonUtils.getScreenWidth(mContext) / 4;
            v655_mfsq_img.setLayoutParams(lp);
            GlideUtils.loadImgAsTransparentAndOriginal(mContext, v655_mfsq_img, confirmBean.carServiceInfoVo.ownerFirstFreeUrl);
        } else {
            v655_mfsq_img.setVisibility(View.GONE);
        }
    }

    /**
     * 取车地址状态
     */
    private void getCarViewStatus() {
        // Shows the pickup address or the prompt. A non-empty pickup address is copied into the
        // return line only while that line has no text at all; a prompt already shown there counts
        // as text and is kept.
        getCarAddressText.setText(StringUtil.isNotEmpty(confirmData.getCarAddr) ? confirmData.getCarAddr : "请设置您的用车地址");
        if (StringUtil.isNotEmpty(confirmData.getCarAddr)) {
            if (StringUtil.isEmpty(returnCarAddressText.getText().toString())) {
                returnCarAddressText.setText(confirmData.getCarAddr);
            }
        }
    }

    /**
     * 还车地址状态
     */
    private void returnCarViewStatus() {
        // Mirror of getCarViewStatus. The return address or the prompt is shown, and it is copied
        // into the pickup line only while that line is empty.
        returnCarAddressText.setText(StringUtil.isNotEmpty(confirmData.returnCarAddr) ? confirmData.returnCarAddr : "请设置您的用车地址");
        if (StringUtil.isNotEmpty(confirmData.returnCarAddr)) {
            if (StringUtil.isEmpty(getCarAddressText.getText().toString())) {
                getCarAddressText.setText(confirmData.returnCarAddr);
            }
        }
    }

    /**
     * 取还车费用
     * itemName	费用名称
     * itemFormula	费用公式
     * itemFeeAmt	费用，单位：元
     * itemHintUrl	费用说明	url
     */
    private void getOrReturnCarCost() {
        // Rebuilds the fee rows on every call; removeAllViews stops rows from piling up when
        // initData runs again. An empty list hides the whole block. Each amount gets "元" appended,
        // so an itemFeeAmt of "30" shows as "30元".
        if (confirmBean.getOrReturnCostItems.size() > 0) {
            qh_fy_layout.setVisibility(View.VISIBLE);
            qh_fy_layout.removeAllViews();
            for (int i = 0; i < confirmBean.getOrReturnCostItems.size(); i++) {
                // Because the parent is null, the item root's layout_width and layout_height
                // attributes are dropped, and addView gives the row the LinearLayout's default
                // layout params.
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.confirm_qh_fy_item, null);
                TextView name = itemView.findViewById(R.id.name);
                ImageView icon = itemView.findViewById(R.id.icon);
                TextView formulaTv = itemView.findViewById(R.id.formulaTv);
                TextView amount = itemView.findViewById(R.id.amount);
                final V651ConfirmBean.GetOrReturnCostItem getOrReturnCostItem = confirmBean.getOrReturnCostItems.get(i);
                name.setText(getOrReturnCostItem.itemName);
                formulaTv.setText(StringUtil.isNotEmpty(getOrReturnCostItem.itemFormula) ? getOrReturnCostItem.itemFormula : "");
                amount.setText(getOrReturnCostItem.itemFeeAmt + "元");
                // Each listener captures its own final item. Tapping the icon opens that item's
                // itemHintUrl page only when the URL is non-empty.
                icon.setOnClickListener(v -> {
                    if (StringUtil.isNotEmpty(getOrReturnCostItem.itemHintUrl)) {
                        BannerViewTencentActivity.startThisAct(mContext, new stH5Para(getOrReturnCostItem.itemHintUrl));
                    }
                });
                qh_fy_layout.addView(itemView);
            }
        } else {
            qh_fy_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 取还车优惠券
     */
    private void qhCarCoupon() {
        // A non-empty owner first-free amount takes precedence. The platform coupon row and its
        // line are hidden, and the reduction row shows the name and the amount with "元". Otherwise
        // the reduction row is hidden and the coupon row is shown.
        if (StringUtil.isNotEmpty(confirmBean.reduction.ownerFirstFree.ownerFirstFreeAmt)) {
            sq_discount_line.setVisibility(View.GONE);
            v51_platform_coupon_layout.setVisibility(View.GONE);
            v655_sqBt_line.setVisibility(View.VISIBLE);
            v655_sqBt_Layout.setVisibility(View.VISIBLE);
            v655_sqbt_name.setText(confirmBean.reduction.ownerFirstFree.ownerFirstFreeName);//减免名称
            v655_sqbt_money.setText(confirmBean.reduction.ownerFirstFree.ownerFirstFreeAmt + "元");//减免金额
            v655_sqbt_icon.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The info icon opens the page at ownerFirstFree.hintUrl.
                    BannerViewTencentActivity.startThisAct(mContext, new stH5Para(confirmBean.reduction.ownerFirstFree.hintUrl));
                }
            });
        } else {
            v655_sqBt_line.setVisibility(View.GONE);
            v655_sqBt_Layout.setVisibility(View.GONE);
            sq_discount_line.setVisibility(View.VISIBLE);
            v51_platform_coupon_layout.setVisibility(View.VISIBLE);
            if (confirmBean.reduction.getOrReturnCouponReductionResVo != null) {
                // The coupon id from the response overwrites the one in confirmData on every
                // initData, so the next getCostHttp sends the server's current selection.
                confirmData.getCarFreeCouponId = confirmBean.reduction.getOrReturnCouponReductionResVo.getCarFreeCouponId;
                // v651GetOrReturnCouponStatusText gives the text at index 0 and a status at index
                // 1. Status "0" draws grey alpha40 text and any other status draws red text.
                // Status "2" also adds the pale red background and 11sp text, while other statuses
                // clear the background and use 13sp.
                gr_discount_amount.setText(confirmBean.reduction.getOrReturnCouponReductionResVo.v651GetOrReturnCouponStatusText()[0]);
                gr_discount_amount.setTextColor(ContextCompat.getColor(mContext,
                        "0".equals(confirmBean.reduction.getOrReturnCouponReductionResVo.v651GetOrReturnCouponStatusText()[1]) ? R.color.color_3c3c5a_alpha40 : R.color.color_255_92_92));
                if ("2".equals(confirmBean.reduction.getOrReturnCouponReductionResVo.v651GetOrReturnCouponStatusText()[1])) {
                    gr_discount_amount.setBackgroundResource(R.color.color_255_92_92_alpha5);
                    gr_discount_amount.setTextSize(11);
                } else {
                    gr_discount_amount.setBackgroundResource(0);
                    gr_discount_amount.setTextSize(13);
                }
            } else {
                // With no coupon reduction object, a fixed grey text is shown. The background and
                // text size keep whatever an earlier call set.
                gr_discount_amount.setText("无优惠券可用");
                gr_discount_amount.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c5a_alpha40));
            }
        }
    }

    /**
     * 点击车辆地址
     */
    public void toCarAddressMapAct() {
        // The map opens only when latitude, longitude and address are all non-empty; otherwise the
        // tap does nothing.
        if (StringUtil.isNotEmpty(confirmBean.carInfoVo.carLat) &&
                StringUtil.isNotEmpty(confirmBean.carInfoVo.carLon) &&
                StringUtil.isNotEmpty(confirmBean.carInfoVo.carAddress)) {
            BasicMap.startThisAct(mContext, confirmBean.carInfoVo.carLat, confirmBean.carInfoVo.carLon, confirmBean.carInfoVo.carAddress);
        }
    }

    /**
     * 点击便捷用车
     */
    public void toBianJieCarAddressDialog() {
        // Opens the chooser with the car's portable list and the currently chosen index. A choice
        // stores both index and address in confirmData and updates the row text, but it sends no
        // cost request.
        BianjieAddrChooseDialog d = new BianjieAddrChooseDialog(mContext, new BianjieAddrChooseDialog.BianjieAddrChooseDialogCB() {
            @Override
            public void onChoosed(String index, String addr) {
                confirmData.bj_portablePickUpIndex = index;
                confirmData.bj_portablePickUpAddress = addr;
                CommonViewUtils.setTextViewValue2(bjAddress, confirmData.bj_portablePickUpAddress);

            }
        });
        d.show(confirmBean.carInfoVo.portablePickUpAddressListVO, confirmData.bj_portablePickUpIndex);
    }

    @Override
    public Map<String, Object> getCostHttp(Map<String, Object> httpParaMap) {
        // distributionMode is always "0". The coupon id is always put in, even when it is null.
        httpParaMap.put("distributionMode", "0");//当前地址模式
        httpParaMap.put("getCarFreeCouponId", confirmData.getCarFreeCouponId);
        // Pickup parameters are added only in door mode with a non-empty address. The city code
        // comes from the order, not from the chosen address.
        if (StringUtil.isNotEmpty(confirmData.getCarAddr) && confirmData.isAtGrCar) {
            httpParaMap.put("getCarAddr", confirmData.getCarAddr);//取车地址
            httpParaMap.put("getCarCityCode", confirmData.dragInBean.theOrderCityCode);//取车cityCode
            httpParaMap.put("getCarLat", confirmData.getCarLat);
            httpParaMap.put("getCarLon", confirmData.getCarLon);
        }

        // Same rule for the return address. Its city code also comes from the order city code.
        if (StringUtil.isNotEmpty(confirmData.returnCarAddr) && confirmData.isAtGrCar) {
            httpParaMap.put("returnCarAddr", confirmData.returnCarAddr);//还车地址
            httpParaMap.put("returnCarCityode", confirmData.dragInBean.theOrderCityCode);//还车cityCode
            httpParaMap.put("returnCarLat", confirmData.returnCarLat);
            httpParaMap.put("returnCarLon", confirmData.returnCarLon);
        }
        return httpParaMap;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 2 is handled; other results leave the addresses untouched.
        if (resultCode == 2) {
            onAddrResult(requestCode, data);
        }
    }

    /**
     * Cost refetch with isRefresh "1" and the small animation, used after mode switches and
     * address changes.
     */
    private void getData() {
        getCostListener.onGetData(new ConfirmCostBeforeBean.Builder().isFirst(false).type(-1)
                .isRefresh("1")
                .httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).build());
    }

    public void onAddrResult(int requestCode, Intent data) {
        // Request 10011 sets the pickup address. Latitude, longitude and title are stored before
        // addr_content is checked, so they change even when the returned content is empty.
        if (requestCode == 10011) {
            confirmData.getCarLat = data.getStringExtra("addr_lat");
            confirmData.getCarLon = data.getStringExtra("addr_lon");
            confirmData.getCarAddr_title = data.getStringExtra("addr_title");//备注
            String addr = data.getStringExtra("addr_content");//实际
            if (StringUtil.isNotEmpty(addr)) {
                //赋值 还车地址
                voluAtionReturnAddress(confirmData.getCarLat, confirmData.getCarLon, confirmData.getCarAddr_title, addr);
                confirmData.getAddRessIsNormal = true;
                // Only a new or different address redraws the line and refetches costs. Picking
                // the same address again sends no request.
                if (confirmData.getCarAddr == null || !confirmData.getCarAddr.equals(addr)) {
                    confirmData.getCarAddr = addr;
                    getCarViewStatus();
                    getData();
                }

                // The pickup address is saved into the shared home-page address and into the
                // FiltDataManager model for the scene only when addressType is "1" or sceneCode is
                // "EX001", and the chosen city code equals the order city code.
                if (confirmData.dragInBean != null &&
                        ("1".equals(confirmData.dragInBean.addressType) || "EX001".equals(confirmData.dragInBean.sceneCode)) && isSameCity()) {//如果是异地城市就不保存地址
                    HpAddrTimeHeadView.mAddrChoosed.lat = confirmData.getCarLat;
                    HpAddrTimeHeadView.mAddrChoosed.lon = confirmData.getCarLon;
                    HpAddrTimeHeadView.mAddrChoosed.addressTitle = confirmData.getCarAddr_title;
                    HpAddrTimeHeadView.mAddrChoosed.addressContent = confirmData.getCarAddr;
                    FiltDataManager.getInstance(confirmData.dragInBean.sceneCode).getData().addressModel.setGetCarAddTitleKey(confirmData.getCarAddr_title);
                    FiltDataManager.getInstance(confirmData.dragInBean.sceneCode).getData().addressModel.setGetCarAddress(confirmData.getCarAddr);
                    FiltDataManager.getInstance(confirmData.dragInBean.sceneCode).getData().addressModel.setGetCarLat(confirmData.getCarLat);
                    FiltDataManager.getInstance(confirmData.dragInBean.sceneCode).getData().addressModel.setGetCarLon(confirmData.getCarLon);
                    FiltDataManager.getInstance(confirmData.dragInBean.sceneCode).onSave();
                }
            }
        } else if (requestCode == 10012) {
            // Request 10012 is the return counterpart. It fills empty pickup fields through
            // voluAtionGetAddress, refetches only on a changed address, and never writes the
            // shared home-page address.
            confirmData.returnCarLat = data.getStringExtra("addr_lat");
            confirmData.returnCarLon = data.getStringExtra("addr_lon");
            confirmData.returnCarAddr_title = data.getStringExtra("addr_title");//备注
            String addr = data.getStringExtra("addr_content");//实际
            if (StringUtil.isNotEmpty(addr)) {
                //赋值 取车地址
                voluAtionGetAddress(confirmData.returnCarLat, confirmData.returnCarLon, confirmData.returnCarAddr_title, addr);
                confirmData.returnAddRessIsNormal = true;
                if (confirmData.returnCarAddr == null || !confirmData.returnCarAddr.equals(addr)) {
                    confirmData.returnCarAddr = addr;
                    returnCarViewStatus();
                    getData();
                }
            }
        }
    }

    /**
     * Copies the new pickup values into the return fields only when all four return fields are
     * empty, so a return address set earlier is kept. For example, a first pickup choice with all
     * return fields empty fills both lines with the same address.
     */
    private void voluAtionReturnAddress(String availReturnCarLat, String availReturnCarLon, String availReturnCarAddress, String mReturnCarAddress) {
        if (StringUtil.isEmpty(confirmData.returnCarAddr) &&
                StringUtil.isEmpty(confirmData.returnCarAddr_title) &&
                StringUtil.isEmpty(confirmData.returnCarLat) &&
                StringUtil.isEmpty(confirmData.returnCarLon)
        ) {
            confirmData.returnAddRessIsNormal = true;
            confirmData.returnCarAddr = mReturnCarAddress;
            confirmData.returnCarAddr_title = availReturnCarAddress;
            confirmData.returnCarLat = availReturnCarLat;
            confirmData.returnCarLon = availReturnCarLon;
            returnCarViewStatus();
        }
    }

    /**
     * Mirror of voluAtionReturnAddress. It copies a new return address into the pickup fields only
     * when all four pickup fields are empty, then redraws the pickup line.
     */
    private void voluAtionGetAddress(String availGetCarLat, String availGetCarLon, String availGetCarLatAddress, String mGetCarLatAddress) {
        if (StringUtil.isEmpty(confirmData.getCarAddr) &&
                StringUtil.isEmpty(confirmData.getCarAddr_title) &&
                StringUtil.isEmpty(confirmData.getCarLat) &&
                StringUtil.isEmpty(confirmData.getCarLon)
        ) {
            confirmData.getAddRessIsNormal = true;
            confirmData.getCarAddr = mGetCarLatAddress;
            confirmData.getCarAddr_title = availGetCarLatAddress;
            confirmData.getCarLat = availGetCarLat;
            confirmData.getCarLon = availGetCarLon;
            getCarViewStatus();
        }
    }

    private boolean isSameCity() {
        // Compares the city code stored in the user's storage with the order city code; the save
        // above happens only when they are equal.
        if (AppMMkvData.getUserMMKV().getChooseCityCode().equals(confirmData.dragInBean.theOrderCityCode)) {
            return true;
        }
        return false;
    }

    //自助取还
    public void ziZhuQuHuAi() {
        // Simulates a tap on the self-help tab, so it goes through onClick. Nothing happens while
        // the bean is null or self-help is already selected; otherwise the mode switches and costs
        // are refetched.
        unsel_qh_view.performClick();
    }

    @Override
    public void onDestroy() {
    }

    public void clearAddress() {
        // Works only in door mode. It resets all eight pickup and return fields to "" and redraws
        // both lines, which then show the prompt; no cost request is sent.
        if (confirmData.isAtGrCar) {//只清除上门取还的地址
            confirmData.getCarAddr_title = "";
            confirmData.getCarAddr = "";
            confirmData.getCarLat = "";
            confirmData.getCarLon = "";
            confirmData.returnCarAddr = "";
            confirmData.returnCarAddr_title = "";
            confirmData.returnCarLat = "";
            confirmData.returnCarLon = "";
            getCarViewStatus();
            returnCarViewStatus();
        }
    }
}
