package com.bumptech.glideMock.request.target;

import android.view.View;

import com.bumptech.glideMock.request.transition.Transition;

/**
 * Stand-in for Glide's CustomViewTarget under the glideMock name: Glide 4.16's CustomViewTarget
 * (sized to the view, cleared with it), with the resource handed on with a glideMock Transition.
 */
public abstract class CustomViewTarget<V extends View, Z>
    extends com.bumptech.glide.request.target.CustomViewTarget<V, Z> implements Target<Z> {

    public CustomViewTarget(V view) {
        super(view);
    }

    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);

    @Override
    public final void onResourceReady(Z resource,
        com.bumptech.glide.request.transition.Transition<? super Z> transition) {
        onResourceReady(resource, Transition.of(transition));
    }
}
