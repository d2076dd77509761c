/*
 * Opens a URL via WebStarter and adds FLAG_ACTIVITY_NEW_TASK when newTask is true, which Android
 * requires when an activity is started from a non-activity context.
 */
package com.cytavel.library_wkaotu.bridges

import android.content.Context
import android.content.Intent
import com.cytavel.bundlelibrary.util.WebStarter
import com.cytavel.magiccube.v2.configs.IWKWebLauncher

object WKWebLauncherImpl : IWKWebLauncher {
    override fun openWeb(context: Context, url: String, newTask: Boolean) {
        val starter = WebStarter.create(context).url(url)
        if (newTask) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        starter.start()
    }
}
