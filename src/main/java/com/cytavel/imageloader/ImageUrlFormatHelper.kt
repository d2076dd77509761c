/*
 * Rewrites http and https image URLs so the server returns a resized, and optionally blurred and
 * WebP-converted, copy. Any other scheme, or none, returns the string unchanged. The ImageView
 * overload derives a size from the view's layout params and delegates to the width and height
 * version.
 */
package com.cytavel.imageloader

import android.net.Uri
import android.widget.ImageView

object ImageUrlFormatHelper {

    fun imageUrlResize(imageUri: String, imageView: ImageView?): String {
        // With no view the height is 0, so the width branch applies: density 2.625 truncates to 2,
        // giving image/resize,w_600.
        return if (imageView == null) {
            imageUrlResize(imageUri, ImageUtils.density().toInt() * 300, 0)
        } else {
            val layoutParams = imageView.layoutParams
            // The height passed here is always positive, either the layout height or 300dp rounded
            // up, so this path always resizes by height.
            imageUrlResize(imageUri,
                    if (layoutParams.width > 0) layoutParams.width else ImageUtils.dip2px(300f),
                    if (layoutParams.height > 0) layoutParams.height else ImageUtils.dip2px(300f))
        }
    }

    fun imageUrlResize(imageUri: String, width: Int, height: Int): String {
        val uri = Uri.parse(imageUri)
        if (!isHttpRequest(uri.scheme)) {
            return imageUri
        }
        val builder = StringBuilder()
        val builderUri = uri.buildUpon()
        // Height wins when both are positive; if neither is, the height falls back to truncated
        // density times 300.
        if (height > 0) {
            builder.append("image/resize,h_$height")
        } else if (width > 0) {
            builder.append("image/resize,w_$width")
        } else {
            builder.append("image/resize,h_" + ImageUtils.density().toInt() * 300)
        }
        // appendQueryParameter encodes the value and keeps any query parameters already on the
        // URL.
        builderUri.appendQueryParameter("x-oss-process", builder.toString())
        return builderUri.build().toString()
    }

    fun imageUrlBlurResize(imageUri: String, width: Int, height: Int): String {
        return imageUrlBlurResize(imageUri, width, height, 2, 3)
    }

    //图片宽度,图片高度,模糊半径,高斯模糊程度
    fun imageUrlBlurResize(imageUri: String, width: Int, height: Int, radius: Int, sigma: Int): String {
        val uri = Uri.parse(imageUri)
        if (!isHttpRequest(uri.scheme)) {
            return imageUri
        }
        val builder = StringBuilder()
        val builderUri = uri.buildUpon()
        if (height > 0) {
            builder.append("x-oss-process=image/resize,h_$height")
        } else if (width > 0) {
            builder.append("x-oss-process=image/resize,w_$width")
        } else {
            builder.append("x-oss-process=image/resize,h_" + ImageUtils.density().toInt() * 300)
        }
        builder.append("/format,webp").append("/blur,r_" + radius + ",s_" + sigma)
        // encodedQuery replaces the whole query with the raw string, so the parameter name is
        // written into it and earlier parameters are dropped. Height 0, width 400 and the defaults
        // give x-oss-process=image/resize,w_400/format,webp/blur,r_2,s_3.
        builderUri.encodedQuery(builder.toString())
        return builderUri.build().toString()
    }

    private fun isHttpRequest(scheme: String?): Boolean {
        return if (scheme == null) {
            false
        } else scheme == "http"
                || scheme == "https"
    }
}
