/*
 * Drives the profile header: avatar, background, name, the logged-out prompt with its new-user
 * coupon line, the owner level badge and the top-right long-rent Plus icon. The constructor binds
 * the views, sends taps on the photo area, the logged-out name and the user name to OnUPhotoClick,
 * and starts in the logged-out state. Callers then switch between setUnLoginStatus and
 * setLoginStatus. setLoginStatus hands the Account to two helpers, one for photos and names and
 * one for the badge and Plus icon, and those helpers decide together which of those two icons is
 * visible.
 */
package com.Galnelio.main_v60.renter.sub_widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.model.bean.Account;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * 用户头像和基础数据控件
 */
public class UserPhotoWidget {

    private Activity mActivity;
    private OnUPhotoClick mOnUPhotoClick;

    @BindView(R.id.user_photo_info_ll)
    RelativeLayout user_photo_info_ll;
    @BindView(R.id.user_photo_bkg)
    ImageView user_photo_bkg;
    @BindView(R.id.user_photo)
    ImageView user_photo;
    @BindView(R.id.user_photo_topImg)
    ImageView user_photo_topImg;

    @BindView(R.id.txt_user_name2)
    TextView txt_user_name2;
    /**
     * Found with findViewById instead of ButterKnife, so they may be null when the layout lacks
     * these ids; every use is null-checked. giftImage is found the same way.
     */
    TextView float_txt_name2;
    RoundImageView float_img_icon2;

    @BindView(R.id.not_login_ll)
    View not_login_ll;
    @BindView(R.id.not_login_name)
    TextView not_login_name;

    //右上角的长租Plus入口
    @BindView(R.id.longRentPlusView)
    ImageView longRentPlusView;

    @BindView(R.id.img_vip)
    ImageView vipLevelImg;


    //未登录时的新人红包提示
    @BindView(R.id.not_login_hongbao_ll)
    View not_login_hongbao_ll;
    @BindView(R.id.not_login_reminder)
    TextView not_login_reminder;


