package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for MagicIndicator's FragmentContainerHelper: when a page is selected without a pager
 * swipe, it selects it on the indicator and animates the indicator's scroll from the last page to
 * the new one.
 */
public class FragmentContainerHelper {
    private final MagicIndicator mMagicIndicator;
    private int mLastIndex;
    private int mDuration = 150;
    private Interpolator mInterpolator;
    private ValueAnimator mAnimator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void handlePageSelected(int selectedIndex) {
        if (mLastIndex == selectedIndex) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mMagicIndicator.onPageSelected(selectedIndex);
        mMagicIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        // A newer selection during a running animation starts from the last selected index here;
        // MagicIndicator's helper starts from the value the running animation had reached.
        mAnimator = ValueAnimator.ofFloat(mLastIndex, selectedIndex);
        mAnimator.setDuration(mDuration);
        if (mInterpolator != null) {
            mAnimator.setInterpolator(mInterpolator);
        }
        mAnimator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            int position = (int) Math.floor(value);
            mMagicIndicator.onPageScrolled(position, value - position, 0);
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mMagicIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            }
        });
        mLastIndex = selectedIndex;
        mAnimator.start();
    }
}
