/*
 * Fills the order-progress screen section that shows the car owner, the rented car, the pickup and
 * return times and the pickup and return addresses from one order-detail parser. The constructor
 * binds every annotated view from a root view, and setData then stores the parser and runs four
 * fill steps in a fixed order: owner, car, time, address. Each step reads the shared data field,
 * toggles visibility, sets text or images and attaches click handlers that open the report page,
 * virtual-phone dialog, chat, car details, map or web tips. Two helpers, setTextViewValue and
 * showTimeTextOrImage, hold the show-or-hide rules the steps share.
 */
package com.Galnelio.news.bp4_sub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.GrowingIOUtil;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.map.BasicMap;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.news_and_order.virtrue_call.VirtruePhoneDialog;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.activity.ChatActivity;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class BuyPart4TimeAddr {
    @BindView(R.id.car_tag_img)         RCImageView car_tag_img;
    @BindView(R.id.car_photo)           ImageView   car_photo;
    @BindView(R.id.ower_photo)          ImageView   ower_photo;      // 车主头像
    @BindView(R.id.get_car_time_icon)   ImageView   get_car_time_icon;      // 取车方式图标
    @BindView(R.id.back_car_time_icon)  ImageView   back_car_time_icon;
    @BindView(R.id.back_car_time_icon_more) ImageView back_car_time_icon_more;   // 还车方式图标的提示
    @BindView(R.id.get_car_time_icon_more)  ImageView get_car_time_icon_more;
    @BindView(R.id.gbox_type)           ImageView   gbox_type;
    @BindView(R.id.imgLayout)           RCRelativeLayout imgLayout;

    @BindView(R.id.get_car_time_icon_layout)View get_car_time_icon_layout;
    @BindView(R.id.back_car_time_icon_layout) View back_car_time_icon_layout;
    @BindView(R.id.get_car_time)        TextView get_car_time;
    @BindView(R.id.get_car_time_remind) TextView get_car_time_remind;
    @BindView(R.id.back_car_time_remind) TextView back_car_time_remind;
    @BindView(R.id.back_car_time)       TextView back_car_time;
    @BindView(R.id.get_car_addr_srv_val) TextView get_car_addr_srv_val;
    @BindView(R.id.get_car_addr_content) TextView get_car_addr_content;
    @BindView(R.id.get_car_addr_layout)  View     get_car_addr_layout;
    @BindView(R.id.back_car_addr_srv_val) TextView back_car_addr_srv_val;
    @BindView(R.id.back_car_addr_content) TextView back_car_addr_content;
    @BindView(R.id.back_car_addr_layout)  View     back_car_addr_layout;
    @BindView(R.id.owner_info)           RelativeLayout owner_info;
    @BindView(R.id.jubaoIcon)            View      jubaoIcon;
    @BindView(R.id.ower_info_layout)     View      ower_info_layout;
    @BindView(R.id.car_info_layout)      View      car_info_layout;
    @BindView(R.id.ower_msg_l)           View      ower_msg_l;
    @BindView(R.id.ower_phone)           View      ower_phone;        // 车主电话按钮
    @BindView(R.id.ower_phone_line)      View      ower_phone_line;       // 车主电话按钮的竖线
    @BindView(R.id.ower_msg_line)        View      ower_msg_line;        // 车主消息按钮的竖线

    @BindView(R.id.car_limitMileage)     TextView  car_limitMileage;         // 车辆里程
    @BindView(R.id.car_sweptVolum)       TextView  car_sweptVolum;           // 车辆的排量：1.4T
    @BindView(R.id.car_name)             TextView  car_name;                 // 车辆的品牌型号：2018款 新速腾
    @BindView(R.id.car_name_layout)      LinearLayout car_name_layout;
    @BindView(R.id.car_plateNum)         TextView  car_plateNum;             // 车辆的牌照号
    @BindView(R.id.take_car_long)        TextView  take_car_long;            // 取车时长
    @BindView(R.id.ower_name)            TextView  ower_name;      // 车主名字
    @BindView(R.id.ower_msg_unread)      TextView  ower_msg_unread;     // 车主的未读信息

    /**
     * Hosting activity, used as the context for image loads, text measuring and starting screens,
     * and as the source of mAutoHttpService for the phone dialog.
     */
    private BuyProgress4Activity  mAct;
    /**
     * Last parser passed to setData. The click handlers read this field when they are clicked, not
     * when they are attached, so a later setData call changes what handlers already on the views
     * will open.
     */
    private OrderDetailsOfRentParser data;

    @BindView(R.id.yx_frame_view)        FrameLayout yx_frame_view;
    @BindView(R.id.real_addr_widget_ll)  View real_addr_widget_ll;
    @BindView(R.id.realGetCarAddr_ll)    View realGetCarAddr_ll;
    @BindView(R.id.realGetCarContent)    TextView realGetCarContent;

    /**
     * Binding must run here, before any setData call, because every fill step writes to the bound
     * view fields.
     */
    public BuyPart4TimeAddr(BuyProgress4Activity mAct, View rootView){
        this.mAct = mAct;
        ButterKnife.bind(this,rootView);
    }

    public void setData(OrderDetailsOfRentParser data){
        // Stored first because each of the four fill steps reads this.data rather than taking the
        // parser as an argument.
        this.data = data;
        setOwerInfo();
        setCarInfo();
        setTimeInfo();
        setAddrInfo();
    }

    /**
     * When the owner block has no data, the whole layout is hidden and none of the owner click
     * handlers are attached.
     */
    private void setOwerInfo() {
        if(!data.mOwnerInfoVo.isHaveData){
            ower_info_layout.setVisibility(View.GONE);
        }else{
            ower_info_layout.setVisibility(View.VISIBLE);
            if(StringUtil.isNotEmpty(this.data.mOwnerInfoVo.ownerHonorific)) {
                ower_name.setText(this.data.mOwnerInfoVo.ownerHonorific);
            }
            else{
                ower_name.setText("");
            }
            // Builds the report page URL from the owner member number and order number, with a
            // renter-order source and a null third argument, then opens it in the web view screen.
            jubaoIcon.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    String url = GlobalUrlConfig.getInstance().getReportUrl(
                            GlobalUrlConfig.emReportSource.rs_renter_order,
                            data.mOwnerInfoVo.ownerMemNo, null,
                            data.mTransTimeInfoVo.orderNo);
                    BannerViewTencentActivity.startThisAct(mAct, new stH5Para(url, false));
            }});

            // The phone button and its divider line are shown only when the number view object
            // allows calling. The dialog receives that view object, the order number and a true
            // flag.
            if(data.mHuaweiNumberViewVo.isCanUsePhone()){
                ower_phone.setVisibility(View.VISIBLE);
                ower_phone_line.setVisibility(View.VISIBLE);
                ower_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new VirtruePhoneDialog(mAct,mAct.mAutoHttpService).show(data.mHuaweiNumberViewVo,data.mTransTimeInfoVo.orderNo,true);
                    }
                });
            }else{
                ower_phone.setVisibility(View.GONE);
                ower_phone_line.setVisibility(View.GONE);
            }

            // The message entry and its divider appear only when the owner has a member number,
            // because the chat screen is opened with that number and the car number.
            if (StringUtil.isNotEmpty(this.data.mOwnerInfoVo.memNo)) {
                ower_msg_l.setVisibility(View.VISIBLE);
                ower_msg_line.setVisibility(View.VISIBLE);
                ower_msg_l.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatActivity.startThisAct(mAct, data.mOwnerInfoVo.memNo, data.mCarInfoVo.carNo,true);
                    }
                });
            } else {
                ower_msg_line.setVisibility(View.GONE);
                ower_msg_l.setVisibility(View.GONE);
            }

            // The default profile drawable serves as both the placeholder and the error image, so
            // a missing portrait still shows an avatar.
            GlideUtils.loadImg(mAct,ower_photo,this.data.mOwnerInfoVo.ownerPortrait,R.drawable.profile_user_img,R.drawable.profile_user_img);
            // An empty count is passed on as null. refreshUnread treats null, empty and "0" alike
            // and hides the badge.
            if(StringUtil.isNotEmpty(this.data.mOwnerInfoVo.unreadmsgCount)){
                refreshUnread(this.data.mOwnerInfoVo.unreadmsgCount);
            }else{
                refreshUnread(null);
            }
            owner_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no member info URL the click does nothing.
                    if(StringUtil.isNotEmpty(data.mOwnerInfoVo.memInfoUrl)) {
                        stH5Para stPara = new stH5Para("", data.mOwnerInfoVo.memInfoUrl, false);
                        BannerViewTencentActivity.startThisAct(mAct, stPara);
                    }

                }
            });
        }
    }

    /**
     * Sizes and fills the unread badge from a count given as a string, so its length, not its
     * numeric value, picks the layout.
     */
    private void refreshUnread(String unreadCount) {
        try {
            if(!StringUtil.isNotEmpty(unreadCount)||"0".equals(unreadCount)){
                ower_msg_unread.setVisibility(View.GONE);
                return;
            }
            ower_msg_unread.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) ower_msg_unread.getLayoutParams();
            // One digit gets a fixed 14dp height and width and the circle background. Two or more
            // get an 18dp width and the oval. More than two, for example "150", is replaced by the
            // time_more string.
            if(unreadCount.length()>1){
                rp.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(),18f);
                ower_msg_unread.setLayoutParams(rp);
                ower_msg_unread.setBackgroundResource(R.drawable.red_round_ovel);
                if(unreadCount.length()>2){
                    unreadCount = GalnelioApplication.getAppContext().getResources().getString(R.string.time_more);
                }
            }else{
                rp.height = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(),14f);
                rp.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(),14f);
                ower_msg_unread.setLayoutParams(rp);
                ower_msg_unread.setBackgroundResource(R.drawable.red_round_circle);
            }
            ower_msg_unread.setText(unreadCount);
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
    }

    private void setCarInfo() {
        // A non-empty toast takes precedence over opening details. With no toast and
        // isShowCarDetail false, a click only writes the log entry.
        car_info_layout.setOnClickListener(new OnMultiClickListener() {
            @Override public void onMultiClick(View v) {
                AtLog.w(17,618,null);

                if(StringUtil.isNotEmpty(data.mCarInfoVo.toast)){
                    ToastUtil.show(data.mCarInfoVo.toast);
                }else{
                    if(data.mCarInfoVo.isShowCarDetail) {
                        stCarInfoActBundle.Builder bundle = new stCarInfoActBundle.Builder(
                                "EX005", data.mCarInfoVo.carNo);
                        bundle.setCarAddrIndex(data.mCarInfoVo.carAddrIndex);
                        bundle.setCarImageUrlAndPos(car_info_layout,data.mCarInfoVo.picPath);

                        NewCarInfoActivity.startThisAct(mAct, bundle);
                        GrowingIOUtil.gioShareLog("订单","历史订单车辆");
                    }
                }
            }
        });

        // The image container gets 1dp margins on every side when a tag image is shown, and zero
        // margins otherwise.
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) imgLayout.getLayoutParams();
        int img_w,img_h;
        // The tag is shown only when it exists, has a URL and has positive width and height, since
        // those sizes drive the view size below.
        if(data.mCarInfoVo.carTag != null && StringUtil.isNotEmpty(data.mCarInfoVo.carTag.imageUrl) && data.mCarInfoVo.carTag.width > 0 && data.mCarInfoVo.carTag.height > 0){
            car_tag_img.setVisibility(View.VISIBLE);
            yx_frame_view.setVisibility(View.VISIBLE);
            rp.setMargins(CommonUtils.Dp2Px(GalnelioApplication.getAppContext(),1),
                    CommonUtils.Dp2Px(GalnelioApplication.getAppContext(),1),
                    CommonUtils.Dp2Px(GalnelioApplication.getAppContext(),1),
                    CommonUtils.Dp2Px(GalnelioApplication.getAppContext(),1));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) car_tag_img.getLayoutParams();
            img_w = data.mCarInfoVo.carTag.width;
            img_h = data.mCarInfoVo.carTag.height;
            // The size is halved with integer division, converted from dp to px and scaled by 0.8.
            // For example, width 121 becomes 60dp, which is 180px at density 3, and 0.8 of that
            // gives 144px.
            layoutParams.width = (int) (CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), img_w / 2) * 0.8);
            layoutParams.height = (int) (CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), img_h / 2) * 0.8);
            car_tag_img.setLayoutParams(layoutParams);

            // The URL is passed through checkImgUrl before loading, and this loader variant takes
            // no error image.
            GlideUtils.loadImgNoErr(GalnelioApplication.getAppContext(), car_tag_img, AtzucheReleaseSwitch.checkImgUrl(data.mCarInfoVo.carTag.imageUrl));
        }else{
            yx_frame_view.setVisibility(View.GONE);
            rp.setMargins(0,0,0,0);
            car_tag_img.setVisibility(View.GONE);
        }

        // An empty picture path is replaced by an explicit null before it reaches the loader.
        if (StringUtil.isNotEmpty(data.mCarInfoVo.picPath)) {
            GlideUtils.loadImg(GalnelioApplication.getAppContext(), car_photo, data.mCarInfoVo.picPath);
        } else {
            GlideUtils.loadImg(GalnelioApplication.getAppContext(), car_photo, null);
        }


        // The brand text gets a fixed width so that it and the displacement text fit in the name
        // row. Both are measured at 17 units, and 17dp is kept free on the right.
        String brandInfo = data.mCarInfoVo.brandInfo;
        float brand_width = CommonUtils.getTextViewWidth(mAct,brandInfo,17f);
        String sweptVolum = "";
        int sweptVolum_width = 0;
        int brand_width_end = 0;
        if(StringUtil.isNotEmpty(data.mCarInfoVo.sweptVolum)){
            // Padded with a space on each side before measuring, so the measured width includes
            // that spacing.
            sweptVolum = " "+data.mCarInfoVo.sweptVolum+" ";
            sweptVolum_width = (int)CommonUtils.getTextViewWidth(mAct,sweptVolum,17f);
            car_sweptVolum.setText(sweptVolum);
        }else{
            car_sweptVolum.setText("");
        }
        int right_width = CommonUtils.Dp2Px(mAct,17f);
        // The row width comes from the last measure pass. Before the row has been measured this
        // reads 0, and the cap below becomes negative.
        int car_name_layout_width = car_name_layout.getMeasuredWidth();
        // Example: a 300px row, a 60px displacement text and 51px reserved at density 3 give a cap
        // of 189px. A 250px brand text is then clamped to 189px, while a 150px brand keeps 150px.
        brand_width_end =  car_name_layout_width - sweptVolum_width - right_width;
        LinearLayout.LayoutParams brand_rp = (LinearLayout.LayoutParams)car_name.getLayoutParams();
        if(brand_width>=brand_width_end)
            brand_width = brand_width_end;
        brand_rp.width = (int)brand_width;
        car_name.setLayoutParams(brand_rp);
        car_name.setText(brandInfo);

        // The gearbox icon is hidden for an empty value or "0". "手动" or "1" selects gbox_sd_icon,
        // and any other value, such as "2", selects gbox_zd_icon.
        if(StringUtil.isEmpty(data.mCarInfoVo.gbType) || data.mCarInfoVo.gbType.equals("0")){
            gbox_type.setVisibility(View.GONE);
        }else if(data.mCarInfoVo.gbType.equals("手动") || data.mCarInfoVo.gbType.equals("1")){
            gbox_type.setVisibility(View.VISIBLE);
            gbox_type.setImageResource(R.drawable.gbox_sd_icon);
        }else{
            gbox_type.setVisibility(View.VISIBLE);
            gbox_type.setImageResource(R.drawable.gbox_zd_icon);
        }
        setTextViewValue(car_plateNum,data.mCarInfoVo.plateNum);
        // 车辆里程+ 每日价格 一起显示
        setTextViewValue(car_limitMileage, data.mCarInfoVo.limitMileage + "  " + data.mCarInfoVo.dayLimitPrice);
    }

    private void setTimeInfo() {
        // Both time texts go through the same formatter with a false flag. The duration below is
        // computed from the raw texts, not from these formatted strings.
        String take_time_format = DateUtils.getDateyyyyMMddHHmmss3(data.mGetReturnTimeAddrVo.getCarTimeText,false);
        String back_time_format = DateUtils.getDateyyyyMMddHHmmss3(data.mGetReturnTimeAddrVo.returnCarTimeText,false);

        setTextViewValue(get_car_time,take_time_format);
        setTextViewValue(back_car_time,back_time_format);

        String rangeDay = DateUtils.formatRentDuration(data.mGetReturnTimeAddrVo.getCarTimeText , data.mGetReturnTimeAddrVo.returnCarTimeText);

        take_car_long.setText(rangeDay);

        // Pickup and return use the same helper, each with its own mode icon URL, tip URL and
        // fallback text.
        showTimeTextOrImage(get_car_time_icon_layout,get_car_time_icon, data.mGetReturnTimeAddrVo.getCarModeUrl,
                get_car_time_icon_more, data.mGetReturnTimeAddrVo.getCarModeTipUrl,
                get_car_time_remind, data.mGetReturnTimeAddrVo.getCarModeText);
        showTimeTextOrImage(back_car_time_icon_layout,back_car_time_icon, data.mGetReturnTimeAddrVo.returnCarModeUrl,
                back_car_time_icon_more, data.mGetReturnTimeAddrVo.returnCarModeTipUrl,
                back_car_time_remind, data.mGetReturnTimeAddrVo.returnCarModeText);
    }

    private void setAddrInfo() {
        // Each side shows its service text and address, and tapping the address opens a map at
        // that side's service latitude and longitude, labelled with the address text.
        setTextViewValue(get_car_addr_srv_val, data.mGetReturnTimeAddrVo.getCarText);
        setTextViewValue(get_car_addr_content, data.mGetReturnTimeAddrVo.getCarAddressText);
        get_car_addr_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BasicMap.startThisAct(mAct, data.mGetReturnTimeAddrVo.srvGetLat, data.mGetReturnTimeAddrVo.srvGetLon, data.mGetReturnTimeAddrVo.getCarAddressText);
        }});
        setTextViewValue(back_car_addr_srv_val, data.mGetReturnTimeAddrVo.returnCarText);
        setTextViewValue(back_car_addr_content, data.mGetReturnTimeAddrVo.returnCarAddressText);      // 还车地址
        back_car_addr_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BasicMap.startThisAct(mAct, data.mGetReturnTimeAddrVo.srvReturnLat, data.mGetReturnTimeAddrVo.srvReturnLon, data.mGetReturnTimeAddrVo.returnCarAddressText);
        }});

        // The actual pickup address row appears only when that text is non-empty.
        if (StringUtil.isNotEmpty(this.data.mGetReturnTimeAddrVo.realPickUpAddressTxt)) {
            realGetCarContent.setText(this.data.mGetReturnTimeAddrVo.realPickUpAddressTxt);
            real_addr_widget_ll.setVisibility(View.VISIBLE);
        }else{
            real_addr_widget_ll.setVisibility(View.GONE);
        }
    }

    /**
     * An empty value hides the view without clearing its old text, so the stale text returns if
     * something else later makes the view visible.
     */
    private void setTextViewValue(TextView textView, String value){
        if(StringUtil.isNotEmpty(value)){
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.GONE);
        }
    }

    // 有图标地址时显示图标（可点击查看提示），否则显示文字
    private void showTimeTextOrImage(View linearLayout,ImageView time_icon, final String gps_url,ImageView moreIcon, final String tips, TextView time_remind, final String remind_text){
        // The tips listener is set only when a tip URL exists. Otherwise it is cleared, so a
        // handler from an earlier setData call cannot linger.
        if(StringUtil.isNotEmpty(gps_url)){
            time_remind.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(mAct,time_icon,gps_url);
            if(StringUtil.isNotEmpty(tips)){
                moreIcon.setVisibility(View.VISIBLE);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BannerViewTencentActivity.startThisAct(mAct,new stH5Para(tips));
                }});
            }else{
                moreIcon.setVisibility(View.GONE);
                linearLayout.setOnClickListener(null);
            }
        }else{
            linearLayout.setVisibility(View.GONE);
            // The text view is first made visible, but setTextViewValue hides it again when the
            // fallback text is empty, so neither the icon nor the text shows.
            time_remind.setVisibility(View.VISIBLE);
            setTextViewValue(time_remind,remind_text);
        }
    }
}
