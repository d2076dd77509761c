/*
 * Fills one section of a seller's order-progress screen from an OrderDetailsOfOwerParser: the
 * renter contact row, the car summary, pickup and return times, pickup and return addresses, and
 * the earnings and penalty lines. The constructor binds the annotated fields with ButterKnife
 * against a root view. After that, setData stores the parsed order and runs five fill methods,
 * each reading one or more sub-objects of the stored order. Rows whose source text is empty are
 * usually hidden with GONE, many through the shared setTextViewValue helper. Most click listeners
 * read the data field when the click happens, so after a later setData call they act on the newer
 * order.
 */
package com.Galnelio.order.sp4_sub;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.map.BasicMap;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news_and_order.virtrue_call.VirtruePhoneDialog;
import com.Galnelio.order.SellProgress4Activity;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.publish.pickup_service.PlanTagRule;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.activity.ChatActivity;
import com.Galnelio.widget.RoundImageView;

/**
 * Has no lifecycle of its own; the owning SellProgress4Activity creates it with a root view that
 * must contain every bound id, because ButterKnife fails for a required view it cannot find.
 */
public class SellPart4TimeAddr {
    @BindView(R.id.renter_name)
    TextView renter_name;
    @BindView(R.id.renter_sub_name)
    TextView renter_sub_name;
    @BindView(R.id.renter_remind_val)
    TextView renter_remind_val;
    @BindView(R.id.renter_phone)
    View renter_phone;
    @BindView(R.id.renter_msg_l)
    View renter_msg_l;
    /**
     * Unread-message badge; refreshUnread resizes it and casts its layout params to
     * RelativeLayout.LayoutParams, so its parent must be a RelativeLayout.
     */
    @BindView(R.id.renter_msg_unread)
    TextView renter_msg_unread;
    @BindView(R.id.renter_photo)
    ImageView renter_photo;
    @BindView(R.id.renter_phone_line)
    View renter_phone_line;
    @BindView(R.id.renter_msg_line)
    View renter_msg_line;
    //租客信息
    @BindView(R.id.renter_info_layout)
    View renter_info_layout;

    //车辆信息
    @BindView(R.id.car_info_layout)
    View car_info_layout;
    @BindView(R.id.car_name)
    TextView car_name;
    /**
     * Its measured width sets the upper bound for car_name's width in setCarInfo.
     */
    @BindView(R.id.car_name_layout)
    LinearLayout car_name_layout;
    @BindView(R.id.car_sweptVolum)
    TextView car_sweptVolum;
    @BindView(R.id.car_plateNum)
    TextView car_plateNum;
    @BindView(R.id.car_limitMileage)
    TextView car_limitMileage;
    @BindView(R.id.car_photo)
    RoundImageView car_photo;
    @BindView(R.id.gbox_type)
    ImageView gbox_type;
    /**
     * Shown only when plan tags are allowed for this order and the plan title maps to an A, B or C
     * badge.
     */
    @BindView(R.id.car_plan_flag)
    ImageView car_plan_flag;

    //取车时间
    @BindView(R.id.get_car_time)
    TextView get_car_time;

    @BindView(R.id.get_car_time_icon)
    ImageView get_car_time_icon;

    @BindView(R.id.get_car_time_icon_more)
    ImageView get_car_time_icon_more;

    /**
     * Pickup-mode image row; when it is shown, get_car_time_remind is left as it was.
     */
    @BindView(R.id.get_car_time_icon_layout)
    View get_car_time_icon_layout;

    /**
     * Filled only when there is no pickup-mode image URL.
     */
    @BindView(R.id.get_car_time_remind)
    TextView get_car_time_remind;

    //还车时间
    @BindView(R.id.back_car_time)
    TextView back_car_time;

    @BindView(R.id.back_car_time_icon)
    ImageView back_car_time_icon;

    @BindView(R.id.back_car_time_icon_more)
    ImageView back_car_time_icon_more;

    @BindView(R.id.back_car_time_icon_layout)
    View back_car_time_icon_layout;

    @BindView(R.id.back_car_time_remind)
    TextView back_car_time_remind;

    //租期时长
    @BindView(R.id.take_car_long)
    TextView take_car_long;
    //取还车方式
    @BindView(R.id.QHCFS_icon)
    View QHCFS_icon;

    @BindView(R.id.QHCFS_layout)
    View QHCFS_layout;

