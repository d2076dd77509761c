package com.bumptech.glideMock.load.engine;

/**
 * Stand-in for Glide's GlideException under the glideMock name: carries Glide's own failure as
 * its cause.
 */
public class GlideException extends Exception {

    public GlideException(com.bumptech.glide.load.engine.GlideException cause) {
        super(cause != null ? cause.getMessage() : "load failed", cause);
    }
}
