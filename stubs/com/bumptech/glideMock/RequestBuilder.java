package com.bumptech.glideMock;

import android.graphics.drawable.Drawable;

import com.bumptech.glideMock.load.DataSource;
import com.bumptech.glideMock.load.engine.GlideException;
import com.bumptech.glideMock.request.BaseRequestOptions;
import com.bumptech.glideMock.request.RequestListener;
import com.bumptech.glideMock.request.target.Target;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;

/**
 * Stand-in for Glide's RequestBuilder under the glideMock name: builds and starts a Glide 4.16
 * load. Setters change the request in place. Glide's resources reach this builder's listeners and
 * futures as T (a GIF in glideMock's GifDrawable); into() hands the target to Glide as it is.
 */
public class RequestBuilder<T> {
    private com.bumptech.glide.RequestBuilder<Object> request;
    private final Function<Object, T> resource;

    @SuppressWarnings("unchecked")
    RequestBuilder(com.bumptech.glide.RequestBuilder<?> request, Function<Object, T> resource) {
        this.request = (com.bumptech.glide.RequestBuilder<Object>) request;
        this.resource = resource;
    }

    public RequestBuilder<T> load(String url) {
        request = request.load(url);
        return this;
    }

    public RequestBuilder<T> load(Integer resourceId) {
        request = request.load(resourceId);
        return this;
    }

    public RequestBuilder<T> apply(BaseRequestOptions<?> options) {
        request = request.apply(options.toGlide());
        return this;
    }

    public RequestBuilder<T> onlyRetrieveFromCache(boolean onlyFromCache) {
        request = request.onlyRetrieveFromCache(onlyFromCache);
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        request = request.placeholder(resourceId);
        return this;
    }

    public RequestBuilder<T> placeholder(Drawable drawable) {
        request = request.placeholder(drawable);
        return this;
    }

    public RequestBuilder<T> error(int resourceId) {
        request = request.error(resourceId);
        return this;
    }

    public RequestBuilder<T> error(Drawable drawable) {
        request = request.error(drawable);
        return this;
    }

    public RequestBuilder<T> addListener(final RequestListener<T> listener) {
        request = request.addListener(new com.bumptech.glide.request.RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model,
                com.bumptech.glide.request.target.Target<Object> target, boolean isFirstResource) {
                return listener.onLoadFailed(new GlideException(e), model, target(target), isFirstResource);
            }

            @Override
            public boolean onResourceReady(Object loaded, Object model,
                com.bumptech.glide.request.target.Target<Object> target,
                com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                return listener.onResourceReady(resource.apply(loaded), model, target(target),
                    DataSource.of(dataSource), isFirstResource);
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    private Target<T> target(com.bumptech.glide.request.target.Target<?> target) {
        return target instanceof Target ? (Target<T>) target : null;
    }

    @SuppressWarnings("unchecked")
    public <Y extends Target<T>> Y into(Y target) {
        request.into((com.bumptech.glide.request.target.Target<Object>) target);
        return target;
    }

    /** Starts the load off the caller's thread; get() waits for the resource. */
    public Future<T> submit() {
        final Future<Object> future = request.submit();
        return new Future<T>() {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return future.cancel(mayInterruptIfRunning);
            }

            @Override
            public boolean isCancelled() {
                return future.isCancelled();
            }

            @Override
            public boolean isDone() {
                return future.isDone();
            }

            @Override
            public T get() throws ExecutionException, InterruptedException {
                return resource.apply(future.get());
            }

            @Override
            public T get(long timeout, TimeUnit unit)
                throws ExecutionException, InterruptedException, TimeoutException {
                return resource.apply(future.get(timeout, unit));
            }
        };
    }
}
