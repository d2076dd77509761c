/*
 * Pull-to-refresh header for SmartRefreshLayout that draws three 7dp dots in a row and bounces
 * them during a refresh. The first onMoving call starts one endlessly repeating up-and-down
 * animator per dot, staggered by 250 ms, and isStartAnimation keeps later calls from starting
 * more. onFinish ends the three animators, and the flag stays set until onStateChanged sees the
 * move from RefreshFinish to None, so the next pull starts the bounce again. The header moves with
 * the content (Translate) and ignores colors and horizontal drag.
 */
package com.Galnelio.main_v60.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ThreePointClassicsHeader extends LinearLayout implements RefreshHeader {
    ImageView  leftPoint = null;
    ImageView  centerPoint = null;
    ImageView rightPoint = null;

    ObjectAnimator leftAnimator = null;
    ObjectAnimator centerAnimator = null;
    ObjectAnimator rightAnimator = null;

    public ThreePointClassicsHeader(Context context) {
        super(context);
        initPoint(context);
    }

    public ThreePointClassicsHeader(Context context,AttributeSet attrs) {
        super(context,attrs);
        initPoint(context);
    }

    private void initPoint(Context context) {
        // Full width and at least 90dp high, with the dots centered in a transparent row.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);


        leftPoint = new ImageView(context);
        centerPoint= new ImageView(context);
        rightPoint= new ImageView(context);

        leftPoint.setImageResource(R.drawable.green_circle);
        centerPoint.setImageResource(R.drawable.green_circle);
        rightPoint.setImageResource(R.drawable.green_circle);

        // All three dots share one LayoutParams instance: 7dp square with a 10dp right margin
        // each, so the right dot also carries trailing space.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width= CommonUtils.Dp2Px(context,7);
        layoutParams.height= CommonUtils.Dp2Px(context,7);


        layoutParams.rightMargin=CommonUtils.Dp2Px(context,10);

        leftPoint.setLayoutParams(layoutParams);
        centerPoint.setLayoutParams(layoutParams);
        rightPoint.setLayoutParams(layoutParams);

        addView(leftPoint);
        addView(centerPoint);
        addView(rightPoint);

        setMinimumHeight(CommonUtils.Dp2Px(context,90));
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    /**
     * onMoving is called many times during a drag. This flag starts the animators only once per
     * refresh, and the return to the idle state after a finished refresh resets it.
     */
    boolean isStartAnimation ;
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isStartAnimation){
            return;
        }
        // Delays of 0, 250 and 500 ms within a 1000 ms cycle put the dots a quarter and a half
        // cycle out of phase, so they rise one after another.
        leftAnimator = satrtAnimation(leftPoint,0);
        centerAnimator =satrtAnimation(centerPoint,250);
        rightAnimator = satrtAnimation(rightPoint,500);

        isStartAnimation= true ;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (leftAnimator!=null){
            leftAnimator.end();
        }

        if (centerAnimator!=null){
            centerAnimator.end();
        }

        if (rightAnimator!=null){
            rightAnimator.end();
        }

        // Kept true so that moves reported while the header closes after finishing do not restart
        // the bounce; onStateChanged clears it.
        isStartAnimation =true;
        return 0;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int fixedDelta) {

    }

    /**
     * Moves the view 20 pixels up and back over 1000 ms, repeating forever after the given delay.
     * The caller keeps the returned animator so that onFinish can end it.
     */
    private ObjectAnimator satrtAnimation(View view,long startDelay){

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0,  -20, 0);

        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(1000);
        objectAnimator.start();

        return objectAnimator;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (oldState == RefreshState.RefreshFinish && newState == RefreshState.None) {
            isStartAnimation = false;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

}
