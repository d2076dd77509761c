/*
 * Full-screen activity that renders a MagicBoxLayout from a style URL and data map passed through
 * its Intent. newIntent packs the extras. onCreate sets up a transparent status bar and reads the
 * extras back, then finishes early if the URL is missing; otherwise it builds the layout and
 * starts loading. A private handler acts as both click listener and operation handler, and it
 * finishes the activity on the close link or on dismiss. onDestroy releases the bar and the layout
 * and drops all three references.
 */
package com.cytavel.magiccube.loader.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.barlibrary.ImmersionBar
import com.cytavel.magiccube.utils.ActivityUtils
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.OnLoadStateListener
import com.cytavel.magiccube.v2.click.IOnCubeClickListener
import com.cytavel.magiccube.v2.click.IOnCubeCustomerOperationHandler
import com.cytavel.magiccube.v2.configs.MagicInfo
import com.cytavel.magiccube.v2.ext.logd
import com.cytavel.magiccube.v2.ext.loge
import com.cytavel.magiccube.v2.ext.logt_console
import com.cytavel.magiccube.widget.MagicBoxLayout
import java.io.Serializable

class WKBoxActivity : AppCompatActivity() {
    private var immersionBar: ImmersionBar? = null
    private var magicBoxLayout: MagicBoxLayout? = null
    private lateinit var url: String
    private lateinit var data: HashMap<String, Any>
    private var handler: WKBoxEventHandler? = null

    companion object {
        private const val KEY_URL = "key_style_url"
        private const val KEY_DATA = "key_style_data"

        /**
         * The data extra is written only when data is non-null, so onCreate falls back to an empty
         * map when it is absent.
         */
        fun newIntent(context: Context, url: String, data: HashMap<String, Serializable>?) =
            Intent(context, WKBoxActivity::class.java).apply {
                putExtra(KEY_URL, url)
                data?.let {
                    putExtra(KEY_DATA, it)
                }
            }
    }

    /**
     * run hands the ImmersionBar to apply, which returns it unchanged, so the caller gets the bar
     * even when setup throws; the failure is only logged.
     */
    private fun initNavigation() = ImmersionBar.with(this).run {
        apply {
            kotlin.runCatching {
                transparentStatusBar()
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true)
                    .init()
            }.onFailure {
                it.logt_console()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersionBar = initNavigation()

        val url = intent.getStringExtra(KEY_URL)
        // A missing extra, or one that is not a HashMap, yields an empty map rather than null.
        val data = intent.getSerializableExtra(KEY_DATA) as? HashMap<String, Any> ?: hashMapOf()

        // Returning here leaves the lateinit url and data unassigned; onDestroy reads only the
        // nullable fields, so teardown still runs.
        if (url == null) {
            loge("WKBoxActivity: URL is null, finishing activity")
            finish()
            return
        }

        this.url = url
        this.data = data

        initMagicBoxLayout()
        loadContent()
    }

    private fun initMagicBoxLayout() {
        magicBoxLayout = MagicBoxLayout(this)
        setContentView(magicBoxLayout)
    }

    private fun loadContent() {
        val layout = magicBoxLayout
        if (layout == null) {
            logd("WKBoxActivity: params or magicBoxLayout is null")
            finish()
            return
        }

        // Skips loading without finishing when the activity is no longer alive.
        if (!ActivityUtils.isActivityAlive(this)) {
            logd("WKBoxActivity: activity is not alive")
            return
        }

        // The field holds the handler until onDestroy clears it.
        val handler = WKBoxEventHandler(this)
        this.handler = handler

        // 创建 MagicInfo
        val magicInfo = MagicInfo.Builder()
            .bindOnCubeClickListener(handler)
            .apply {
                setOnCubeCustomerOperationHandler(handler)
            }
            .build()

        // 加载内容
        layout.loadByUrl(
            url,
            data,
            magicInfo,
            object : OnLoadStateListener {
                // On success nothing happens beyond a log, and the log is written only when the
                // activity is no longer alive.
                override fun onLoadSuccess() {
                    if (!ActivityUtils.isActivityAlive(this@WKBoxActivity)) {
                        logd("WKBoxActivity: load success but activity is not alive")
                    }
                }

                override fun onLoadFailed(code: Int, msg: String) {
                    if (!ActivityUtils.isActivityAlive(this@WKBoxActivity)) {
                        logd("WKBoxActivity: load failed but activity is not alive")
                        return
                    }
                    hideLoading()
                }
            },
            null
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        // Each teardown is wrapped separately, so a failure while destroying the bar does not stop
        // the layout from being released.
        tryCatch { immersionBar?.destroy() }
        this.immersionBar = null
        tryCatch {
            magicBoxLayout?.release()
        }
        this.magicBoxLayout = null
        this.handler = null
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun showLoading(msg: String) {

    }

    private fun hideLoading() {

    }

    private fun showError(msg: String) {

    }

    private inner class WKBoxEventHandler(private val activity: WKBoxActivity) :
        IOnCubeClickListener, IOnCubeCustomerOperationHandler {
        /**
         * Finishes the activity and returns true only for the exact close link; every other URL
         * returns false.
         */
        override fun onCubeClick(url: String): Boolean {
            if (url == "cytavel://cytavel.com/closepop") {
                activity.finish()
                return true
            }
            return false
        }

        /**
         * A dismiss from the cube also ends the activity.
         */
        override fun onDismiss() {
            activity.finish()
        }
    }
}
