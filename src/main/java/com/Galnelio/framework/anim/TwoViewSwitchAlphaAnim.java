/*
 * Swaps two overlapping views over one second, fading one out linearly and the other in with
 * deceleration, then marks the faded view GONE.
 */
package com.Galnelio.framework.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class TwoViewSwitchAlphaAnim {

    public synchronized static void anim(final View viewHideTarget, final View viewShowTaget){
        // Resets both alphas and makes both views visible, so the fade always starts from one
        // fully shown view whatever an earlier switch left behind.
        viewHideTarget.setAlpha(1.0f);
        viewShowTaget.setAlpha(0.0f);
        viewHideTarget.setVisibility(View.VISIBLE);
        viewShowTaget.setVisibility(View.VISIBLE);

        int duration=1000;

        ValueAnimator anim1 = ObjectAnimator.ofFloat(viewHideTarget , "alpha", 1.0f , 0f);
        anim1.setDuration(duration);
        anim1.setInterpolator(new LinearInterpolator());


        ValueAnimator anim2 = ObjectAnimator.ofFloat(viewShowTaget , "alpha", 0.0f , 1.0f);
        anim2.setDuration(duration);
        anim2.setInterpolator(new DecelerateInterpolator());


        AnimatorSet animatorSet = new AnimatorSet();
        // Both fades run at once, so during that second both views are partly visible.
        animatorSet.playTogether(anim1 , anim2);


        animatorSet.start();
        // Set to GONE only after the fade, so the hidden view stops taking layout space without
        // cutting the fade short. synchronized covers only this setup; a second call during the
        // fade starts a new set alongside the first.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewHideTarget.setVisibility(View.GONE);
            }
        });
    }

    public interface IAnimatorCallback{
        void onAnimationEnd();
    }
}
