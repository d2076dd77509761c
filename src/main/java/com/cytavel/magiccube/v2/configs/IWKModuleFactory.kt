/*
 * Creates the host-supplied handlers the module depends on: A/B testing, sharing, payment, payment
 * with signing, web launching, tracking and QR codes, each built from a Context or an Activity.
 * Image loading is the only factory method with a default, a loader that fails every request, so a
 * host may skip it while every other handler must be supplied.
 */
package com.cytavel.magiccube.v2.configs

import android.app.Activity
import android.content.Context
import android.widget.ImageView

interface IWKModuleFactory {
    fun createABTestHandler(context: Context): IABTestHandler
    fun createShareHandler(activity: Activity): IShareComponentHandler
    fun createPaymentHandler(activity: Activity): IPaymentComponentHandler
    fun createPaymentAndSignHandler(activity: Activity): IPaymentAndSignComponentHandler
    fun createWebLauncher(context: Context): IWKWebLauncher
    fun createWKTracker(context: Context): IWKTracker
    fun createQRCodeHandler(context: Context): IWKQRCodeComponentHandler
    fun createImageLoader(context: Context): IWKImageLoader = NoOpImageLoader
}

/**
 * Reports every request as error -5 (a preload as failed). When the callback is nullable and null, nothing happens.
 */
private object NoOpImageLoader : IWKImageLoader {

    /**
     * The callback runs synchronously on the caller's thread, before this method returns.
     */
    override fun loadBitmap(context: Context, url: String, callback: WKBitmapLoadCallback) {
        callback.onError(WKImageException(-5, "Image loader not implemented. Please implement createImageLoader()"))
    }

    override fun loadIntoImageView(
        context: Context,
        url: String,
        imageView: ImageView,
        options: WKImageOptions,
        callback: WKImageLoadCallback?
    ) {
        // The ImageView is never touched, so it keeps whatever it already showed.
        callback?.onError(WKImageException(-5, "Image loader not implemented. Please implement createImageLoader()"))
    }

    override fun loadDrawable(
        context: Context,
        url: String,
        options: WKImageOptions,
        callback: WKDrawableLoadCallback
    ) {
        callback.onError(WKImageException(-5, "Image loader not implemented. Please implement createImageLoader()"))
    }

    override fun preload(context: Context, url: String, width: Int, height: Int, callback: WKPreloadCallback) {
        callback.onFailed()
    }
}
