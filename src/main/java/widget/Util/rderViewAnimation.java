/*
 * Slides a view in a LinearLayout open or shut by animating its bottom margin between zero and
 * minus its height, while keeping an optional ScrollView in step with the change. The direction is
 * taken at construction from the current margin. Every running frame sets the interpolated margin
 * and, if a ScrollView was given, posts a scroll by the margin change since the previous frame.
 * When ischeck is set, the image view shows one arrow during the run and another after a collapse.
 */
package widget.Util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.Galnelio.auto.R;

public class rderViewAnimation extends Animation {
    private View mAnimationView = null;
    private LinearLayout.LayoutParams mViewLayoutParams = null;
    // 动画开始时高度
    private int mStart = 0;
    // 动画结束时高度
    private int mEnd = 0;

    private boolean ischeck;
    private int tradeType;
    private ImageView imgView;
    private ScrollView scrollView;

    public rderViewAnimation(View view, int duration) {
        animationSettings(view, duration);
    }

    public rderViewAnimation(View view, ImageView mIamgeView, boolean ischeck, int tradeType, ScrollView scrollView) {
        animationSettings(view, 200);
        this.imgView = mIamgeView;
        this.ischeck = ischeck;
        this.tradeType = tradeType;
        this.scrollView = scrollView;
    }

    private void animationSettings(View view, int duration) {
        setDuration(duration);
        mAnimationView = view;
        mViewLayoutParams = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        // 获取mAnimationView的当前bottomMargin
        int current = mViewLayoutParams.bottomMargin;
        // 这里来判断view当前的状态来设定动画开始时候的高度和结束时候的高度
        mStart = current;
        // A zero margin means open, so the animation collapses to minus the laid-out height; any
        // other margin expands back to zero.
        mEnd = current == 0 ? (0 - view.getHeight()) : 0;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // 当动画结束时重写设置高度为mEnd
        if (interpolatedTime < 1.0f) {
            // Read before overwriting, so the change for this frame can be computed below.
            int previous = mViewLayoutParams.bottomMargin;
            mViewLayoutParams.bottomMargin = mStart
                    + (int) ((mEnd - mStart) * interpolatedTime);
            mAnimationView.requestLayout();
            mAnimationView.setVisibility(View.VISIBLE);

            // imgView must be non-null whenever ischeck is true, since it is used here without a
            // check.
            if (ischeck) {
                imgView.setImageResource(R.drawable.flow_more);
            }

            if (scrollView != null) {
                // This posts one scroll per running frame, so it runs after the layout requested
                // above. Each scroll moves vertically by this frame's change of the bottom margin.
                final int delta = mViewLayoutParams.bottomMargin - previous;
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {

                        scrollView.scrollBy(0, delta);
                    }
                });
            }
        } else {
            mViewLayoutParams.bottomMargin = mEnd;
            mAnimationView.requestLayout();

            // Only a collapse hides the view and restores the second image when the animation
            // finishes; an expansion leaves the view visible.
            if (mEnd != 0) {
                if (ischeck) {
                    imgView.setImageResource(R.drawable.arrow2);
                }
                mAnimationView.setVisibility(View.GONE);

            }

        }
    }

}
