/*
 * Shows a loading indicator of three small dots in a row, each bouncing up and back in an endless
 * one-second loop, with start delays staggered by 250 ms so the bounce travels left to right. Dot
 * colour depends on whether the stored user is in renter mode, and the user mode seen at build
 * time is kept. setVisibility starts the animation when the view is shown and stops it when
 * hidden, and a start after the stored mode has changed rebuilds the dots first.
 */
package com.Galnelio.framework.http.load_anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;

public class HttpAnimView extends LinearLayout {

    ImageView                  leftPoint        =null;
    ImageView centerPoint;
    ImageView rightPoint;
    ObjectAnimator leftAnimator = null;
    ObjectAnimator centerAnimator = null;
    ObjectAnimator rightAnimator = null;
    /**
     * True while the three animators run; it guards against starting a second set.
     */
    boolean                    isStartAnimation;
    /**
     * User mode captured by the last init, compared in startAnimator to detect a switch.
     */
    int                      mCurrentUserMode;

    public HttpAnimView(Context context) {
        super(context);
        init(context);
    }

    public HttpAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HttpAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HttpAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);

    }


    private void init(final Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(ContextCompat.getColor(context, R.color.rootView_white));
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        int point_resource = R.drawable.blue_circle;
        if (AppMMkvData.getUserMMKV().isRenterMode()) {
            point_resource = R.drawable.green_circle;
        }
        mCurrentUserMode = AppMMkvData.getUserMMKV().getUserMode();
        leftPoint = new ImageView(context);
        leftPoint.setImageResource(point_resource);
        centerPoint = new ImageView(context);
        centerPoint.setImageResource(point_resource);
        rightPoint = new ImageView(context);
        rightPoint.setImageResource(point_resource);
        // One params object is shared by all three dots, so each is 7 dp square with a 10 dp gap
        // on its right.
        LayoutParams view_Params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        view_Params.width = CommonUtils.Dp2Px(context, 7);
        view_Params.height = CommonUtils.Dp2Px(context, 7);
        view_Params.rightMargin = CommonUtils.Dp2Px(context, 10);
        leftPoint.setLayoutParams(view_Params);
        centerPoint.setLayoutParams(view_Params);
        rightPoint.setLayoutParams(view_Params);
        addView(leftPoint);
        addView(centerPoint);
        addView(rightPoint);
        setMinimumHeight(CommonUtils.Dp2Px(context, 90));
        // init also runs again from startAnimator after a mode change, so this starts the rebuilt
        // dots when visible.
        if(getVisibility() == VISIBLE){
            startAnimator();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(getVisibility() == VISIBLE){
            startAnimator();
        }else{
            stopAnimator();
        }
    }

    public synchronized void startAnimator(){
        boolean userModeEquals = AppMMkvData.getUserMMKV().getUserMode() == mCurrentUserMode;
        if(isStartAnimation && userModeEquals){
            return;
        }
        // After a mode change the old dots are stopped and replaced. If the view is visible, init
        // updates mCurrentUserMode and calls back into startAnimator, which now sees equal modes
        // and starts the new animators, so the flag check below returns to avoid starting them
        // twice.
        if(!userModeEquals){
            stopAnimator();
            removeAllViews();
            init(getContext());
            if(isStartAnimation){
                return;
            }
        }
        isStartAnimation = true;
        leftAnimator = satrtAnimation(leftPoint,0);
        centerAnimator = satrtAnimation(centerPoint,250);

        rightAnimator = satrtAnimation(rightPoint,500);
    }

    public synchronized int stopAnimator(){
        if(leftAnimator != null){
            // end moves each animator to its final value, translation 0, leaving the dots at rest.
            leftAnimator.end();
        }
        if(centerAnimator != null){
            centerAnimator.end();
        }
        if(rightAnimator != null){
            rightAnimator.end();
        }
        isStartAnimation = false;
        // Always returns 0.
        return 0;
    }

    private ObjectAnimator satrtAnimation(View view,long startTime){

        // Moves the view up 20 pixels and back within each 1000 ms cycle, after startTime
        // milliseconds of delay.
        ObjectAnimator  objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0.0f,-20.0f,0.0f);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE );// 动画无限次播放
        objectAnimator.setRepeatMode(ValueAnimator.RESTART );// 动画循环模式
        objectAnimator.setStartDelay(startTime);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
        return objectAnimator;
    }
}
