package com.cytavel.magiccube.loader.insert

import com.cytavel.magiccube.loader.WKLoaderParam
import com.cytavel.magiccube.v2.click.ICountDownResultAdapter
import com.cytavel.magiccube.v2.click.IOnCubeCallNativeListener
import com.cytavel.magiccube.v2.click.IOnCubeClickListener
import com.cytavel.magiccube.v2.click.IOnCubeCountDownListener
import com.cytavel.magiccube.v2.click.IOnCubeCustomerOperationHandler
import com.cytavel.magiccube.v2.click.IOnCubeReportListener
import com.cytavel.magiccube.v2.click.JSNotifier

/**
 * An insert card's callbacks: its close url and dismiss close the insert, its native calls go to
 * the loader's listener.
 */
internal class MagicBoxEventHandler(private val params: WKLoaderParam) : IOnCubeClickListener,
    IOnCubeReportListener, IOnCubeCallNativeListener, IOnCubeCountDownListener, IOnCubeCustomerOperationHandler {

    private var wkInsert: IWKInsert? = null

    fun bindWKInsert(insert: IWKInsert) {
        wkInsert = insert
    }

    /** Only the close url is handled here; other urls go on to the global click handler. */
    override fun onCubeClick(url: String): Boolean {
        if (url != "cytavel://cytavel.com/closepop") return false
        wkInsert?.dismiss(true)
        return true
    }

    override fun onDismiss() {
        wkInsert?.dismiss(true)
    }

    /** An insert card's count-down changes nothing outside the card. */
    override fun onFinish(result: ICountDownResultAdapter) {
    }

    override fun onCallNative(params: Map<String, Any>) {
        this.params.onCubeCallNativeListener?.onCallNative(params)
    }

    override fun onCallNativePro(params: Map<String, Any>, notifier: JSNotifier) {
        this.params.onCubeCallNativeListener?.onCallNativePro(params, notifier)
    }
}
