package com.cytavel.allpay.init

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * 获取加载图片的接口返回, 这里需要区别的是, 支付ICON分为本地和远端, 在加载本地ICON的时候, 需要同步获取本地Drawable信息,
 * 在加载远端ICON的时候, 要真实加载到imageView, 所以这个到了使用方再做处理
 */
interface ILoadIconListener {

    /**
     * 获取同步Drawable
     *
     * @param iconUrl   支付ICON,本地Drawable为R.Xx.Id
     */
    fun getSyncDrawable(context: Context, iconUrl: String): Drawable?

    /**
     * 加载BaseUrl, base64或者网络图片都可以
     *
     * @param context   上下文
     * @param iconUrl   支付ICON, 基础Base64格式或者网络图片
     * @param iconIv    用于加载图片的ImageView
     */
    fun loadUrl(context: Context, iconUrl: String, iconIv: ImageView)

}
