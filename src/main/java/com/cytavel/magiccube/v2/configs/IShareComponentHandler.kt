/*
 * Shares WKShareInfo from an Activity, reporting through string callbacks, and offers a release
 * step.
 */
package com.cytavel.magiccube.v2.configs

import android.app.Activity

interface IShareComponentHandler {
    fun share(activity: Activity, params: WKShareInfo, success: (String) -> Unit, error: (String) -> Unit)
    fun release()
}
