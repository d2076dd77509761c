/*
 * Launches the half-screen web popup activity. It passes the url, the corner radius and the
 * container height as intent extras under the keys "url", "cornerRadius" and "containerHeight".
 */
package com.cytavel.allpay.base.web

import android.app.Activity
import android.content.Intent
import com.cytavel.allpay.base.activity.CommonWebPopActivity

object PayBaseWebStart {

    /**
     * 打开半屏WebView
     *
     * @param activity      上下文
     * @param url           连接
     * @param containerHeight   容器高度(px)
     * @param cornerRadius  弹窗圆角大小(dp)
     */
    fun openPopWeb(activity: Activity, url: String, containerHeight: Int, cornerRadius: Int) {
        val intent = Intent(activity, CommonWebPopActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("cornerRadius", cornerRadius)
        intent.putExtra("containerHeight", containerHeight)

        // Because it starts from the caller's activity, no new-task flag is needed.
        activity.startActivity(intent)
    }
}
