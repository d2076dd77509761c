/*
 * Drives the home page's full-width background banner. It loads the image named by the page data
 * and derives the banner's on-screen height from the image's aspect ratio. It scrolls that image
 * as the list scrolls, and plays the list's entry animation, which hands the drawable to the head
 * view. setData comes first: once the image is ready its callback has set mLastDrawable and
 * imageHeightPx. showAnim then slides the list in and passes mLastDrawable on. setTop_y and
 * resetTop1_y share coverHeightPx and use imageHeightPx as the scroll limit.
 */
package com.Galnelio.main_v60.renter.home_page2.adapter.sub_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.anim.TransitionDrawableAnim;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.main_v60.renter.home_page2.bean.HomePagerParserC;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

public class HpBackgroundImageView
{
    @BindView(R.id.banner_cover)
    View banner_cover;
    @BindView(R.id.iv_default_banner)
    ImageView iv_default_banner;

    /**
     * Set when an image loads and cleared at the end of showAnim, after it has been handed to the
     * head view.
     */
    private Drawable mLastDrawable;
    private Context mContext;

    /**
     * Fallback size, used until a drawable reports its intrinsic size.
     */
    private float imageWW = 750f;// 原始图片的宽、高，单位：像素
    private float imageHH = 576f;
    private int imageHeightPx = 0; // 上滑到头，banner图显示的高度
    private int coverHeightPx = 0; // 上滑过程中或到头后，banner图显示的高度
    private String lastImageUrl  = null;

    public HpBackgroundImageView(Context mContext, View rootView) {
        ButterKnife.bind(this, rootView);
        this.mContext = mContext;
    }

    public void setData(HomePagerParserC homePagerParserC, HpBkgImageActionCb mCb) {
        // An unchanged URL skips the load, so neither the image nor mCb is touched on a repeat
        // refresh.
        if (!StringUtil.compareTwoStr(lastImageUrl, homePagerParserC.backGroundImageUrl)) {
            lastImageUrl = homePagerParserC.backGroundImageUrl;
            GlideUtils.loadImgDrawable(mContext, lastImageUrl, R.drawable.default_banner, new GlideUtils.GlideUtilsCb() {
                @Override
                public void onResourceReady(boolean isOriginal, Drawable resource) {
                    mLastDrawable = resource;
                    iv_default_banner.setImageDrawable(mLastDrawable);
                    imageWW = resource.getIntrinsicWidth();
                    imageHH = resource.getIntrinsicHeight();
                    // 根据 图片按照宽度等比例缩放后的高度 计算初始全屏展示是的背景图的高度
                    imageHeightPx = (int)((imageHH / imageWW) * CommonUtils.getScreenWidth(mContext));
                    mCb.onActionEnd();
                }
            });
        }
    }

    public int getImageHeightPx() {
        return imageHeightPx;
    }

    public void showAnim(RecyclerView hpListView, HpAddrTimeHeadView hpAddrTimeHeadView, HpBkgImageActionCb mCb) {
        // 列表整体向上移动动画
        ObjectAnimator listMoveAnimator = ObjectAnimator.ofFloat(hpListView, "translationY",
                (int)(CommonUtils.getScreenHeight(mContext) * 0.8f), 0);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.play(listMoveAnimator);
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                hpListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The head view's image takes over the loaded drawable. The local reference is
                // then dropped, so a later showAnim without a new load passes null.
                TransitionDrawableAnim.show(hpAddrTimeHeadView.getHeadImageView(), null, mLastDrawable);
                mLastDrawable = null;
                // The local banner is hidden 600 ms after the list settles, but mCb fires at once
                // without waiting for that.
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        iv_default_banner.setVisibility(View.GONE);
                    }
                }, 600);
                mCb.onActionEnd();
            }
        });
        animatorSet.start();
    }

    public void setTop_y(int height) {
        // height is the list's top offset, negative when scrolled up. Example: height -200 gives
        // cy 200, which scrolls the banner 200 px if imageHeightPx is at least 200. A positive
        // height gives a negative cy and no scroll, though coverHeightPx still records it.
        int cy = 0 - height;
        coverHeightPx = cy;
        if (cy >= 0 && cy <= imageHeightPx) {
            iv_default_banner.setScrollY(coverHeightPx);
            MyLog.e("home", "shen5, setTop1_y() coverHeightPx = " + coverHeightPx);
        }
    }

    /**
     * Puts the banner image back at its unscrolled position.
     */
    public void resetTop1_y() {
        coverHeightPx = 0;
        iv_default_banner.setScrollY(coverHeightPx);
    }

    /**
     * Fired both after an image finishes loading and after the entry animation ends.
     */
    public interface HpBkgImageActionCb {
        void onActionEnd();
    }
}
