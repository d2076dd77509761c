package com.Galnelio.framework.anim_listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Custom animation with the {@link com.nineoldandroids.animation} framework.
 * The UI is scaled from {@code mPara.mScaleFromX} / {@code mPara.mScaleFromY} and translated
 * from {@code mPara.mTranslationY} to its original values.
 * </p>
 * <p/>
 * In the {@link #getAnimators} method you'll see an example of how to construct
 * the animations with the java objects via {@link com.nineoldandroids.animation.ObjectAnimator}.
 * The method returns an array of {@link com.nineoldandroids.animation.Animator}.
 */
public class ScaleInAnimationAdapter extends AnimationAdapter {

    private At_AnimParameters mPara;

    /**
     * The parameters are kept by reference and read on every call, so later changes to them apply
     * to views animated afterwards.
     */
    public ScaleInAnimationAdapter(BaseAdapter baseAdapter, At_AnimParameters smAnimParams) {
        super(baseAdapter);
        mPara = smAnimParams;
    }

    @Override
    protected long getAnimationDelayMillis() {
        return mPara.mAnimDelayMillis;
    }

    @Override
    protected long getAnimationDurationMillis() {
        return mPara.mAnimDurationMillis;
    }

    @Override
    public Animator[] getAnimators(ViewGroup parent, View view) {

        List<ObjectAnimator> animators = new ArrayList<ObjectAnimator>();

        // Each property is animated only when its start differs from the resting value, so a scale
        // of 1.0 and a translation of 0 for all three give an empty array and no movement.
        if (1.0f != mPara.mScaleFromX) {
            animators.add(ObjectAnimator.ofFloat(view, "scaleX", mPara.mScaleFromX, 1.0f));
        }

        if (1.0f != mPara.mScaleFromY) {
            animators.add(ObjectAnimator.ofFloat(view, "scaleY", mPara.mScaleFromY, 1.0f));
        }

        if (0 != mPara.mTranslationY) {
            animators.add(ObjectAnimator.ofFloat(view, "translationY", mPara.mTranslationY, 0.0f));
        }

        // Sized to the list, so toArray fills this array instead of allocating a new one.
        ObjectAnimator[] anim = new ObjectAnimator[animators.size()];
        animators.toArray(anim);

        return anim;
    }
}
