/*
 * Shows a skeleton placeholder over a view or a RecyclerView while content loads, then removes it,
 * using the ethanhua Skeleton library. Every public method locks the instance. The isShowed flag
 * makes each show call work only once until hide clears it. anotherView, if given, is made visible
 * with the skeleton and hidden with it.
 */
package com.Galnelio.framework.skeleton;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.auto.R;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

public class SkeletonUtils {
    SkeletonScreen skeletonScreen;
    View anotherView;
    boolean isShowed = false;
    int shimmerColor = R.color.skeleton_light_anim_color;
    /**
     * Read only by show(View, int), so disableShimmer must be called before that show to take
     * effect.
     */
    private boolean mShimmer = true;
    public void disableShimmer(){
        mShimmer = false;
    }
    /**
     * anotherView becomes visible even when a skeleton is already up; in that case the inner show
     * does nothing.
     */
    public synchronized void show(View by, View anotherView, int layResId) {
        this.anotherView = anotherView;
        anotherView.setVisibility(View.VISIBLE);
        show(by, layResId);
    }

    public synchronized void show(View by, int layResId) {
        if (!isShowed) {
            isShowed = true;
            skeletonScreen = Skeleton.bind(by)
                    .load(layResId)
                    .shimmer(mShimmer)
                    .angle(20)
                    .color(shimmerColor)
                    .show();
        }
    }

    public synchronized void hide() {
        try{
            if (skeletonScreen != null && isShowed) {
                // The inner catch means anotherView is still hidden and isShowed is still reset
                // when the skeleton's own hide throws.
                try {
                    skeletonScreen.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (anotherView != null) {
                    anotherView.setVisibility(View.GONE);
                }
            }
            isShowed = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public synchronized boolean isNotShowed() {
        return !isShowed;
    }

    /**
     * Uses its own fixed shimmer, color, 1000 ms duration and ten placeholder items, rather than
     * mShimmer and shimmerColor.
     */
    public synchronized void showAsRecyclerView(RecyclerView by, RecyclerView.Adapter adapter, int layResId) {
        if (!isShowed) {
            isShowed = true;
            skeletonScreen = Skeleton.bind(by)
                    .adapter(adapter)
                    .shimmer(true)
                    .angle(20)
                    .color(R.color.skeleton_light_anim_color)
                    .frozen(true)
                    .duration(1000)
                    .count(10)
                    .load(layResId)
                    .show();
        }
    }

}
