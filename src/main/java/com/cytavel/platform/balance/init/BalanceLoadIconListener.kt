/*
 * Host-implemented icon loading, either straight into an ImageView or as a Drawable returned by
 * getSyncDrawable; every argument is nullable, so implementations must handle null.
 */
package com.cytavel.platform.balance.init

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * <p>加载图标-网络图片地址
 */
interface BalanceLoadIconListener {
    fun loadUrl(context: Context?, iconUrl: String?, iconIv: ImageView?)
    fun getSyncDrawable(context: Context?, iconUrl: String?): Drawable?
}
