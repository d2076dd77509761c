/*
 * Opens a URL from a Context, with newTask choosing whether to start a new task.
 */
package com.cytavel.magiccube.v2.configs

import android.content.Context

interface IWKWebLauncher {
    fun openWeb(context: Context, url: String, newTask: Boolean)
}
