/*
 * Sets a collect or uncollect icon and bounces the ImageView twice when the state changes. A
 * shared static flag lets only one bounce run at a time across every caller and every view. Calls
 * that arrive while a bounce is running are dropped, and the flag is reset when the sequence ends,
 * before the optional callback runs.
 */
package com.Galnelio.framework.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.Galnelio.auto.R;

public class CollectViewAnim {

    public static void initCollect(Activity activity, ImageView ivCollect, boolean isCollect){
        if (isCollect){
            ivCollect.setImageResource(R.drawable.collect);
        }else{
            ivCollect.setImageResource(R.drawable.uncollect);
        }
    }

    private static boolean isAnimOver = true;
    public static void collect(Activity activity, final ImageView ivCollect, IAnimatorCallback callback){
        l_doCollect(activity,ivCollect,true , callback);
    }

    public static void uncollect(Activity activity, final ImageView ivCollect, IAnimatorCallback callback){
        l_doCollect(activity,ivCollect,false , callback);
    }

    /**
     * 收藏或取消收藏动画
     * 防 操作太快 导致 获得的 y 值不正确 加机锁
     */
    private synchronized static void l_doCollect(Activity activity, final ImageView ivCollect, boolean isCollect, final IAnimatorCallback callback){
        // A call made during a bounce is ignored, icon change included, because getY would read a
        // mid-bounce position and the new bounce would settle away from the resting place.
        if (isAnimOver==false){
            return;
        }

        isAnimOver=false;
        if (isCollect){
            ivCollect.setImageResource(R.drawable.collect);
        }else{
            ivCollect.setImageResource(R.drawable.uncollect);
        }

        // Targets are 2/3 and 1/3 of the height above the start, using integer division. For a 90
        // px view at y=300 the path is 300, 240, 300, 270, 300 over 200+200+200+100 = 700 ms.
        float ivOrigY = ivCollect.getY();
        float ivTagY1 = ivOrigY - (2*ivCollect.getHeight())/3;
        float ivTagY2 = ivOrigY -  ivCollect.getHeight()/3;

        int duration02 = 200;
        ValueAnimator anim1 = ObjectAnimator.ofFloat(ivCollect , "y", ivOrigY , ivTagY1);
        anim1.setDuration(duration02);
        anim1.setInterpolator(new LinearInterpolator());


        ValueAnimator anim2 = ObjectAnimator.ofFloat(ivCollect , "y", ivTagY1 , ivOrigY);
        anim2.setDuration(duration02);
        anim2.setInterpolator(new DecelerateInterpolator());

        ValueAnimator anim3 = ObjectAnimator.ofFloat(ivCollect , "y", ivOrigY , ivTagY2);
        anim3.setDuration(duration02);
        anim3.setInterpolator(new LinearInterpolator());



        ValueAnimator anim4 = ObjectAnimator.ofFloat(ivCollect , "y", ivTagY2 , ivOrigY);
        anim4.setDuration(duration02/2);
        anim4.setInterpolator(new LinearInterpolator());


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(anim1);
        animatorSet.play(anim2).after(anim1);
        animatorSet.play(anim3).after(anim2);
        animatorSet.play(anim4).after(anim3);


        animatorSet.start();
        // Added after start, which still works because the end is reported only once the 700 ms
        // sequence finishes. Clearing the flag here lets the next call run.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimOver = true;
                if (null!=callback){
                    callback.onAnimationEnd();
                }

            }
        });
    }

    public interface IAnimatorCallback {
        public void onAnimationEnd();
    }
}
