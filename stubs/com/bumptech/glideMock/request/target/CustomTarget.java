package com.bumptech.glideMock.request.target;

import com.bumptech.glideMock.request.transition.Transition;

/**
 * Stand-in for Glide's CustomTarget under the glideMock name: Glide 4.16's CustomTarget, with the
 * resource handed on with a glideMock Transition.
 */
public abstract class CustomTarget<T> extends com.bumptech.glide.request.target.CustomTarget<T>
    implements Target<T> {

    public abstract void onResourceReady(T resource, Transition<? super T> transition);

    @Override
    public final void onResourceReady(T resource,
        com.bumptech.glide.request.transition.Transition<? super T> transition) {
        onResourceReady(resource, Transition.of(transition));
    }
}
