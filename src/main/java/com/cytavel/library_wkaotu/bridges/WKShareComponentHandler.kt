package com.cytavel.library_wkaotu.bridges

import android.app.Activity
import com.cytavel.magiccube.v2.configs.IShareComponentHandler
import com.cytavel.magiccube.v2.configs.WKShareInfo

class WKShareComponentHandler(activity: Activity) : IShareComponentHandler {
    override fun share(
        activity: Activity,
        params: WKShareInfo,
        success: (String) -> Unit,
        error: (String) -> Unit
    ) {
        // Sharing is not supported; always reports failure with the share type
        error.invoke(params.shareType ?: "")
    }

    /**
     * The handler holds no state, so there is nothing to release.
     */
    override fun release() {
    }
}
