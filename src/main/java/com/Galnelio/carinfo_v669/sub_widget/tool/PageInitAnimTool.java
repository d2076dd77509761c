/*
 * Plays the entry animation of the car detail page. The car image is resized to the screen width
 * and a fixed height, loaded from the bundle's URL and shown. The image and the menu layout then
 * slide up together while the image grows.
 */
package com.Galnelio.carinfo_v669.sub_widget.tool;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.widget.MyLog;

public class PageInitAnimTool {
    public static void startAnimation(Context mContext, stCarInfoActBundle.Parser parse,
                                      View layoutMenuFactory, final ImageView carImage, AnimatorListenerAdapter listenerAdapter) {
        // The cast requires carImage to sit in a RelativeLayout, and any other layout params type
        // throws ClassCastException.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) carImage.getLayoutParams();

        params.width = CommonUtils.getScreenWidth(mContext);
        params.height = CommonUtils.Dp2Px(mContext, 257);

        carImage.setLayoutParams(params);

        MyLog.i("carInfo", "carInfo, params.leftMargin2 = " + params.leftMargin);
        MyLog.i("carInfo", "carInfo, params.topMargin = " + params.topMargin);

        GlideUtils.loadImg(mContext, carImage, parse.getCarImageUrl());
        carImage.setVisibility(View.VISIBLE);

        // 动画的集合
        ObjectAnimator itemY = ObjectAnimator.ofFloat(carImage, "translationY",
                parse.getItemY() / 2, 0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(carImage, "scaleX", 0.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(carImage, "scaleY", 0.8f, 1f);
        ObjectAnimator itemY2 = ObjectAnimator.ofFloat(layoutMenuFactory, "translationY",
                parse.getItemY() / 2, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(itemY, scaleX, scaleY, itemY2);
        set.setDuration(400); //持续
        set.setInterpolator(new DecelerateInterpolator());
        // The caller's listener is attached before start, so it receives the start and end events
        // of the whole set.
        set.addListener(listenerAdapter);
        set.start();
    }
}
