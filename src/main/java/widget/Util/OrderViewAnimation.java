/*
 * Animates a view in a LinearLayout open or shut by sliding its bottom margin between zero and
 * minus its measured height. The direction is fixed at construction from the current margin. Each
 * frame of applyTransformation writes the interpolated margin into the same layout params object
 * and requests layout. The four-argument constructor also sets an arrow image by ischeck and uses
 * a 100 ms duration.
 */
package widget.Util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Galnelio.auto.R;

public class OrderViewAnimation extends Animation {
    private View mAnimationView = null;
    private LinearLayout.LayoutParams mViewLayoutParams = null;
    // 动画开始时高度
    private int mStart = 0;
    // 动画结束时高度
    private int mEnd = 0;

    private boolean ischeck;
    private int tradeType;

    public OrderViewAnimation(View view, int duration) {
        animationSettings(view, duration);
    }

    public OrderViewAnimation(View view, ImageView mIamgeView, boolean ischeck, int tradeType) {
        animationSettings(view, 100);
        this.ischeck = ischeck;
        this.tradeType = tradeType;

        if (mIamgeView != null) {
            if (ischeck) {
                mIamgeView.setImageResource(R.drawable.flow_more);
            } else {
                mIamgeView.setImageResource(R.drawable.arrow2);
            }
        }

    }

    private void animationSettings(View view, int duration) {
        setDuration(duration);
        mAnimationView = view;
        // The cast requires the view's layout params to be LinearLayout params.
        mViewLayoutParams = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        // 获取mAnimationView的当前bottomMargin
        int current = mViewLayoutParams.bottomMargin;
        // 这里来判断view当前的状态来设定动画开始时候的高度和结束时候的高度
        mStart = current;
        // A zero margin means open, so the animation collapses: a measured height of 120 gives
        // mEnd -120, while a margin of -120 gives mEnd 0 and expands.
        mEnd = current == 0 ? (0 - view.getMeasuredHeight()) : 0;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // 当动画结束时重写设置高度为mEnd
        if (interpolatedTime < 1.0f) {
            // With a start of 0 and an end of -120, time 0.5 yields a margin of -60.
            mViewLayoutParams.bottomMargin = mStart
                    + (int) ((mEnd - mStart) * interpolatedTime);
            mAnimationView.requestLayout();
            mAnimationView.setVisibility(View.VISIBLE);
        } else {
            mViewLayoutParams.bottomMargin = mEnd;
            mAnimationView.requestLayout();
            // Only a collapsing run hides the view at the end; an expanding run leaves it visible
            // from the earlier frames.
            if (mEnd != 0) {
                mAnimationView.setVisibility(View.GONE);

            }

        }
        mAnimationView.invalidate();
    }

}
