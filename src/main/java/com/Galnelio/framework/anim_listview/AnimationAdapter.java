/*
 * Passes every data call to the wrapped adapter and intercepts getView to animate each row whose
 * position is beyond the furthest one animated so far. Start times are spaced by
 * getAnimationDelayMillis through a running start timestamp, so a burst of rows fills in one after
 * another. Subclasses supply the delay, the duration and the animators.
 */
package com.Galnelio.framework.anim_listview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * Wraps a list adapter and animates each row the first time it is shown, with the animators of
 * getAnimators; rows that appear together start one delay apart. reset animates the rows again
 * from the top; closeAnim turns the animation off.
 */
public abstract class AnimationAdapter extends BaseAdapter {

    private final BaseAdapter mDecoratedAdapter;
    private AbsListView mAbsListView;
    /**
     * Highest position animated so far; -1 lets position 0 animate.
     */
    private int mLastAnimatedPosition = -1;
    /**
     * Planned start time for the next row; -1 means none planned yet.
     */
    private long mAnimationStartMillis = -1;
    private boolean mShouldAnimate = true;

    public AnimationAdapter(BaseAdapter baseAdapter) {
        mDecoratedAdapter = baseAdapter;
    }

    public void setAbsListView(AbsListView listView) {
        mAbsListView = listView;
    }

    public void reset() {
        mLastAnimatedPosition = -1;
        mAnimationStartMillis = -1;
        mShouldAnimate = true;
    }

    public void closeAnim() {
        mShouldAnimate = false;
    }

    protected abstract long getAnimationDelayMillis();

    protected abstract long getAnimationDurationMillis();

    public abstract Animator[] getAnimators(ViewGroup parent, View view);

    @Override
    public int getCount() {
        return mDecoratedAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDecoratedAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDecoratedAdapter.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return mDecoratedAdapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mDecoratedAdapter.getItemViewType(position);
    }

    @Override
    public boolean hasStableIds() {
        return mDecoratedAdapter.hasStableIds();
    }

    @Override
    public boolean isEnabled(int position) {
        return mDecoratedAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        // Observers go on both adapters, so changes announced by the wrapped adapter reach the
        // list directly.
        mDecoratedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        mDecoratedAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        // Only the wrapped adapter is notified; its observers include those registered through
        // this wrapper.
        mDecoratedAdapter.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mDecoratedAdapter.getView(position, convertView, parent);
        // Rows scrolled back into view, at or below the furthest position reached, are not
        // animated again until reset.
        if (mShouldAnimate && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            animateView(parent, view);
        }
        return view;
    }

    private void animateView(ViewGroup parent, View view) {
        long now = System.currentTimeMillis();
        // A planned start already past is moved up to now. With a 100 ms delay and three rows at
        // the same moment t, delays come out 0, 100 and 200 ms and the next start is t + 300; a
        // row after a long pause starts with no delay.
        if (mAnimationStartMillis < 0 || now > mAnimationStartMillis) {
            mAnimationStartMillis = now;
        }
        long delay = mAnimationStartMillis - now;
        mAnimationStartMillis += getAnimationDelayMillis();

        AnimatorSet set = new AnimatorSet();
        // Animators are built against the list from setAbsListView when one is set, otherwise
        // against the row's parent.
        set.playTogether(getAnimators(mAbsListView != null ? mAbsListView : parent, view));
        set.setStartDelay(delay);
        set.setDuration(getAnimationDurationMillis());
        set.start();
    }
}
