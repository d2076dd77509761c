package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for Skeleton's RecyclerViewSkeletonScreen: gives the list an adapter of placeholder
 * rows (shimmering if asked; frozen stops the list from scrolling) and gives back the real adapter
 * on hide().
 */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private final Builder mBuilder;

    private RecyclerViewSkeletonScreen(Builder builder) {
        mBuilder = builder;
    }

    @Override
    public void show() {
        final Builder b = mBuilder;
        b.mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(b.mLayoutRes, parent, false);
                if (b.mShimmer) {
                    ShimmerLayout shimmer = new ShimmerLayout(parent.getContext(),
                            ContextCompat.getColor(parent.getContext(), b.mColorRes), b.mAngle, b.mDuration);
                    shimmer.setLayoutParams(row.getLayoutParams());
                    shimmer.addView(row);
                    row = shimmer;
                }
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return b.mCount;
            }
        });
        b.mRecyclerView.suppressLayout(b.mFrozen);
    }

    @Override
    public void hide() {
        mBuilder.mRecyclerView.setAdapter(mBuilder.mActualAdapter);
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter<?> mActualAdapter;
        /**
         * With no load() call the row layout stays 0, and inflating it fails; Skeleton itself
         * falls back to a default row layout of its own.
         */
        private int mLayoutRes;
        private boolean mShimmer = true;
        private int mAngle = 20;
        private int mColorRes = android.R.color.white;
        private boolean mFrozen = true;
        private int mDuration = 1000;
        private int mCount = 10;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            mActualAdapter = adapter;
            return this;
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

        public Builder frozen(boolean frozen) {
            mFrozen = frozen;
            return this;
        }

        public Builder duration(int duration) {
            mDuration = duration;
            return this;
        }

        public Builder count(int count) {
            mCount = count;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