    @BindView(R.id.QHCFS_val)
    TextView QHCFS_val;

    /**
     * Cleared to an empty string rather than hidden when there is no hint text.
     */
    @BindView(R.id.QHCFS_val_bx)
    TextView QHCFS_val_bx;

    //准点标识
    @BindView(R.id.ATJZD_icon)
    ImageView ATJZD_icon;

    //取车地点
    @BindView(R.id.get_car_addr_layout)
    View get_car_addr_layout;
    @BindView(R.id.get_car_addr_srv_val)
    TextView get_car_addr_srv_val;
    @BindView(R.id.get_car_addr_content)
    TextView get_car_addr_content;

    //实际取车地点
    @BindView(R.id.realGetCarAddr_ll)
    View realGetCarAddr_ll;

    @BindView(R.id.realGetCarContent)
    TextView realGetCarContent;

    //还车地点
    @BindView(R.id.back_car_addr_layout)
    View back_car_addr_layout;
    @BindView(R.id.back_car_addr_srv_val)
    TextView back_car_addr_srv_val;
    @BindView(R.id.back_car_addr_content)
    TextView back_car_addr_content;

    //预计收益
    @BindView(R.id.YJSY_layout)
    View YJSY_layout;
    @BindView(R.id.YJSY_title)
    TextView YJSY_title;
    @BindView(R.id.YJSY_val)
    TextView YJSY_val;
    /**
     * Arrow shown only when the earnings row opens a page.
     */
    @BindView(R.id.YJSY_more_icon)
    View YJSY_more_icon;

    //罚款补偿
    @BindView(R.id.WYBC_layout)
    View WYBC_layout;
    @BindView(R.id.WYBC_title)
    TextView WYBC_title;
    /**
     * Dark grey when the penalty label contains the compensation word, red otherwise.
     */
    @BindView(R.id.WYBC_val)
    TextView WYBC_val;

    @BindView(R.id.plan_abc_remind4)
    TextView plan_abc_remind;//计划提示

    @BindView(R.id.jubaoIcon)
    View jubaoIcon;

    /**
     * Used as the context for image loads and page launches, and as the source of mAutoHttpService
     * for the phone dialog.
     */
    private SellProgress4Activity mAct;
    /**
     * Null until setData runs; listeners read it through this field when clicked, not when they
     * are installed.
     */
    private OrderDetailsOfOwerParser data;

    /**
     * ButterKnife.bind must run here, before any setData call, because every fill method writes to
     * the bound views.
     */
    public SellPart4TimeAddr(SellProgress4Activity ac, View root) {
        mAct = ac;
        ButterKnife.bind(this, root);
    }

    /**
     * d must not be null, and its mRenterInfo, mCarBasicInfo, mGetReturnCarInfo,
     * mTransStatusProgressInfo, mHuaweiNumberViewVo and mTransInfo are dereferenced without null
     * checks.
     */
    public void setData(OrderDetailsOfOwerParser d) {
        data = d;

        setOwerInfo();//租客信息

        setCarInfo();//车辆信息

        setTimeInfo();//时间信息

        setAddrInfo();//地点信息

        setOtherInfo();// 其他
    }

