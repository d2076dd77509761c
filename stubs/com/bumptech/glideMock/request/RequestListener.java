package com.bumptech.glideMock.request;

import com.bumptech.glideMock.load.DataSource;
import com.bumptech.glideMock.load.engine.GlideException;
import com.bumptech.glideMock.request.target.Target;

/**
 * Stand-in for Glide's RequestListener under the glideMock name: told when a load fails or
 * succeeds; returning true means the listener has dealt with the result and the target gets
 * nothing.
 */
public interface RequestListener<R> {
    boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource,
        boolean isFirstResource);
}
