/*
 * Runs three endless decorative animations on the login screen's logo images, each going out and
 * back with REVERSE repeat. The left logo rises 15 px while fading in. The top logo fades in,
 * tilts 7 degrees anticlockwise and drops 20 px. The right logo tilts 6 degrees clockwise and
 * rises 20 px. The constructor binds the views and starts all three, and onDestroy ends any that
 * are running and drops the animator references.
 */
package com.Galnelio.regist;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;

public class LogInAnimation {

    /**
     * One pass in ms; with REVERSE repeat, a full out-and-back cycle takes 5000 ms.
     */
    private final long AnimationDuration = 2500;
    private Context context;

    public LogInAnimation(Context context, View view) {
        this.context = context;
        // Binding must come first, because the animators target the three ImageViews that
        // ButterKnife fills in from the given view.
        ButterKnife.bind(this, view);
        leftLogoAnimation();
        topLogoAnimation();
        rightLogoAnimation();
    }

    @BindView(R.id.login_top_logo)
    ImageView login_top_logo;

    @BindView(R.id.login_right_logo)
    ImageView login_right_logo;

    @BindView(R.id.login_left_logo)
    ImageView login_left_logo;

    private ValueAnimator topOba;
    private ValueAnimator leftOba;
    private ValueAnimator rightOba;

    /**
     * 左边图片动画
     */
    private void leftLogoAnimation() {
        PropertyValuesHolder propertyValuesHolderleltY = PropertyValuesHolder.ofFloat("translationY", 0, -15);
        PropertyValuesHolder deoha = PropertyValuesHolder.ofFloat("alpha", 0.4f, 1f);
        leftOba = ObjectAnimator.ofPropertyValuesHolder(login_left_logo, propertyValuesHolderleltY, deoha);
        leftOba.setDuration(AnimationDuration);
        // With INFINITE repeat the animator keeps running until onEnd stops it.
        leftOba.setRepeatCount(ValueAnimator.INFINITE);
        leftOba.setRepeatMode(ValueAnimator.REVERSE);
        leftOba.start();
    }

    /**
     * 顶部图片动画
     */
    private void topLogoAnimation() {

        PropertyValuesHolder deoha = PropertyValuesHolder.ofFloat("alpha", 0.4f, 1f);
        PropertyValuesHolder pro = PropertyValuesHolder.ofFloat("rotation", 0, -7);
        PropertyValuesHolder propertyValuesHolderTopY = PropertyValuesHolder.ofFloat("translationY", 0, 20);

        topOba = ObjectAnimator.ofPropertyValuesHolder(login_top_logo, deoha, pro, propertyValuesHolderTopY);
        topOba.setDuration(AnimationDuration);
        topOba.setRepeatCount(ValueAnimator.INFINITE);
        topOba.setRepeatMode(ValueAnimator.REVERSE);
        topOba.start();


    }

    /**
     * 右边图片动画
     */
    private void rightLogoAnimation() {
        PropertyValuesHolder pro = PropertyValuesHolder.ofFloat("rotation", 0, 6);
        PropertyValuesHolder propertyValuesHolderRightY = PropertyValuesHolder.ofFloat("translationY", 0, -20);

        rightOba = ObjectAnimator.ofPropertyValuesHolder(login_right_logo, pro, propertyValuesHolderRightY);
        rightOba.setDuration(AnimationDuration);
        rightOba.setRepeatCount(ValueAnimator.INFINITE);
        rightOba.setRepeatMode(ValueAnimator.REVERSE);
        rightOba.start();

    }


    /**
     * 动画结束
     */
    private void onEnd() {

        // The null and running checks skip animators that were already cleared or stopped.
        if (leftOba != null && leftOba.isRunning()) {
            leftOba.end();
        }
        if (topOba != null && topOba.isRunning()) {
            topOba.end();
        }
        if (rightOba != null && rightOba.isRunning()) {
            rightOba.end();
        }
    }

    public void onDestroy() {
        onEnd();

        // Nulling the fields makes a second onDestroy do nothing.
        rightOba = null;
        topOba = null;
        leftOba = null;
    }
}
