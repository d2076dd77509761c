/*
 * Wraps the blocking ImageLoaderManager loads in cold Observables that each emit one result.
 * Nothing loads until subscription. subscribeOn runs the single emission and its map on the io
 * scheduler, so results arrive on an io thread unless the caller adds observeOn.
 */
package com.cytavel.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

object RxUtils {

    @JvmStatic
    fun rxJavaDrawable(strategy: ImageRequestStrategy, context: Context): Observable<Drawable> {
        // The emitted RxUtils item is only a trigger and is ignored. An exception from the load,
        // or a null result, reaches subscribers as onError under RxJava 2.
        return Observable.just(RxUtils)
                .subscribeOn(Schedulers.io())
                .map { _ ->
                    ImageLoaderManager.getSyncDrawable(strategy, context)
                }
    }

    @JvmStatic
    fun rxJavaBitmap(strategy: ImageRequestStrategy, context: Context): Observable<Bitmap> {
        return Observable.just(RxUtils)
                .subscribeOn(Schedulers.io())
                .map { _ ->
                    ImageLoaderManager.getSyncBitmap(strategy, context)
                }
    }

    @JvmStatic
    fun rxJavaGif(strategy: ImageRequestStrategy, context: Context): Observable<GifDrawable> {
        return Observable.just(RxUtils)
                .subscribeOn(Schedulers.io())
                .map { _ ->
                    ImageLoaderManager.getSyncGif(strategy, context)
                }
    }
}
