/*
 * Mutable holder for one share request: text, link, image URL or screenshot, and mini-program
 * fields. Every field defaults to null except miniProgramType, which defaults to 0. The two code
 * sets in the companion reuse the same strings.
 */
package com.cytavel.magiccube.v2.configs

import android.graphics.Bitmap

class WKShareInfo {
    /**
     * Holds one of the TYPE_* codes.
     */
    var shareType: String? = null
    /**
     * Holds one of the MEDIA_TYPE_* codes; "1" means web here but a chat share in shareType.
     */
    var mediaType: String? = null
    var title: String? = null
    var desc: String? = null
    var content: String? = null
    var shareUrl: String? = null
    var shareImageUrl: String? = null
    var shareScreenshot: Bitmap? = null
    /** 小程序原始 ID */
    var miniProgramUserName: String? = null
    /** 小程序页面路径 */
    var miniProgramPath: String? = null
    /** 小程序版本 */
    var miniProgramType: Int = 0

    companion object {
        /**
         * 网页
         */
        const val MEDIA_TYPE_WEB = "1"
        /**
         * 本地截图
         */
        const val MEDIA_TYPE_SCREENSHOT = "2"
        /**
         * 网络图片
         */
        const val MEDIA_TYPE_NETWORK_IMAGE = "3"
        /**
         * 分享微信
         */
        const val TYPE_SHARE_WX_SESSION = "1"
        /**
         * 分享朋友圈
         */
        const val TYPE_SHARE_WX_LINE = "2"
        /**
         * QQ群聊
         */
        const val TYPE_SHARE_QQ_SESSION = "3"
        /**
         * QQ空间
         */
        const val TYPE_SHARE_QQ_ZONE = "4"
        /**
         * 图片下载
         */
        const val TYPE_SHARE_DOWNLOAD_IMAGE = "5"
        /**
         * 小红书
         */
        const val TYPE_RED_NOTE = "6"
    }
}
