package com.bumptech.glideMock.request.target;

/**
 * Stand-in for Glide's Target under the glideMock name: what a load delivers into; it is Glide's
 * own interface.
 */
public interface Target<R> extends com.bumptech.glide.request.target.Target<R> {
}
