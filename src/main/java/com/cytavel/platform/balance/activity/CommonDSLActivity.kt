/*
 * Hosts a page rendered by a MagicBoxLayout from a DSL URL, using parameters taken from intent
 * extras or from the launching URI's query. onCreate reads those values first, then sets up views,
 * click listeners and LiveData observers. Subclasses supply API-state and data LiveData; each
 * non-null data emission goes to onResponseFromData. loadDSLView merges the stored parameters with
 * server data, loads the page, and forwards the page's native calls to the overridable
 * onCallNative hooks. The screen switches between magicView and stateView, depending on load
 * success, missing URL, failure or API error.
 */
package com.cytavel.platform.balance.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.gyf.barlibrary.ImmersionBar
import com.cytavel.magiccube.v2.OnLoadStateListener
import com.cytavel.magiccube.v2.click.IOnCubeCallNativeListener
import com.cytavel.magiccube.v2.click.JSNotifier
import com.cytavel.magiccube.v2.configs.MagicInfo
import com.cytavel.magiccube.widget.MagicBoxLayout
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.model.PBConstants
import com.cytavel.platform.balance.net.ApiState.State
import com.cytavel.platform.balance.util.isClose
import com.cytavel.platform.balance.util.isTokenError
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.platform.balance.util.toStringMap
import com.cytavel.platform.balance.util.PBLogger
import com.cytavel.platform.balance.util.loadUrl
import com.cytavel.platform.balance.view.BalanceLoading
import com.cytavel.ui.view.HMUITopBarNew
import com.cytavel.ui.widget.HMUIStateView

/**
 * Subclasses provide the title, the LiveData sources, the refresh action and the handling of
 * server data.
 */
abstract class CommonDSLActivity: FragmentActivity() {

    /**
     * Keys are looked up both as intent string extras and as URI query parameters.
     */
    companion object {
        const val KEY_DSL_URL = "dslUrl"
        const val KEY_REQUEST_PARAMS = "requestParams"
        const val KEY_OTHER_PARAMS = "otherParams"
    }

    /**
     * These views resolve lazily, so they must not be touched before setContentView in onCreate.
     */
    protected val titleBar: HMUITopBarNew by lazy { findViewById(R.id.title_bar) }
    protected val magicView: MagicBoxLayout by lazy { findViewById(R.id.magic_view) }
    protected val stateView: HMUIStateView by lazy { findViewById(R.id.state_view) }
    /**
     * Kept so onDestroy can release it.
     */
    private var immersionBar: ImmersionBar? = null
    private var loadingDialog: BalanceLoading? = null

    /**
     * Default no-op; only invoked from the page while isClose() returns false.
     */
    open fun onCallNative(params: Map<String, Any?>) {}

    open fun onCallNativePro(params: Map<String, Any?>, notifier: JSNotifier) {}

    /**
     * Runs when the state view's fill button is tapped.
     */
    abstract fun onErrorBtnRefresh()

    abstract fun onResponseFromData(dataFromServer: Map<String, Any?>)

    /**
     * Returning null skips observing API state entirely.
     */
    abstract fun getApiState(): MutableLiveData<State>?

    abstract fun getDataState(): MutableLiveData<Map<String, Any>>?

    abstract fun getTitleStr(): String

    /**
     * Set once in onCreate, before initView, initListener and initObserver run.
     */
    protected var otherParams: Map<String, Any>? = null
    protected var requestParams: Map<String, Any>? = null

    protected var fromPage: String? = null

