/*
 * Shows an invite pop-up icon pinned to the side of the car detail page and slides it partly out
 * of view or back in with a combined move and fade. setData loads the image through Glide, and
 * only when it arrives sizes the icon, wires the tap and close handlers and makes the layout
 * visible. Until then showPopAnim and hidePopAnim do nothing, because both require the layout to
 * be visible. isShowAllStatus tracks whether the icon is fully shown, doAniming blocks a new
 * animation while one runs, and checkKeepTime sets a minimum gap between changes.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.stH5Para;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 详情页侧入邀请引导
 */
public class V591SidePopAnimView {

    @BindView(R.id.popIconLayout)
    RelativeLayout popIconLayout;
    @BindView(R.id.popIcon)
    ImageView     popIcon;
    @BindView(R.id.popIconClose)
    View          popIconClose;

    private NewCarInfoActivity                        mActivity;
    private NewReadcarInfoToRenterParser.carDetailInvitePopVo carDetailInvitePopVo;

    /**
     * Static, so tapping close on one instance also keeps the icon hidden for any later setData
     * call on any instance.
     */
    static   boolean isShowSidePopAnim = true;

    private final int MIN_KEEP_TIME = 500;

    // 记录上一次显示 & 动画的时间 ， 用于动画切换时控制适应显示最短时间
    private long lastAnimTime = 0;

    /**
     * Set when an animation starts and cleared in its end listener, so show and hide requests made
     * mid-animation are dropped.
     */
    private boolean doAniming = false;

    /**
     * Starts true, so the first effective call must be hidePopAnim; showPopAnim returns early
     * while the icon is already shown.
     */
    private boolean isShowAllStatus = true;

    public V591SidePopAnimView(NewCarInfoActivity activity, View view)
    {
        mActivity = activity;
        ButterKnife.bind(this,view);
        // Stays hidden until the image has loaded, which in turn keeps both animation methods
        // inactive.
        popIconLayout.setVisibility(View.GONE);
    }

    public void setData(NewReadcarInfoToRenterParser.carDetailInvitePopVo pops)
    {
        // With no pop data, or after the user closed it, the layout is kept hidden and nothing is
        // loaded.
        if (isShowSidePopAnim && pops.isHavePop()) {
            carDetailInvitePopVo = pops;



            Glide.with(mActivity)
                    .load(AtzucheReleaseSwitch.checkImgUrl(carDetailInvitePopVo.imageUrl))
                    .into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource,
                                            Transition<? super Drawable> transition) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popIcon.getLayoutParams();
                    // Sizes are cast straight to int pixels and taken from the pop data, not from
                    // the loaded drawable.
                    layoutParams.width = (int) carDetailInvitePopVo.width;
                    layoutParams.height = (int) carDetailInvitePopVo.height;
                    popIcon.setLayoutParams(layoutParams);

                    popIcon.setImageDrawable(resource);
                    popIcon.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // Tapping while fully shown opens goUrl; tapping while slid aside only
                            // brings the icon back.
                            if (isShowAllStatus) {
                                BannerViewTencentActivity.startThisAct(mActivity,
                                        new stH5Para(carDetailInvitePopVo.goUrl));
                            }else
                                {
                                showPopAnim();
                            }
                        }
                    });

                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) popIconClose.getLayoutParams();
                    // Places the close button relative to the distance the icon slides when
                    // hidden, minus 37dp.
                    layoutParams1.rightMargin = (int) (carDetailInvitePopVo.widthForHide
                            - CommonUtils.Dp2Px(mActivity, 37f ));
                    popIconClose.setLayoutParams(layoutParams1);
                    popIconClose.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            isShowSidePopAnim = false;
                            popIconLayout.setVisibility(View.GONE);
                        }
                    });

                    popIconLayout.setVisibility(View.VISIBLE);
                    // Resets the status to match the new visible, unshifted layout.
                    isShowAllStatus = true;
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    popIcon.setImageDrawable(placeholder);
                }
            });


        } else {
            popIconLayout.setVisibility(View.GONE);
        }

    }

    public synchronized void showPopAnim()
    {
        // A call while already shown only refreshes the timestamp and returns.
        if(checkKeepTime(true))
        {
            return;
        }

        if(!doAniming && !isShowAllStatus
                && (popIconLayout.getVisibility() == View.VISIBLE)
        )
        {
            doAniming = true;
            isShowAllStatus = true;

            // Slides from the hidden offset back to zero while fading from the hidden alpha to
            // fully opaque, both over 400ms.
            ObjectAnimator translateAnim = ObjectAnimator.ofFloat(popIconLayout, "translationX", carDetailInvitePopVo.widthForHide, 0);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(popIconLayout, "alpha", carDetailInvitePopVo.transparencyForHide, 1.0f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(translateAnim, alphaAnim);
            set.setDuration(400);
            set.start();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation){
                    super.onAnimationEnd(animation);
                    doAniming = false;
                }
            });

        }
    }

    public synchronized void hidePopAnim()
    {
        if(checkKeepTime(false))
        {
            return;
        }

        if(!doAniming && isShowAllStatus &&(popIconLayout.getVisibility() == View.VISIBLE))
        {
            isShowAllStatus = false;
            doAniming = true;

            // Mirror of showPopAnim: slides out to widthForHide and fades to transparencyForHide.
            ObjectAnimator translateAnim = ObjectAnimator.ofFloat(popIconLayout, "translationX", 0, carDetailInvitePopVo.widthForHide);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(popIconLayout, "alpha", 1.0f, carDetailInvitePopVo.transparencyForHide);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(translateAnim, alphaAnim);
            set.setDuration(400);
            set.start();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation){
                    super.onAnimationEnd(animation);
                    doAniming = false;
                }
            });
        }
    }

    /**
     * 校验 是否达到动画最小时间要求
     * @param status true , show ; false hidden
     * @return true，手势不需要继续处理动画
     */
    private boolean checkKeepTime(boolean status)
    {
        // A repeated request for the current state counts as recent activity. For example, a
        // redundant show at 0ms blocks a hide at 300ms, but a hide at 600ms proceeds.
        if(isShowAllStatus == status)
        {
            lastAnimTime = System.currentTimeMillis();
            return true;
        }
        else
        {
            // lastAnimTime changes only on redundant requests, so the 500ms gap runs from the last
            // such request, not from the last animation.
            if(System.currentTimeMillis() - lastAnimTime < MIN_KEEP_TIME)
            {
                return true;
            }
        }
        return false;
    }

}