    /**
     * Handles the pickup/return mode row, its help icon, the on-time badge, the earnings and
     * penalty rows, and the plan reminder text.
     */
    private void setOtherInfo() {
        if (StringUtil.isNotEmpty(data.mGetReturnCarInfo.getReturnCarTypeText)) {
            QHCFS_layout.setVisibility(View.VISIBLE);
            QHCFS_val.setText(data.mGetReturnCarInfo.getReturnCarTypeText);
        } else {
            QHCFS_layout.setVisibility(View.GONE);
        }

        // The help icon depends only on the URL, not on the mode text that controls QHCFS_layout.
        if (StringUtil.isNotEmpty(data.mGetReturnCarInfo.getReturnCarTypeUrl)) {
            QHCFS_icon.setVisibility(View.VISIBLE);
            QHCFS_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final stH5Para _h5Para = new stH5Para("取还车方式", data.mGetReturnCarInfo.getReturnCarTypeUrl, true);
                    BannerViewTencentActivity.startThisAct(mAct, _h5Para);
                }
            });
        } else {
            QHCFS_icon.setVisibility(View.GONE);
        }


        //准点icon图标
        if (StringUtil.isNotEmpty(data.mGetReturnCarInfo.onTimeSignUrl)) {
            // The badge image comes from the URL itself, so there is no local drawable fallback.
            ATJZD_icon.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(mAct, ATJZD_icon, data.mGetReturnCarInfo.onTimeSignUrl);
        } else {
            ATJZD_icon.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(data.mGetReturnCarInfo.getReturnCarTypeHintsText)) {
            QHCFS_val_bx.setText(data.mGetReturnCarInfo.getReturnCarTypeHintsText);
        } else {
            QHCFS_val_bx.setText("");
        }


        // Both the label and the amount must be non-empty; if either is missing, the whole
        // earnings row is hidden.
        if (StringUtil.isNotEmpty(data.mGetReturnCarInfo.earningsText) &&
                StringUtil.isNotEmpty(data.mGetReturnCarInfo.earnings)) {
            YJSY_layout.setVisibility(View.VISIBLE);
            YJSY_title.setText(data.mGetReturnCarInfo.earningsText);
            YJSY_val.setText(data.mGetReturnCarInfo.earnings);
            YJSY_val.setTextColor(Color.parseColor("#FF6655"));
            if (StringUtil.isNotEmpty(data.mGetReturnCarInfo.earningsUrl)) {
                YJSY_more_icon.setVisibility(View.VISIBLE);
                YJSY_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stH5Para _para = new stH5Para("", data.mGetReturnCarInfo.earningsUrl, true);
                        BannerViewTencentActivity.startThisAct(mAct, _para);
                    }
                });
            } else {
                YJSY_more_icon.setVisibility(View.GONE);
                // The previous listener is cleared so that a row without a URL does nothing when
                // tapped.
                YJSY_layout.setOnClickListener(null);
            }
        } else {
            YJSY_layout.setVisibility(View.GONE);
        }

        // Penalty values come from mTransStatusProgressInfo, unlike the other rows here, which
        // read mGetReturnCarInfo.
        if (StringUtil.isNotEmpty(data.mTransStatusProgressInfo.penaltyTypeText) &&
                StringUtil.isNotEmpty(data.mTransStatusProgressInfo.penalty)) {

            WYBC_layout.setVisibility(View.VISIBLE);
            WYBC_title.setText(data.mTransStatusProgressInfo.penaltyTypeText);
            WYBC_val.setText(data.mTransStatusProgressInfo.penalty);
            // Example: a label containing "补偿" gets text_333333; any other label, such as a fine,
            // gets #FF6655.
            if (data.mTransStatusProgressInfo.penaltyTypeText.contains("补偿")) {
                WYBC_val.setTextColor(mAct.getResources().getColor(R.color.text_333333));
            } else {
                WYBC_val.setTextColor(Color.parseColor("#FF6655"));
            }
        } else {
            WYBC_layout.setVisibility(View.GONE);
        }
        //计划提示
        setTextViewValue(plan_abc_remind, data.mGetReturnCarInfo.carOwnerTypePlanEarningsText);
    }


    /**
     * Handles the renter's name, avatar, audit note, community link, report icon, phone and chat
     * entries, and the unread badge.
     */
    private void setOwerInfo() {
        setTextViewValue(renter_name, data.mRenterInfo.renterName);
        // A fixed prefix is always prepended, so the value is never empty and this view is always
        // shown.
        setTextViewValue(renter_sub_name, "租客　" + data.mRenterInfo.renterDriveAgeText);
        if (StringUtil.isNotEmpty(data.mRenterInfo.renterCommunityUrl)) {
            renter_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AtLog.w(24, 325, null);
                    stH5Para _para = new stH5Para("", data.mRenterInfo.renterCommunityUrl, false);
                    BannerViewTencentActivity.startThisAct(mAct, _para);
                }
            });
        } else {
            // Cleared so that an order without a community URL drops the listener left by an
            // earlier setData.
            renter_info_layout.setOnClickListener(null);
        }

        jubaoIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The report URL is built at click time from the renter's member number and the
                // order number, with the owner-order source.
                String jubaourl = GlobalUrlConfig.getInstance().getReportUrl(GlobalUrlConfig.emReportSource.rs_owner_order, data.mRenterInfo.renterMemNo, null,
                        data.mTransInfo.orderNo);
                BannerViewTencentActivity.startThisAct(mAct, new stH5Para(jubaourl, false));
            }
        });
        // The phone entry and its divider are shown together only when the number view says the
        // phone can be used.
        if (data.mHuaweiNumberViewVo.isCanUsePhone()) {
            renter_phone.setVisibility(View.VISIBLE);
            renter_phone_line.setVisibility(View.VISIBLE);
            renter_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is created on each tap; it uses the activity's HTTP service and
                    // the current order number.
                    new VirtruePhoneDialog(mAct, mAct.mAutoHttpService).show(data.mHuaweiNumberViewVo, data.mTransInfo.orderNo,false);
                }
            });
        } else {
            renter_phone.setVisibility(View.GONE);
            renter_phone_line.setVisibility(View.GONE);
        }
        //聊天也判断 memno 是谁有 memno  就说明有对方信息
        if (StringUtil.isNotEmpty(data.mRenterInfo.memNo)) {
            renter_msg_l.setVisibility(View.VISIBLE);
            renter_msg_line.setVisibility(View.VISIBLE);
            renter_msg_l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AtLog.w(24, 326, null);
                    ChatActivity.startThisAct(mAct, data.mRenterInfo.memNo, data.mCarBasicInfo.carNo, true);
                }
            });
        } else {
            renter_msg_line.setVisibility(View.GONE);
            renter_msg_l.setVisibility(View.GONE);
        }


        // The same drawable is passed as both trailing image arguments.
        GlideUtils.loadImg(mAct, renter_photo, data.mRenterInfo.renterPortrait,
                R.drawable.profile_user_img, R.drawable.profile_user_img);

        // An empty count becomes null; refreshUnread treats null and "0" alike and hides the
        // badge.
        if (StringUtil.isNotEmpty(data.mRenterInfo.unreadmsgCount)) {
            refreshUnread(data.mRenterInfo.unreadmsgCount);
        } else {
            refreshUnread(null);
        }

        if (StringUtil.isNotEmpty(data.mRenterInfo.renterAuditText)) {
            renter_remind_val.setText(data.mRenterInfo.renterAuditText);
            renter_remind_val.setVisibility(View.VISIBLE);
        } else {
            renter_remind_val.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the badge by digit count. Example: "7" gives a 14x14dp circle showing 7. "12" sets the
     * width to 18dp with the oval background and shows 12. "150" also gets the oval, but its text
     * is replaced by the time_more string. Any exception, such as a failed layout-params cast, is
     * caught and only printed.
     */
    private void refreshUnread(String size) {
        try {
            if (StringUtil.isEmpty(size) || "0".equals(size)) {
                renter_msg_unread.setVisibility(View.GONE);
            } else {
                renter_msg_unread.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) renter_msg_unread.getLayoutParams();
                if (size.length() > 1) {
                    layoutParams.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 18);
                    renter_msg_unread.setLayoutParams(layoutParams);
                    renter_msg_unread.setBackgroundResource(R.drawable.red_round_ovel);
                    if (size.length() > 2) {
                        size = GalnelioApplication.getAppContext().getResources().getString(R.string.time_more);
                    }
                } else {
                    // Only this one-digit branch sets the height; the longer branches keep
                    // whatever height the params already had.
                    layoutParams.height = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 14);
                    layoutParams.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 14);
                    renter_msg_unread.setLayoutParams(layoutParams);
                    renter_msg_unread.setBackgroundResource(R.drawable.red_round_circle);
                }
                renter_msg_unread.setText(size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles car navigation, photo, plan badge, name width, displacement, gearbox icon, plate and
     * mileage text.
     */
    private void setCarInfo() {
        car_info_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //跳转到车辆详情
                AtLog.w(24, 639, null);
                // A non-empty toast blocks navigation; the tap only shows the message.
                if (StringUtil.isNotEmpty(data.mCarBasicInfo.toast)) {
                    ToastUtil.show(data.mCarBasicInfo.toast);
                } else {
                    OwnerCarInfoActivity.startThisAct(mAct, data.mCarBasicInfo.carNo,
                            data.mCarBasicInfo.picPath);
                }
            }
        });

        if (StringUtil.isNotEmpty(data.mCarBasicInfo.picPath)) {
            GlideUtils.loadImg(GalnelioApplication.getAppContext(), car_photo, data.mCarBasicInfo.picPath);
        } else {
            // An empty path is passed to the loader as null rather than as an empty string.
            GlideUtils.loadImg(GalnelioApplication.getAppContext(), car_photo, null);
        }
        // Checks run in the order A, B, C, so a title containing both "A" and "B" gets the A
        // badge. The exact strings "5", "90" and "95" map to A, B and C.
        if (PlanTagRule.shouldShowPlanTag(data.isNewOrder) && StringUtil.isNotEmpty(data.mCarBasicInfo.carOwnerTypePlanTitle)) {
            if (data.mCarBasicInfo.carOwnerTypePlanTitle.contains("A")
                    || data.mCarBasicInfo.carOwnerTypePlanTitle.equals("5")) {
                GlideUtils.loadImgAsTransparentAndOriginal(mAct, car_plan_flag, R.drawable.car_jh_a);
                car_plan_flag.setVisibility(View.VISIBLE);
            } else if (data.mCarBasicInfo.carOwnerTypePlanTitle.contains("B")
                    || data.mCarBasicInfo.carOwnerTypePlanTitle.equals("90")) {
                GlideUtils.loadImgAsTransparentAndOriginal(mAct, car_plan_flag, R.drawable.car_jh_b);
                car_plan_flag.setVisibility(View.VISIBLE);
            } else if (data.mCarBasicInfo.carOwnerTypePlanTitle.contains("C")
                    || data.mCarBasicInfo.carOwnerTypePlanTitle.equals("95")) {
                GlideUtils.loadImgAsTransparentAndOriginal(mAct, car_plan_flag, R.drawable.car_jh_c);
                car_plan_flag.setVisibility(View.VISIBLE);
            } else {
                car_plan_flag.setVisibility(View.GONE);
            }
        } else {
            car_plan_flag.setVisibility(View.GONE);
        }
        String fullName = data.mCarBasicInfo.brandInfo;
        // Measures the brand text at size 17 so that car_name can be sized to fit its text.
        int nameWidth = (int) CommonUtils.getTextViewWidth(mAct, fullName, 17);
        int swtPutwidth = 0;
        if (StringUtil.isNotEmpty(data.mCarBasicInfo.sweptVolum)) {
            // The displacement is padded with a space on each side, and the padding counts toward
            // the measured width.
            String swtv = " " + data.mCarBasicInfo.sweptVolum + " ";
            swtPutwidth = (int) CommonUtils.getTextViewWidth(mAct, swtv, 17);
            car_sweptVolum.setText(swtv);
        } else {
            car_sweptVolum.setText("");
        }
        // 17dp is always reserved for the plan badge, whether or not the badge is visible.
        int _planFlagWidth = CommonUtils.Dp2Px(mAct, 17);

        // Depends on car_name_layout already having a measured width. Example: layout 600px,
        // displacement 80px, reserve 51px gives maxwidth 469.
        int maxwidth = car_name_layout.getMeasuredWidth() - swtPutwidth - _planFlagWidth;

        // With maxwidth 469, a 500px name is clamped to 469, while a 300px name keeps 300.
        if (nameWidth >= maxwidth) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) car_name.getLayoutParams();
            layoutParams.width = maxwidth;
            car_name.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) car_name.getLayoutParams();
            layoutParams.width = nameWidth;
            car_name.setLayoutParams(layoutParams);
        }
        car_name.setText(fullName);

        // An empty value or "0" hides the icon; "手动" or "1" shows gbox_sd_icon; any other value,
        // for example "2", shows gbox_zd_icon.
        if (StringUtil.isEmpty(data.mCarBasicInfo.gbType) || data.mCarBasicInfo.gbType.equals("0")) {
            gbox_type.setVisibility(View.GONE);
        } else if (data.mCarBasicInfo.gbType.equals("手动") || data.mCarBasicInfo.gbType.equals("1")) {
            gbox_type.setVisibility(View.VISIBLE);
            gbox_type.setImageResource(R.drawable.gbox_sd_icon);
        } else {
            gbox_type.setVisibility(View.VISIBLE);
            gbox_type.setImageResource(R.drawable.gbox_zd_icon);
        }

        setTextViewValue(car_plateNum, data.mCarBasicInfo.plateNum);
        // The two values are joined with two spaces, so the string is never empty and the mileage
        // view is always shown.
        setTextViewValue(car_limitMileage, data.mCarBasicInfo.limitMileage + "  " + data.mCarBasicInfo.dayLimitPrice);
    }

    /**
     * Formats both timestamps with DateUtils, sets the rent duration without any visibility check,
     * then resolves the image-or-text mode row for pickup and for return.
     */
    private void setTimeInfo() {
        String get = DateUtils.getDateyyyyMMddHHmmss3(data.mGetReturnCarInfo.rentTimeText, false);//取车时间
        String back = DateUtils.getDateyyyyMMddHHmmss3(data.mGetReturnCarInfo.revertTimeText, false);//还车时间
        setTextViewValue(get_car_time, get);
        setTextViewValue(back_car_time, back);

//租期时长take_car_long

        take_car_long.setText(DateUtils.formatRentDuration(data.mGetReturnCarInfo.rentTimeText, data.mGetReturnCarInfo.revertTimeText));
//取车icon
        showTimeTextOrImage(get_car_time_icon_layout,
                get_car_time_icon,
                data.mGetReturnCarInfo.getCarModeUrl,
                get_car_time_icon_more,
                data.mGetReturnCarInfo.getCarModeTipUrl,
                get_car_time_remind,
                data.mGetReturnCarInfo.getCarModeText);

        // The return row follows the same rule as the pickup row, using its own URLs and text.
        showTimeTextOrImage(back_car_time_icon_layout,
                back_car_time_icon,
                data.mGetReturnCarInfo.returnCarModeUrl,
                back_car_time_icon_more,
                data.mGetReturnCarInfo.returnCarModeTipUrl,
                back_car_time_remind,
                data.mGetReturnCarInfo.returnCarModeText);
    }

    /**
     * Address rows always get map listeners, even when the address text is empty; each listener
     * passes that address's service coordinates and text.
     */
    private void setAddrInfo() {
        setTextViewValue(get_car_addr_srv_val, data.mGetReturnCarInfo.getCarText);
        setTextViewValue(get_car_addr_content, data.mGetReturnCarInfo.getCarAddressText);
        get_car_addr_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicMap.startThisAct(mAct, data.mGetReturnCarInfo.srvGetLat, data.mGetReturnCarInfo.srvGetLon, data.mGetReturnCarInfo.getCarAddressText);
            }
        });
        setTextViewValue(back_car_addr_srv_val, data.mGetReturnCarInfo.returnCarText);
        setTextViewValue(back_car_addr_content, data.mGetReturnCarInfo.returnCarAddressText);
        back_car_addr_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicMap.startThisAct(mAct, data.mGetReturnCarInfo.srvReturnLat, data.mGetReturnCarInfo.srvReturnLon, data.mGetReturnCarInfo.returnCarAddressText);
            }
        });

        // The actual pickup address row appears only when that text is present, separate from the
        // planned pickup address above.
        if (StringUtil.isNotEmpty(data.mGetReturnCarInfo.realPickUpAddressTxt)) {
            realGetCarAddr_ll.setVisibility(View.VISIBLE);
            realGetCarContent.setText(data.mGetReturnCarInfo.realPickUpAddressTxt);
        } else {
            realGetCarAddr_ll.setVisibility(View.GONE);
        }
    }


    /**
     * An empty value only hides the view and leaves its previous text in place.
     */
    private void setTextViewValue(TextView v, String val) {
        if (StringUtil.isNotEmpty(val)) {
            v.setText(val);
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * The image URL takes precedence: when it is present, the image row shows and remindtext keeps
     * its current state; otherwise the row is hidden and the text is filled. remindurl is final,
     * so the listener keeps the URL from this call.
     */
    private void showTimeTextOrImage(View v, ImageView iv, String url, ImageView ivh, final String remindurl, TextView remindtext, String remindv) {
        if (StringUtil.isNotEmpty(url)) {
            v.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(mAct, iv, url);
            if (StringUtil.isNotEmpty(remindurl)) {
                ivh.setVisibility(View.VISIBLE);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BannerViewTencentActivity.startThisAct(mAct, new stH5Para(remindurl));
                    }
                });
            } else {
                ivh.setVisibility(View.GONE);
                // Cleared so that a row without a tip URL does not open the page from an earlier
                // setData.
                v.setOnClickListener(null);
            }
        } else {
            // Without an image URL the tip URL is ignored, and only the remind text can show.
            v.setVisibility(View.GONE);
            setTextViewValue(remindtext, remindv);
        }
    }
}
