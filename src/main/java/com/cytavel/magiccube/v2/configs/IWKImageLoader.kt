package com.cytavel.magiccube.v2.configs

import android.content.Context
import android.widget.ImageView

/**
 * 图片加载接口
 */
interface IWKImageLoader {

    /**
     * 加载网络图片并转为 Bitmap
     * @param context 上下文
     * @param url 图片地址
     * @param callback 加载回调
     */
    fun loadBitmap(context: Context, url: String, callback: WKBitmapLoadCallback)

    /**
     * 加载图片到 ImageView
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标 ImageView
     * @param options 加载选项
     * @param callback 加载回调
     */
    fun loadIntoImageView(
        context: Context,
        url: String,
        imageView: ImageView,
        options: WKImageOptions,
        callback: WKImageLoadCallback?
    )

    /**
     * 加载网络图片并转为 Drawable
     * @param context 上下文
     * @param url 图片地址
     * @param options 加载选项
     * @param callback 加载回调
     */
    fun loadDrawable(
        context: Context,
        url: String,
        options: WKImageOptions,
        callback: WKDrawableLoadCallback
    )

    /**
     * 预加载图片到缓存
     * @param context 上下文
     * @param url 图片地址
     * @param width 宽度
     * @param height 高度
     * @param callback 预加载回调
     */
    fun preload(
        context: Context,
        url: String,
        width: Int,
        height: Int,
        callback: WKPreloadCallback
    )
}
