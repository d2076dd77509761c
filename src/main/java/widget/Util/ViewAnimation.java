/*
 * Toggles a view in a LinearLayout open or shut by animating its bottom margin between zero and
 * minus its current height, and optionally flips an arrow image to match. The direction is chosen
 * at construction from the current margin. applyTransformation then sets the interpolated margin
 * on each frame, showing the view and the up arrow while running, and hiding the view with the
 * down arrow only after a collapse.
 */
package widget.Util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Galnelio.auto.R;

public class ViewAnimation extends Animation {
    private View mAnimationView = null;
    private LinearLayout.LayoutParams mViewLayoutParams = null;
    private int mStart = 0;
    private int mEnd = 0;
    private ImageView bootImageView;

    public ViewAnimation(View view, int duration) {
        animationSettings(view, duration);
    }

    public ViewAnimation(View view, ImageView bootImageView) {
        animationSettings(view, 200);
        this.bootImageView = bootImageView;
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
        // Uses getHeight, so the view must already be laid out; a height of zero makes mEnd zero
        // and the margin never changes.
        mEnd = current == 0 ? (0 - view.getHeight()) : 0;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            mViewLayoutParams.bottomMargin = mStart
                    + (int) ((mEnd - mStart) * interpolatedTime);
            mAnimationView.requestLayout();
            mAnimationView.setVisibility(View.VISIBLE);
            // The arrow points up while the animation runs in either direction; it turns down only
            // when a collapse finishes, so after an expansion it stays up.
            if (bootImageView != null) {
                bootImageView.setImageResource(R.drawable.arrow_up_gray);
            }
        } else {
            mViewLayoutParams.bottomMargin = mEnd;
            mAnimationView.requestLayout();
            if (mEnd != 0) {
                mAnimationView.setVisibility(View.GONE);
                if (bootImageView != null) {
                    bootImageView.setImageResource(R.drawable.arrow_down_gray);
                }
            }
        }
    }

}
