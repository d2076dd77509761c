/*
 * Reports a touch as a short touch when the finger lifts, or the gesture is cancelled, within a
 * small distance of where it went down. Optional views are shown while the finger is down and
 * hidden when it lifts. downX, downY and mNotClick carry state across events: downX of -1 means no
 * start point is recorded, and mNotClick latches once a move goes past the threshold. onTouch
 * always returns false, so the view's own touch handling still runs.
 */
package com.Galnelio.framework.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.Galnelio.framework.common.CommonUtils;

/**
 * 识别短按（几乎无位移的触摸）并回调 OnShortTouchCb
 */
public class AtOnShortTouch implements View.OnTouchListener {
    public interface OnShortTouchCb {
        public void onShortTouch();
    }

    /**
     * Raw screen coordinates of the start point; downX is set to -1 after up or cancel so the next
     * move can become the start point.
     */
    float downX, downY;
    /**
     * Maximum allowed drift per axis, both taken from CommonUtils.Dp2Px(context, 1).
     */
    float mDefX, mDefY;
    OnShortTouchCb mOnShortTouchCb;
    View mClickV[];
    boolean mNotClick;

    public AtOnShortTouch(Context context, OnShortTouchCb onShortTouchCb) {
        // mClickV stays null with this constructor, so showClickV has nothing to toggle.
        float dimen2_5 = CommonUtils.Dp2Px(context, 1);
        mDefX = dimen2_5;
        mDefY = CommonUtils.Dp2Px(context, 1);

        mOnShortTouchCb = onShortTouchCb;
    }

    public AtOnShortTouch(Context context, View[] clickV, OnShortTouchCb onShortTouchCb) {
        float dimen2_5 = CommonUtils.Dp2Px(context, 1);
        mDefX = dimen2_5;
        mDefY = CommonUtils.Dp2Px(context, 1);

        mOnShortTouchCb = onShortTouchCb;
        mClickV = clickV;
    }

    private void showClickV(boolean is) {
        if (mClickV != null) {
            for (int i = 0; i < mClickV.length; i++) {
                // Each array element must be non-null, or this call throws.
                mClickV[i].setVisibility(is ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Compares the unmasked action, so the pointer down and up cases only match when the
        // action's pointer-index bits are zero.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                mNotClick = false;
                showClickV(true);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // 0.5f is added to the signed difference before the check. With a 3px threshold,
                // down at x 100 and up at 103 gives -2.5 and counts; up at 96.5 gives 4 and does
                // not.
                float vx = downX - event.getRawX() + 0.5f;
                float vy = downY - event.getRawY() + 0.5f;
                if (!mNotClick && Math.abs(vx) <= mDefX && Math.abs(vy) <= mDefY) {
                    // The callback must be non-null; both constructors store whatever they were
                    // given.
                    mOnShortTouchCb.onShortTouch();
                }
                mNotClick = false;
                downX = -1;
                showClickV(false);
                return false;
            case MotionEvent.ACTION_CANCEL:
                vx = downX - event.getRawX() + 0.5f;
                vy = downY - event.getRawY() + 0.5f;
                // Cancel uses a fixed 0.8px limit instead of the dp thresholds. A cancel at the
                // exact down point gives 0.5 and still fires the callback.
                if (!mNotClick && Math.abs(vx) <= 0.8f && Math.abs(vy) <= 0.8f) {
                    mOnShortTouchCb.onShortTouch();
                }
                mNotClick = false;
                downX = -1;
                showClickV(false);
                return false;
            case MotionEvent.ACTION_MOVE:
                // A move arriving without a recorded start becomes the start point and is not
                // judged.
                if (-1 == downX) {//尚未记录按下位置
                    downX = event.getRawX();
                    downY = event.getRawY();
                    mNotClick = false;
                    return false;
                }

                if (mNotClick) {
                    return false;
                }
                showClickV(true);

                vx = downX - event.getRawX() + 0.5f;
                vy = downY - event.getRawY() + 0.5f;

                // Once either axis goes past its threshold, later moves are skipped and the coming
                // up or cancel no longer fires the callback.
                if (Math.abs(vx) > mDefX || Math.abs(vy) > mDefY) {
                    mNotClick = true;
                }
                return false;
        }
        return false;
    }
}
