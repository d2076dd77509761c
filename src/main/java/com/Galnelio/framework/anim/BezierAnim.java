/*
 * Moves a view along a curve and fades views in or out. getAnim builds a ValueAnimator that is not
 * started: its evaluator computes a quadratic Bezier point for each fraction, and its update
 * listener copies that point to the view's x and y. The caller sets the duration and starts it.
 * The two visibility helpers use view AlphaAnimations and switch visibility when the fade starts
 * or ends.
 */
package com.Galnelio.framework.anim;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class BezierAnim {

    public static ValueAnimator getAnim(final View target , final PointF start , final PointF end, final PointF middle) {
        ValueAnimator valueAnimator = new ValueAnimator();
        PointF mp = new PointF(0,0);
        // The evaluator below ignores its start and end values, so this single placeholder point
        // only gives the animator an object to evaluate; the real path comes from start, middle
        // and end.
        valueAnimator.setObjectValues(mp);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                // setX and setY place the view directly, so start, middle and end must be given in
                // the coordinates of the view's parent.
                target.setX(p.x);
                target.setY(p.y);
            }
        });

        valueAnimator.setEvaluator(new TypeEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                PointF p = calculateBezierPointForQuadratic(fraction , start , middle , end);
                return p;
            }
        });
        return valueAnimator;
    }

    /**
     * 二阶贝塞尔曲线公式
     */
    private static PointF calculateBezierPointForQuadratic(float t, PointF s, PointF c1, PointF e) {
        PointF point = new PointF();
        point.x = (1-t)*(1-t)*s.x + 2*t*(1-t)*c1.x + t*t*e.x;
        point.y = s.y*(1-t)*(1-t) + 2*t*(1-t)*c1.y + t*t*e.y;
        return point;
    }


    /**
     * 三阶贝塞尔曲线公式
     */
    private PointF calculateBezierPointForCubic(float t, PointF s , PointF c1 , PointF c2 , PointF e){
        PointF point = new PointF();
        point.x = s.x*(1-t)*(1-t)*(1-t) +
                3*t*c1.x*(1-t)*(1-t) +
                3*t*t*c2.x*(1-t) + t*t*t*e.x;

        point.y = s.y*(1-t)*(1-t)*(1-t) +
                3*t*c1.y*(1-t) * (1-t) +
                3*t*t*c2.y*(1-t) + t*t*t*e.y;

        return point;
    }


    public static void setVisibilityWithAnim(final View view){
        AlphaAnimation alphaInAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaInAnimation.setDuration(300);
        alphaInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start so the view shows for the whole 300 ms fade up from
                // transparent.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        view.startAnimation(alphaInAnimation);
    }

    public static void setGoneWithAnim(final View view){
        AlphaAnimation alphaOutAnimation = new AlphaAnimation(1.0f,0.0f);
        alphaOutAnimation.setDuration(100);
        alphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only at the end, because a view Animation does not keep its final alpha;
                // without this the view would snap back to full opacity after the 100 ms fade.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(alphaOutAnimation);
    }

}
