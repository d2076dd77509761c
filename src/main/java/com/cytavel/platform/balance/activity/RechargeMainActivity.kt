/*
 * Shows a recharge page whose content is built by a Lego engine from server module data, and
 * switches between that list and an error state view according to the fetch callbacks. onCreate
 * reads fromPage first, then sets up the status bar, loading dialog and Lego list, which starts
 * fetching. fromPage and the SDK version are injected three ways: request params, page params and
 * the recharge amount module's data before composition. The refresh button on the state view
 * re-runs the fetch through the same callbacks. Page enter and exit are tracked in onCreate and
 * onDestroy with the same fromPage.
 */
package com.cytavel.platform.balance.activity

import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import com.gyf.barlibrary.ImmersionBar
import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.core.LegoRecyclerView
import com.cytavel.library.lego.engine.ExtensionCallBack
import com.cytavel.library.lego.engine.Lego
import com.cytavel.library.lego.protocol.DslNotifier
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.service.page.PlatformLego
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.model.PBConstants
import com.cytavel.platform.balance.ubt.RechargeMainUbtTrack
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.platform.balance.util.PBLogger
import com.cytavel.platform.balance.util.isClose
import com.cytavel.platform.balance.util.isTokenError
import com.cytavel.platform.balance.util.loadUrl
import com.cytavel.platform.balance.util.toStringMap
import com.cytavel.platform.balance.view.BalanceLoading
import com.cytavel.ui.view.HMUITopBarNew
import com.cytavel.ui.widget.HMUIStateView

class RechargeMainActivity : AppCompatActivity() {

