/*
 * Renders an optional invite banner on the car detail screen from the parser's inviteBannerVo. The
 * two-argument initData decides visibility, sizes the image to the window width, loads it and
 * wires the clicks. Tapping the image logs an event and opens goUrl in BannerViewTencentActivity.
 * The cancel view logs an event, hides the banner and stores a false status, so later calls to
 * initData keep it hidden. createView inflates the layout; the single-argument initData and the
 * other overrides do nothing.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.OtherMMKV;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.stH5Para;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆详情banner
 */
public class V643CarInfoInviteBanner extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {
    @BindView(R.id.inviteBannerRootView)
    View        inviteBannerRootView;
    @BindView(R.id.invitebannerImg)
    ImageView   invitebannerImg;
    @BindView(R.id.cancelView)
    View        cancelView;
    NewReadcarInfoToRenterParser.InviteBannerVo bannerVo;
    private View itemView;
    private String sceneCode;

    public V643CarInfoInviteBanner(NewCarInfoActivity context) {
        super(context);
    }

    @Override
    public View createView() {
        itemView = mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v643_carinfo_invite_banner_view, null, false);
        return itemView;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser newReadcarInfoToRenterParser) {

    }

    public void initData(NewReadcarInfoToRenterParser newReadcarInfoToRenterParser,String sceneCode) {
        bannerVo = newReadcarInfoToRenterParser.inviteBannerVo;
        this.sceneCode = sceneCode;
        // The banner shows only with positive dimensions and a stored status that is still true;
        // the width check also keeps the division below from dividing by zero.
        if (bannerVo.height > 0 && bannerVo.width > 0 && OtherMMKV.getInstance().getCarInfoInviteBannerStatus()) {
            inviteBannerRootView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) invitebannerImg.getLayoutParams();
            // Keeps the image's aspect ratio over the window width less 40 dp, and multiplying
            // before dividing keeps integer precision. For example, a banner 750 wide and 300
            // high, with getWindowWidth 1080 and Dp2Px 120, gives 300*960/750 = 384.
            layoutParams.height = bannerVo.height * (CommonUtils.getWindowWidth(mNewCarInfoActivity) - CommonUtils.Dp2Px(mNewCarInfoActivity, 40.0F)) / bannerVo.width;
            GlideUtils.loadImg(GalnelioApplication.getAppContext(), invitebannerImg, AtzucheReleaseSwitch.checkImgUrl(bannerVo.imageUrl));
            // The same carNo and sceneCode map is logged by both click listeners.
            Map<String, String> param = new HashMap<>();
            param.put("carNo", newReadcarInfoToRenterParser.mCarBaseInfo.carNo);
            param.put("sceneCode", sceneCode);
            invitebannerImg.setOnClickListener((view) -> {
                AtLog.w(4, 871, param);
                BannerViewTencentActivity.startThisAct(mNewCarInfoActivity, new stH5Para(bannerVo.goUrl));
            });
            cancelView.setOnClickListener((view) -> {
                AtLog.w(4, 872, param);
                inviteBannerRootView.setVisibility(View.GONE);
                OtherMMKV.getInstance().setCarInfoInviteBannerStatus(false);
            });
        }else {
            inviteBannerRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {

    }
}