    /**
     * The three click handlers only forward the tapped view, so the callback tells the areas apart
     * by the view it receives.
     */
    public UserPhotoWidget(Activity a, View v, OnUPhotoClick onClick) {
        mActivity = a;
        mOnUPhotoClick = onClick;
        ButterKnife.bind(this, v);
        float_txt_name2 = v.findViewById(R.id.float_txt_name);
        float_img_icon2 = v.findViewById(R.id.float_img_icon);
        giftImage = v.findViewById(R.id.giftImage);

        this.user_photo_info_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mOnUPhotoClick.onClick(v);
            }
        });
        this.not_login_name.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mOnUPhotoClick.onClick(v);
            }
        });
        this.txt_user_name2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mOnUPhotoClick.onClick(v);
            }
        });

        // Starting with a null account hides the coupon line until a caller passes an Account with
        // newUserCouponAmt.
        setUnLoginStatus(null);
    }

    public interface OnUPhotoClick {
        public void onClick(View v);
    }


    ImageView giftImage;
    //点击逻辑
    private boolean isLoginAndJump() {
        // When the user is logged out, this opens the login screen and returns false, so a caller
        // can stop its own jump.
        if (!AppMMkvData.getUserMMKV().isLogin(mActivity)) {
            LoginActivity.startThisAct(mActivity);
            return false;
        }
        return true;
    }


    /**
     * The account is used only for the coupon amount, and null is allowed. It does not reset
     * giftImage, which only setLoginStatus touches.
     */
    public void setUnLoginStatus(Account account) {
        not_login_ll.setVisibility(View.VISIBLE);
        user_photo.setImageResource(R.drawable.ic_user_default);
        user_photo_bkg.setVisibility(View.GONE);
        user_photo_topImg.setVisibility(View.INVISIBLE);
        not_login_name.setText("未登录");
        not_login_name.setVisibility(View.VISIBLE);


        /* 未登录领取红包 */
        if (account != null && StringUtil.isNotEmpty(account.newUserCouponAmt)) {
            not_login_reminder.setText("新人注册领取" + account.newUserCouponAmt + "元租车福利！");
            not_login_hongbao_ll.setVisibility(View.VISIBLE);
        } else {
            not_login_hongbao_ll.setVisibility(View.GONE);
        }
        /* end */

        txt_user_name2.setVisibility(View.GONE);
        if (null != float_txt_name2) float_txt_name2.setText("未登录");

        longRentPlusView.setVisibility(View.GONE);
        vipLevelImg.setVisibility(View.GONE);
    }

    /**
     * The Account must not be null, because both helpers read its fields directly. Views that
     * setUnLoginStatus showed are hidden or replaced here, except not_login_name and the coupon
     * row, which sit inside not_login_ll and are hidden with it.
     */
    public void setLoginStatus(Account a) {
        not_login_ll.setVisibility(View.GONE);
        //用户的头像还有名字，背景等等
        l_setUserPhotos(a);
        //用户等级给的图片，还有右上角的图片
        l_setUserLevelImages(a);
        if (giftImage != null) {
            giftImage.setVisibility(View.GONE);
        }
    }


    /**
     * 用户的头像的各种资料
     */
    private void l_setUserPhotos(Account a) {
        // An empty nickname hides the main name but shows "未登录" in the floating name, so the two
        // can differ.
        if (StringUtil.isNotEmpty(a.nickName)) {
            txt_user_name2.setText(a.nickName);
            txt_user_name2.setVisibility(View.VISIBLE);
        } else {
            txt_user_name2.setVisibility(View.GONE);
        }
        if (null != float_txt_name2) {
            float_txt_name2.setText(StringUtil.isNotEmpty(a.nickName) ? a.nickName : "未登录");
        }

        /* 头像 */
        Glide.with(mActivity).load(AtzucheReleaseSwitch.checkImgUrl(a.portrait)).
                placeholder(R.drawable.ic_user_default).dontAnimate().into(user_photo);
        if (float_img_icon2 != null) {
            Glide.with(mActivity).load(AtzucheReleaseSwitch.checkImgUrl(a.portrait)).
                    placeholder(R.drawable.ic_user_default).dontAnimate().into(float_img_icon2);
        }

        //设置用户头像的图标
        if (StringUtil.isNotEmpty(a.bkGroundImgHeadUrl) && UserMMKV.getInstance().isRenterMode()) {
            // The load is queued with post and runs later on the view's UI queue, while visibility
            // changes at once. The Runnable captures the parameter a, which Java allows because a
            // is never reassigned.
            user_photo_topImg.post(new Runnable() {
                @Override
                public void run() {
                    GlideUtils.loadImgAsTransparentAndOriginal(mActivity, user_photo_topImg, a.bkGroundImgHeadUrl);
                }
            });
            user_photo_topImg.setVisibility(View.VISIBLE);
        } else {
            user_photo_topImg.setVisibility(View.INVISIBLE);
        }

        // The background has no mode check and is removed from the layout (GONE) when there is no
        // URL.
        if (StringUtil.isNotEmpty(a.bkGroundImgUrl)) {
            user_photo_bkg.post(new Runnable() {
                @Override
                public void run() {
                    GlideUtils.loadImgAsTransparentAndOriginal(mActivity, user_photo_bkg, a.bkGroundImgUrl);
                }
            });
            user_photo_bkg.setVisibility(View.VISIBLE);
        } else {
            user_photo_bkg.setVisibility(View.GONE);
        }

    }

    /**
     * 处理车主的等级图片，以及右上角的长租Plus图标
     *
     * 处理的规则：
     * 当车主模式 且 有车主等级时:
     * 车主等级显示
     * else
     * 隐藏车主等级显示
     *
     * 未显示车主等级且有长租Plus图标时：显示右上角的图标，否则隐藏
     */
    private void l_setUserLevelImages(Account a) {
        // The flag is true only when the owner badge is shown, and then the Plus icon is hidden.
        // So in renter mode, a Plus icon URL gives a hidden badge and a visible Plus icon.
        boolean show = false;
        if (UserMMKV.getInstance().isOwnerMode()) {
            //车主身份
            if (a.mOwnerLevel.isHaveData()) {
                // The click listener is set inside the posted Runnable, so the badge gets no new
                // listener until that Runnable has run, even though it is already visible.
                vipLevelImg.post(new Runnable() {
                    @Override
                    public void run() {
                        GlideUtils.loadImgAsTransparentAndOriginal(mActivity, vipLevelImg, a.mOwnerLevel.iconUrl);
                        vipLevelImg.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                BannerViewTencentActivity.startThisAct(mActivity, new stH5Para(a.mOwnerLevel.goUrl));
                            }
                        });
                    }
                });
                vipLevelImg.setVisibility(View.VISIBLE);
                show = true;
            } else {
                vipLevelImg.setVisibility(View.GONE);
            }
        } else {
            vipLevelImg.setVisibility(View.GONE);
        }

        if (!show) {
            if (StringUtil.isNotEmpty(a.longRentPlusViewPicVo_iconUrl)) {
                longRentPlusView.post(new Runnable() {
                    @Override
                    public void run() {
                        GlideUtils.loadImgAsTransparentAndOriginal(mActivity, longRentPlusView, a.longRentPlusViewPicVo_iconUrl);
                        longRentPlusView.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) { //长租Plus点击
                                // The first argument is an empty string and the third is false,
                                // unlike the one-argument stH5Para used for the badge.
                                stH5Para h5Para = new stH5Para("", a.longRentPlusViewPicVo_goUrl, false);
                                BannerViewTencentActivity.startThisAct(mActivity, h5Para);
                            }
                        });
                    }
                });
                longRentPlusView.setVisibility(View.VISIBLE);
            } else {
                longRentPlusView.setVisibility(View.GONE);
            }
        } else {
            longRentPlusView.setVisibility(View.GONE);
        }
    }

}