    /**
     * Stays null until initLegoRv builds it, and refreshData does nothing while it is null.
     */
    private var lego: Lego? = null
    private val titleBar: HMUITopBarNew by lazy { findViewById(R.id.titleBar) }
    private val stateView: HMUIStateView by lazy { findViewById(R.id.state_view) }
    private val legoRv: LegoRecyclerView by lazy { findViewById(R.id.lego_rv) }
    private var immersionBar: ImmersionBar? = null
    private var loadingDialog: BalanceLoading? = null
    /**
     * Falls back to empty when the intent has no fromPage extra, so the maps built from it never
     * hold null.
     */
    private var fromPage = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_recharge_main)

        // Must run before initView, because initLegoRv copies fromPage into its param maps when
        // the builder is built, and later changes would not reach them.
        fromPage = intent.getStringExtra("fromPage") ?: ""
        initView()
        initListener()
        initObserver()
        //ubt 打点
        RechargeMainUbtTrack.pageEvent(true,fromPage)
    }

    private fun initObserver() {
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
        RechargeMainUbtTrack.pageEvent(false,fromPage)
    }

    /**
     * 初始化View
     */
    private fun initView() {
        setStatusBar()
        loadingDialog = BalanceLoading(this)
        initLegoRv()
        // The dialog shown here is hidden by whichever fetch callback fires first, success or
        // failure.
        showLoading()
    }

    private fun initListener() {
        titleBar.setOnLeftClickListener {
            finish()
        }
        stateView.setOnFillBtnClickListener(object : HMUIStateView.OnFillBtnClickListener {
            override fun onClick() {
                //点击刷新
                refreshData()
            }
        })
    }

    private fun refreshData(needLoading: Boolean = true) {
        if (needLoading) showLoading()
        // The refetch reports through the same callbacks, so the loading dialog shown above is
        // closed by showNormalView or showErrorView.
        lego?.refreshData()
    }

    private fun initLegoRv() {
        val legoRv = legoRv ?: return
        lego = PlatformLego.Builder(legoRv)
            .setPageKey(LEGO_PAGE_KEY)
            //关闭缓存
            .setEnablePageCache(false)
            //不显示底部加载更多view
            .showFooter(false)
            //注入参数
            .setRequestExtraParams(
                hashMapOf(
                    "fromPage" to fromPage,
                    "balanceSdkVersion" to PBConstants.sdkVersion
                )
            )
            .setPageExtraParams(
                hashMapOf(
                    "fromPage" to fromPage,
                    "balanceSdkVersion" to PBConstants.sdkVersion
                )
            )
            .setCallback(object : ExtensionCallBack() {
                //替换页面自定义组件数据
                override fun beforeCompose(
                    modules: List<ModuleEntity>?,
                    legoDataSource: LegoDataSource
                ) {
                    // Only modules whose key is RECHARGE_CARD_KEY are rewritten; all others pass
                    // through unchanged.
                    modules?.forEach {
                        when (it.moduleKey) {
                            RECHARGE_CARD_KEY -> {
                                val moduleData = mutableMapOf<String, Any?>()
                                // The existing data is copied into a new mutable map before
                                // fromPage and the SDK version are added, so those two keys
                                // overwrite any same-named entries from the server.
                                moduleData.putAll(toStringMap(it.moduleData as? Map<*, *>))
                                moduleData["fromPage"] = fromPage
                                moduleData["balanceSdkVersion"] = PBConstants.sdkVersion
                                it.moduleData = moduleData
                            }
                        }
                    }
                }

                override fun onFetchDataFailed(code: Int, msg: String?) {
                    // When isClose reports the activity closing, the failure is dropped without
                    // logging or touching views.
                    if (isClose(this@RechargeMainActivity)) return
                    PBLogger.e("RechargeMainActivity onFetchDataFailed code=$code msg=$msg")
                    showErrorView(code)
                }

                override fun onFetchDataSuccess() {
                    // Same closing guard as the failure path, so views are not updated on a
                    // finishing activity.
                    if (isClose(this@RechargeMainActivity)) return
                    PBLogger.d("RechargeMainActivity onFetchDataSuccess")
                    showNormalView()
                }

                override fun onDslCallNativePro(
                    eventModuleKey: String?,
                    params: Map<String, Any?>,
                    notifier: DslNotifier
                ) {
                    // The base handling runs first. This override only adds a log of the params as
                    // JSON.
                    super.onDslCallNativePro(eventModuleKey, params, notifier)
                    PBLogger.d("RechargeMainActivity onDslCallNativePro params=${JsonUtils.toJson(params)}")
                }
            })
            .build()
            .start()
    }

    private fun showLoading() {
        loadingDialog?.showLoading()
    }

    private fun hideLoading() {
        loadingDialog?.closeLoading()
    }

    private fun showNormalView() {
        hideLoading()
        legoRv.visibility = VISIBLE
        stateView.visibility = GONE
    }

    /**
     * 显示错误View
     */
    private fun showErrorView(errorCode: Int) {
        hideLoading()
        legoRv.visibility = GONE
        stateView.visibility = VISIBLE
        // Codes accepted by isTokenError get the login message. Every other code is treated as a
        // network error and gets a refresh label, whose button re-runs refreshData through
        // initListener.
        if (isTokenError(errorCode)) {
            //未登录
            stateView.loadUrl(this, "https://resource.cdn.example/balance_common_error.webp")
            stateView.setDescText(getString(R.string.pb_token_error))
            stateView.setFillBtnText("")
        } else {
            //网络错误
            stateView.loadUrl(this, "https://resource.cdn.example/balance_common_empty.png")
            stateView.setDescText(getString(R.string.pb_common_net_error_subtitle))
            stateView.setFillBtnText(getString(R.string.pb_common_click_refresh))
        }
    }

    private fun setStatusBar() {
        immersionBar = ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(titleBar)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.pb_color_w)
        // Applies the configuration built above; onDestroy releases it through
        // immersionBar.destroy().
        immersionBar?.init()
    }

    companion object {
        private const val RECHARGE_CARD_KEY = "LEGO_ALPHAPAY_RECHARGE_AMOUNT"
        private const val LEGO_PAGE_KEY = "LEGO_ALPHAPAY_RECHARGE"
    }

}
