/*
 * Fills a car-detail block with the owner's avatar, name, message button and car description, plus
 * an optional invite banner. The hosting list calls createView once to inflate and bind the views.
 * It then calls setData to store the bean, car number and scene code. Finally onBindViewHolder
 * shows the block and runs setView, but only when a bean is present. setView reads the stored
 * fields and hands the banner to setBannerData, whose visibility is kept in OtherMMKV and switched
 * off for good by its close button.
 */
package com.Galnelio.carinfo_v669.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.OtherMMKV;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.activity.ChatActivity;
import com.Galnelio.widget.ExpandableTextView;

import java.util.HashMap;
import java.util.Map;

//车主说话 + inviteBanner
public class CarInfo3_chezhuSayBaseView extends ICarBaseView {
    //Inivite bar Banner
    @BindView(R.id.inviteBannerRootView)
    View inviteBannerRootView;
    @BindView(R.id.invitebannerImg)
    ImageView invitebannerImg;
    @BindView(R.id.cancelView)
    View cancelView;
    /* 车主说 */
    @BindView(R.id.ownerIcon)
    ImageView ownerIcon;
    @BindView(R.id.owner_name)
    TextView ownerName;
    @BindView(R.id.tv_leave_msg)
    View tv_leave_msg;
    @BindView(R.id.owner_speak_text)
    TextView ownerSpeakText;
    @BindView(R.id.owner_speak_text_gone)
    TextView ownerSpeakTextGone;
    @BindView(R.id.owner_Speak_Layout)
    RelativeLayout ownerSpeakLayout;

    /**
     * Null until createView runs; setView returns early while it is null.
     */
    private View mainView;
    private RentCarInfoOfBaseBean baseBean;
    private String sceneCode;
    private RentCarInfoActivity mRentCarInfoActivity;
    private String carNo;

    public CarInfo3_chezhuSayBaseView(RentCarInfoActivity mRentCarInfoActivity) {
        this.mRentCarInfoActivity = mRentCarInfoActivity;
    }

    @Override
    public CarItemViewHolder createView(Context ctx, ViewGroup parentView) {

        mainView = LayoutInflater.from(ctx).inflate(R.layout.rent_carinfo_chezhu_say_view, parentView, false);
        ButterKnife.bind(this, mainView);
        return new CarItemViewHolder(mainView, this);
    }

    /**
     * Only stores the values and draws nothing, so it must come before onBindViewHolder or the
     * block stays hidden.
     */
    public void setData(RentCarInfoOfBaseBean bean, String carNo, String sceneCode) {
        this.baseBean = bean;
        this.carNo = carNo;
        this.sceneCode = sceneCode;
    }

    @Override
    public void onBindViewHolder(int pos) {
        // A null bean hides the whole block, so content from an earlier bind is not left on
        // screen.
        if (baseBean != null) {
            setView();
            mainView.setVisibility(View.VISIBLE);
        } else {
            mainView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return mainView;
    }

    public void setView() {
        if (mainView == null) {
            return;
        }
        setBannerData(baseBean, carNo, sceneCode);

        // Listeners are attached again on every bind and read baseBean when tapped, so they follow
        // the latest setData; the avatar opens memInfoUrl only when it is non-empty.
        ownerIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View paramView) {
                if (baseBean != null && StringUtil.isNotEmpty(baseBean.memInfoUrl)) {
                    stH5Para mStH5Para = new stH5Para("", baseBean.memInfoUrl, false);
                    BannerViewTencentActivity.startThisAct(mRentCarInfoActivity, mStH5Para);
                }
            }
        });

        // The message button appears only when the bean carries a sender number, which is also the
        // chat target.
        if (StringUtil.isNotEmpty(baseBean.senderNo)) {
            tv_leave_msg.setVisibility(View.VISIBLE);
            tv_leave_msg.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Any exception from the login check or the launch is caught and only printed.
                    try {
                        // Not logged in opens the login screen. A logged-in user with the same IM
                        // number as the sender gets a "cannot chat with yourself" toast. Otherwise
                        // the chat opens and event 155 in group 4 is logged.
                        if (AppMMkvData.getUserMMKV().isLogin(mRentCarInfoActivity)) {
                            if (!AppMMkvData.getUserMMKV().getImNo().equals(baseBean.senderNo)) {
                                ChatActivity.startThisAct(mRentCarInfoActivity, baseBean.senderNo, carNo, false);
                                mRentCarInfoActivity.atSaveLog(4, 155, null);
                            } else {
                                ToastUtil.show("无法与自己聊天！");
                            }
                        } else {
                            LoginActivity.startThisAct(mRentCarInfoActivity, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            tv_leave_msg.setVisibility(View.GONE);
        }

        // An empty description hides the whole speech area; otherwise both text views and the text
        // go to toggleEllipsize with the value 4.
        if (StringUtil.isNotEmpty(baseBean.carDesc)) {
            ownerSpeakLayout.setVisibility(View.VISIBLE);
            ExpandableTextView.toggleEllipsize(ownerSpeakText, ownerSpeakTextGone, baseBean.carDesc, 4, null);
        } else {
            ownerSpeakLayout.setVisibility(View.GONE);
        }
        GlideUtils.loadImgToCircle(ownerIcon, baseBean.ownerPortrait);
        // A null name leaves whatever text the view already had.
        if (baseBean.ownerFirstName != null) {
            ownerName.setText(baseBean.ownerFirstName);
        }
    }

    //邀请好友banner/
    public void setBannerData(RentCarInfoOfBaseBean bean, final String carNo, final String sceneCode) {
        this.sceneCode = sceneCode;
        // The banner needs a positive width and height in the bean and a stored status that is
        // still true; failing either hides it.
        if (bean.mInviteBannerVo.height > 0 && bean.mInviteBannerVo.width > 0 && OtherMMKV.getInstance().getCarInfoInviteBannerStatus()) {
            inviteBannerRootView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) invitebannerImg.getLayoutParams();
            // Keeps the image's aspect ratio over the window width less 40dp, multiplying before
            // dividing to keep integer precision. For example, a 750x200 banner on a 1080px window
            // where 40dp is 120px gets 200*960/750 = 256px.
            layoutParams.height = bean.mInviteBannerVo.height * (CommonUtils.getWindowWidth(mRentCarInfoActivity) - CommonUtils.Dp2Px(mRentCarInfoActivity, 40.0F)) / bean.mInviteBannerVo.width;
            GlideUtils.loadImg(GalnelioApplication.getAppContext(), invitebannerImg, AtzucheReleaseSwitch.checkImgUrl(bean.mInviteBannerVo.imageUrl));
            // Both click handlers log this map, so it holds the car number and scene code of the
            // bind that attached them.
            final Map map = new HashMap<>();
            map.put("carNo", carNo);
            map.put("sceneCode", sceneCode);
            invitebannerImg.setOnClickListener(view -> {
                AtLog.w(4, 871, map);
                BannerViewTencentActivity.startThisAct(mRentCarInfoActivity, new stH5Para(bean.mInviteBannerVo.goUrl));
            });
            // Closing stores false, so the check above keeps the banner hidden on later binds too.
            cancelView.setOnClickListener(view -> {
                AtLog.w(4, 872, map);
                inviteBannerRootView.setVisibility(View.GONE);
                OtherMMKV.getInstance().setCarInfoInviteBannerStatus(false);
            });

        } else {
            inviteBannerRootView.setVisibility(View.GONE);
        }
    }

}
