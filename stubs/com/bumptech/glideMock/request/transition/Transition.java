package com.bumptech.glideMock.request.transition;

/**
 * Stand-in for Glide's Transition under the glideMock name: the animation a target may run when a
 * resource arrives; it is Glide's own interface.
 */
public interface Transition<R> extends com.bumptech.glide.request.transition.Transition<R> {

    /** Glide's transition under this name; null stays null. */
    static <R> Transition<R> of(com.bumptech.glide.request.transition.Transition<? super R> transition) {
        return transition == null ? null : transition::transition;
    }
}
