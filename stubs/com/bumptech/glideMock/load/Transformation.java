package com.bumptech.glideMock.load;

/**
 * Stand-in for Glide's Transformation under the glideMock name that com.cytavel.imageloader uses:
 * the real Glide 4.16 interface, so every glideMock transformation is a Glide one.
 */
public interface Transformation<T> extends com.bumptech.glide.load.Transformation<T> {
}