    protected var dslUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_common_dsl)
        // Extras are read before the init calls, so the fields are already set during them.
        otherParams = getJsonKeyValue(KEY_OTHER_PARAMS)
        requestParams = getJsonKeyValue(KEY_REQUEST_PARAMS)
        dslUrl = getStringKeyValue(KEY_DSL_URL)
        fromPage = getStringKeyValue("fromPage")
        initView()
        initListener()
        initObserver()
    }

    protected fun loadDSLView(appointDslUrl: String?, dataFromServer: Map<String, Any?>?){
        // Falls back to the intent's dslUrl, then to the one in the server data
        val dslUrl = appointDslUrl.takeIf { !appointDslUrl.isNullOrEmpty() } ?: dslUrl.takeIf { !dslUrl.isNullOrEmpty() } ?: (dataFromServer?.get(KEY_DSL_URL) as? String).takeIf { !(dataFromServer?.get(KEY_DSL_URL) as? String).isNullOrEmpty() } ?: run {
            // Reached only when the argument, the intent dslUrl and the server-data dslUrl are all
            // null or empty; the page load is skipped.
            showEmptyView(getString(R.string.pb_common_dsl_empty))
            return
        }
        // Server data is added last, so its keys override the fixed ones; a "fromPage" entry in
        // dataFromServer replaces the intent value.
        val dslParams = mutableMapOf<String, Any?>().apply {
            put("balanceSdkVersion", PBConstants.sdkVersion)
            put("fromPage", fromPage)
            put(KEY_OTHER_PARAMS, otherParams)
            put(KEY_REQUEST_PARAMS, requestParams)
            dataFromServer?.let { putAll(it) }
        }
        PBLogger.d("余额DSL容器 页面:${this@CommonDSLActivity.javaClass.simpleName}  参数：${JsonUtils.toPrettyJson(dslParams)} ")
        magicView.loadByUrl(
            dslUrl,
            dslParams,
            MagicInfo.Builder()
                .bindOnCubeCallNativeListener(object :
                    IOnCubeCallNativeListener.IOnCubeCallNativeListenerWrapper() {
                    override fun onCallNativePro(
                        params: Map<String, Any>,
                        notifier: JSNotifier
                    ) {
                        // Calls are dropped whenever isClose() reports true.
                        if(isClose()) return
                        this@CommonDSLActivity.onCallNativePro(params, notifier)
                    }

                    override fun onCallNative(params: Map<String, Any>) {
                        if(isClose()) return
                        this@CommonDSLActivity.onCallNative(params)
                    }
                }).build(),
            object : OnLoadStateListener {
                // A load failure shows the same empty view as a missing URL.
                override fun onLoadFailed(code: Int, msg: String?) {
                    if(isClose()) return
                    showEmptyView(getString(R.string.pb_common_dsl_empty))
                }

                override fun onLoadSuccess() {
                }
            }, null
        )
    }

    /**
     * An intent extra wins unless it is null or empty; otherwise the URI query parameter is used.
     * The JSON text is then parsed into a map and passed through toStringMap.
     */
    protected fun getJsonKeyValue(key: String): Map<String, Any>? {
        val keyValue: String?
        var tempKeyValue = intent.getStringExtra(key)
        if (tempKeyValue.isNullOrEmpty()) {
            val uri: Uri? = intent.data
            tempKeyValue = uri?.getQueryParameter(key)
            keyValue = tempKeyValue
        } else {
            keyValue = tempKeyValue
        }
        @Suppress("UNCHECKED_CAST")
        return JsonUtils.fromJson(keyValue, MutableMap::class.java).toStringMap() as Map<String, Any>
    }

    /**
     * Same lookup order as getJsonKeyValue, but the raw string is returned without parsing; null
     * if neither source has it.
     */
    protected fun getStringKeyValue(key: String): String? {
        var keyValue = intent.getStringExtra(key)
        if (keyValue.isNullOrEmpty()) {
            val uri: Uri? = intent.data
            keyValue = uri?.getQueryParameter(key)
        }
        return keyValue
    }

    /**
     * Must run after setContentView, because it touches the lazy titleBar.
     */
    fun initView() {
        setStatusBar()
        loadingDialog = BalanceLoading(this)
        titleBar.setTitleText(getTitleStr())
    }

    /**
     * SHOW_LOADING and HIDE_LOADING only toggle the dialog. SUCCESS reveals the page. Any other
     * state shows the error view with its code, or -1 when the code is null.
     */
    private fun initObserver() {
        getApiState()?.observe(this){
            when (it) {
                State.SHOW_LOADING ->{
                    loadingDialog?.showLoading()
                }
                State.HIDE_LOADING ->{
                    loadingDialog?.closeLoading()
                }
                State.SUCCESS ->{
                    showNormalView()
                }
                else ->{
                    showErrorView(it.code?: -1)
                }
            }
        }
        getDataState()?.observe(this){
            // Null emissions are ignored so that subclasses always receive a map.
            if(it == null) return@observe
            onResponseFromData(it)
        }
    }

    private fun initListener() {
        // The left title-bar button closes the activity.
        titleBar.setOnLeftClickListener { finish() }
        stateView
            .setOnFillBtnClickListener(object : HMUIStateView.OnFillBtnClickListener {
                override fun onClick() {
                    onErrorBtnRefresh()
                }
            })
    }

    private fun setStatusBar() {
        // The bar is built with a transparent status bar and dark font, then applied by init; the
        // instance is kept for destroy.
        immersionBar = ImmersionBar.with(this).transparentStatusBar().titleBar(titleBar)
            .statusBarDarkFont(true).navigationBarColor(R.color.pb_color_w)
        immersionBar?.init()
    }

    /**
     * Hides the page and clears the description and button text, leaving only the title and image.
     */
    private fun showEmptyView(emptyText: String) {
        stateView.visibility = View.VISIBLE
        magicView.visibility = View.GONE
        stateView.setTitleText(emptyText)
        stateView.setFillBtnText("")
        stateView.setDescText("")
        stateView.loadUrl(
            this@CommonDSLActivity,
            "https://resource.example/balance_common_empty.png"
        )
    }

    private fun showErrorView(errorCode: Int) {
        stateView.visibility = View.VISIBLE
        magicView.visibility = View.GONE
        stateView.setTitleText(getString(R.string.pb_common_net_error_title))
        // For token errors the button text is cleared; other errors offer a refresh label that
        // leads to onErrorBtnRefresh.
        if(errorCode.isTokenError()){
            stateView.setDescText( getString(R.string.pb_token_error))
            stateView.setFillBtnText("")
        }else{
            stateView.setDescText(getString(R.string.pb_common_net_error_subtitle))
            stateView.setFillBtnText(getString(R.string.pb_common_click_refresh))
        }
        stateView.loadUrl(
            this@CommonDSLActivity,
            "https://resource.example/balance_common_error.webp"
        )
    }

    /**
     * The inverse of the empty and error views: the page is shown and the state view is hidden.
     */
    private fun showNormalView() {
        magicView.visibility = View.VISIBLE
        stateView.visibility = View.GONE
    }

    /**
     * Releases the ImmersionBar set up in setStatusBar.
     */
    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
    }
}
