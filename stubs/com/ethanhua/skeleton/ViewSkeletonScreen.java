package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for Skeleton's ViewSkeletonScreen: puts the placeholder layout in the view's place in
 * its parent, shimmering if asked, and puts the view back on hide().
 */
public class ViewSkeletonScreen implements SkeletonScreen {
    private final View mActualView;
    private final Builder mBuilder;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mBuilder = builder;
        mActualView = builder.mView;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) mActualView.getParent();
        if (parent == null || mSkeletonView != null) {
            return;
        }
        View skeleton = LayoutInflater.from(mActualView.getContext()).inflate(mBuilder.mLayoutRes, parent, false);
        if (mBuilder.mShimmer) {
            // The shimmer always lasts 1000, the library's default duration, and this stub's
            // builder has no duration() to change it.
            ViewGroup shimmer = new ShimmerLayout(mActualView.getContext(),
                    ContextCompat.getColor(mActualView.getContext(), mBuilder.mColorRes), mBuilder.mAngle, 1000);
            shimmer.addView(skeleton);
            skeleton = shimmer;
        }
        int index = parent.indexOfChild(mActualView);
        ViewGroup.LayoutParams params = mActualView.getLayoutParams();
        parent.removeView(mActualView);
        parent.addView(skeleton, index, params);
        mSkeletonView = skeleton;
    }

    @Override
    public void hide() {
        if (mSkeletonView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mSkeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(mSkeletonView);
            parent.removeView(mSkeletonView);
            parent.addView(mActualView, index, mSkeletonView.getLayoutParams());
        }
        mSkeletonView = null;
    }

    public static class Builder {
        private final View mView;
        private int mLayoutRes;
        private boolean mShimmer = true;
        private int mAngle = 20;
        private int mColorRes = android.R.color.white;

        public Builder(View view) {
            mView = view;
        }

        public Builder load(int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        public Builder angle(int angle) {
            mAngle = angle;
            return this;
        }

        public Builder color(int colorRes) {
            mColorRes = colorRes;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
