/*
 * Slides a view horizontally between a shown position at translationX 0 and a hidden offset of
 * maxWH minus minWH. The object keeps the last requested state, which both translationX overloads
 * read and update, so a request for the current state does nothing. init sets that starting state
 * and the range, and it should be called before animating because the range decides the hidden
 * offset.
 */
package com.Galnelio.framework.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * View左右显示隐藏动画
 */
public class ViewShowAndHideAnim{

    /**
     * 当前状态
     */
    public enum emAnimType{
        STATE_SHOW,
        STATE_HIDDEN,
    }
    /**
     * Defaults to shown, so the first toggle without init hides the view.
     */
    private emAnimType mLastAnimType = emAnimType.STATE_SHOW;
    private float minWH = 0;
    private float maxWH = 1000;

    public synchronized void init(emAnimType animType, float min, float max){
        mLastAnimType = animType;
        minWH = min;
        maxWH = max;
    }
    public void translationX(View view){
        // Toggling picks the state opposite to the last one and lets the two-argument overload
        // record it.
        emAnimType animType = (emAnimType.STATE_SHOW == mLastAnimType ? emAnimType.STATE_HIDDEN : emAnimType.STATE_SHOW);
        translationX(view, animType);
    }
    public synchronized void translationX(View view, emAnimType animType){
        // An early return stops a repeated request from restarting an animation that is already
        // running toward the same position.
        if(mLastAnimType == animType){
        	return;
        }
        mLastAnimType = animType;

        // Hidden offset is (min - max) * -1, which is max - min; for example, min 0 and max 1000
        // give a slide of 1000 px to the right, and showing always goes back to 0.
        float fStop = (animType == emAnimType.STATE_HIDDEN)? (minWH - maxWH) * -1.0F: 0.0F;
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX",fStop);

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(translationX);
        // The slide takes 300 ms and slows down toward its end.
        animationSet.setDuration(300);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.addListener(new AnimatorListenerAdapter(){

			@Override
			public void onAnimationEnd(Animator animation){
				super.onAnimationEnd(animation);
			}

			@Override
			public void onAnimationStart(Animator animation){
				super.onAnimationStart(animation);
			}
        });
        animationSet.start();
    }
}
