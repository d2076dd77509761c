/*
 * Fetches a drawable for a URL through the configured icon listener on the IO dispatcher. It then
 * sets the drawable on the state view on the main thread.
 */
package com.cytavel.platform.balance.util

import android.app.Activity
import android.content.Context
import com.cytavel.platform.balance.init.HBBalanceConfig
import com.cytavel.ui.widget.HMUIStateView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun HMUIStateView.loadUrl(context: Context, imageUrl: String) {
    CoroutineScope(Dispatchers.IO).launch {
        val getSyncDrawable = HBBalanceConfig.iconListener?.getSyncDrawable(context, imageUrl)
        withContext(Dispatchers.Main) {
            val activity = context as? Activity
            // The image is set only when the context is an Activity that is still alive.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                this@loadUrl.setImageDrawable(getSyncDrawable)
            }
        }
    }
}
