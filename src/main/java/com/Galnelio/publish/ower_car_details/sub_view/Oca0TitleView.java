/*
 * Drives the title bar of the owner car details screen, which has a transparent style and a white
 * style that share one status bar view. The constructor binds views inside the given content view,
 * starts in white mode, and wires both styles' buttons to the same actions: close, share through
 * the activity, or open the online service page in a web view. init and the two switch methods
 * toggle which style is visible. setData fills the white bar's title and an optional
 * special-setting banner from the parsed car details.
 */
package com.Galnelio.publish.ower_car_details.sub_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.stH5Para;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.publish.ower_car_details.parse.OwerCarDetailsParser;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class Oca0TitleView {

    @BindView(R.id.statusBarView)//状态栏
            View statusBarView;

    @BindView(R.id.mode_transparent)//灰色透明标题栏
            View mode_transparent;
    @BindView(R.id.left_button_a)//左边按钮
            View left_button_a;
    @BindView(R.id.right_button_a1_icon)//右边按钮1
            ImageView right_button_a1_icon;
    @BindView(R.id.right_button_a2_icon)//右边按钮2
            ImageView right_button_a2_icon;


    @BindView(R.id.mode_white)//白色标题栏
            View mode_white;
    @BindView(R.id.left_button_b)//左边按钮
            View left_button_b;
    @BindView(R.id.title_b)//标题
            TextView title_b;
    @BindView(R.id.right_button_b1_icon)//右边按钮1
            ImageView right_button_b1_icon;
    @BindView(R.id.right_button_b2_icon)//右边按钮2
            ImageView right_button_b2_icon;

    @BindView(R.id.mode_white_sub_line)//标题栏下面的分割线
            View mode_white_sub_line;


    @BindView(R.id.car_special_setting_layout)//车辆特殊设置
            View car_special_setting_layout;

    @BindView(R.id.car_special_setting_title)//车辆特殊设置标题
            TextView car_special_setting_title;

    private OwnerCarInfoActivity mAct;


    public Oca0TitleView(OwnerCarInfoActivity mAct, View contentView) {
        this.mAct = mAct;
        ButterKnife.bind(this, contentView);

        // The constructor leaves white mode visible; init or swithTransparentMode must be called
        // to show the transparent bar.
        mode_transparent.setVisibility(View.GONE);
        mode_white.setVisibility(View.VISIBLE);

        // Each action is wired on both bars, so it works in whichever mode is showing.
        left_button_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAct.finish();
            }
        });
        left_button_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAct.finish();
            }
        });

        right_button_a1_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAct.jumpToShare();
            }
        });


        right_button_b1_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAct.jumpToShare();
            }
        });

        // The second right icon on either bar opens the online service page, with the URL looked
        // up from GlobalUrlConfig at click time.
        right_button_a2_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllH5UrlDefine.toWebViewAct(mAct, "在线客服",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ONLINE_SERVICE_LOGIN_URL),true);
            }
        });
        right_button_b2_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllH5UrlDefine.toWebViewAct(mAct, "在线客服",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ONLINE_SERVICE_LOGIN_URL),true);
            }
        });

        // The empty listener makes the white bar clickable, so taps on it are consumed instead of
        // reaching views underneath.
        mode_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Unlike swithTransparentMode, this leaves the status bar background unchanged.
     */
    public void init() {
        mode_transparent.setVisibility(View.VISIBLE);
        mode_white.setVisibility(View.GONE);
    }

    /**
     * The status bar colour follows the mode: transparent here, white in swithWhiteMode.
     */
    public void swithTransparentMode() {
        statusBarView.setBackgroundResource(R.color.transparent);
        mode_transparent.setVisibility(View.VISIBLE);
        mode_white.setVisibility(View.GONE);
    }

    public void swithWhiteMode() {
        statusBarView.setBackgroundResource(R.color.white);
        mode_transparent.setVisibility(View.GONE);
        mode_white.setVisibility(View.VISIBLE);

    }


    public void setData(OwerCarDetailsParser data) {
        // A non-empty description shows the banner and hides the divider line; otherwise the
        // divider shows and the banner hides, so exactly one of them is visible.
        if (StringUtil.isNotEmpty(data.mSpecialSettingBo.specialSettingDesc)) {

            car_special_setting_title.setText(data.mSpecialSettingBo.specialSettingDesc);
            car_special_setting_layout.setVisibility(View.VISIBLE);
            mode_white_sub_line.setVisibility(View.GONE);

            // The listener is set again on each call and reads carNo, the description and the URL
            // from the data passed to that call.
            car_special_setting_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> param = new HashMap<>();
                    param.put("carNo", data.mCarBaseInfoBo.carNo);
                    param.put("tx", data.mSpecialSettingBo.specialSettingDesc);
                    // Logs the car number and banner text, then opens the banner URL with an empty
                    // title.
                    AtLog.w(32, 486, param);

                    stH5Para mStH5Para = new stH5Para("", data.mSpecialSettingBo.specialSettingUrl, true);
                    BannerViewTencentActivity.startThisAct(mAct, mStH5Para);
                }
            });

        } else {
            mode_white_sub_line.setVisibility(View.VISIBLE);
            car_special_setting_layout.setVisibility(View.GONE);
        }


        // The title is brand, type, then engine size or " 电动车", then gearbox; for example brand
        // "X", type "Y", capacity "1.5", unit "L" and gearbox "2" give "X Y 1.5L 自动挡".
        String title_txt = data.mCarBaseInfoBo.brandTxt + " " + data.mCarBaseInfoBo.typeTxt;

        // An empty capacity, "0" or "0.0" counts as no engine and appends " 电动车" instead.
        if (StringUtil.isNotEmpty(data.mCarBaseInfoBo.cylinderCapacity) && !data.mCarBaseInfoBo.cylinderCapacity.equals("0") && !data.mCarBaseInfoBo.cylinderCapacity.equals("0.0")) {
            title_txt += " " + data.mCarBaseInfoBo.cylinderCapacity + data.mCarBaseInfoBo.ccUnit;
        } else {
            title_txt += " 电动车";
        }
        // Only gearbox "1" (manual) and "2" (automatic) add text; any other value adds nothing.
        if (StringUtil.isNotEmpty(data.mCarBaseInfoBo.gearboxType) && data.mCarBaseInfoBo.gearboxType.equals("1")) {
            title_txt += " 手动挡";
        } else if (StringUtil.isNotEmpty(data.mCarBaseInfoBo.gearboxType) && data.mCarBaseInfoBo.gearboxType.equals("2")) {
            title_txt += " 自动挡";
        }

        title_b.setText(title_txt);
    }
}
