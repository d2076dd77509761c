/*
 * Shows one balance detail record. The deep-link query parameters identify the record,
 * BalanceDetailInfoVM fetches it, and MagicBoxLayout renders the returned map from the style URL
 * inside it. Two LiveData streams drive the screen: apiState toggles the loading dialog and
 * switches between the content and the error state view, while detailInfoData supplies the render
 * payload. onCreate calls initView before initObserver, so the loading dialog already exists when
 * the first state arrives. The error view's button repeats the same request with the stored
 * parameters.
 */
package com.cytavel.platform.balance.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.gyf.barlibrary.ImmersionBar
import com.cytavel.magiccube.widget.MagicBoxLayout
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.model.PBConstants
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.util.isTokenError
import com.cytavel.platform.balance.util.loadUrl
import com.cytavel.platform.balance.view.BalanceLoading
import com.cytavel.platform.balance.vm.BalanceDetailInfoVM
import com.cytavel.ui.view.HMUITopBarNew
import com.cytavel.ui.widget.HMUIStateView

/**
 * description:明细详情页面
 */
class BalanceDetailInfoActivity : FragmentActivity() {

    private val titleBar by lazy { findViewById<HMUITopBarNew>(R.id.title_bar) }
    private val stateView by lazy { findViewById<HMUIStateView>(R.id.state_view) }
    private val magicView by lazy { findViewById<MagicBoxLayout>(R.id.magic_view) }

    /**
     * ViewModelProviders scopes this to the activity, so the same instance and its LiveData are
     * returned across configuration changes.
     */
    private val detailInfoVM by lazy { ViewModelProviders.of(this).get(BalanceDetailInfoVM::class.java) }

    /**
     * Kept in a field so onDestroy can release the status bar setup made in setStatusBar.
     */
    private var immersionBar: ImmersionBar? = null

    private var loadingDialog: BalanceLoading? = null

    /**
     * These request keys are read once in initData and reused unchanged by the retry button, so
     * every request sends identical parameters.
     */
    private var guid: String? = null
    private var applyNo: String? = null
    private var createDate: String? = null
    private var bizLineCode: String? = null
    private var direction: Int? = null
    private var fromPage: String? = null

    private var titleStr: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_balance_detail_info)
        initData()
        initView()
        initListener()
        initObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
    }

    private fun initData() {
        guid = intent.data?.getQueryParameter("guid")
        applyNo = intent.data?.getQueryParameter("applyNo")
        // A missing or non-numeric direction becomes null, which the check below treats as
        // invalid; for example direction=abc gives null and the page closes.
        direction = intent.data?.getQueryParameter("direction")?.toIntOrNull()
        if (guid.isNullOrEmpty() || applyNo.isNullOrEmpty() || direction == null) { //判空异常直接finish掉
            finish()
            return
        }
        // These optional values are read only after validation passes and may stay null;
        // createDate and bizLineCode are forwarded to the request as they are.
        fromPage = intent.data?.getQueryParameter("fromPage")
        createDate = intent.data?.getQueryParameter("createDate")
        bizLineCode = intent.data?.getQueryParameter("bizLineCode")
        titleStr = intent.data?.getQueryParameter("title")
        detailInfoVM.getBalanceDetailInfo(bizLineCode, guid, applyNo, createDate, direction)
    }

    private fun initObserver() {
        detailInfoVM.apiState.observe(this) {
            // Any state other than the three listed goes to the error view, and a missing code
            // falls back to -1.
            when (it) {
                ApiState.State.SHOW_LOADING -> loadingDialog?.showLoading()
                ApiState.State.HIDE_LOADING -> loadingDialog?.closeLoading()
                ApiState.State.SUCCESS -> showNormalView()
                else -> showErrorView(it.code ?: -1)
            }
        }
        detailInfoVM.detailInfoData.observe(this) {
            if (it == null) return@observe
            // Nothing is rendered unless the payload holds a non-empty String under dslUrl; a
            // non-String value is treated like a missing one because of the as? cast.
            val dslUrl = it["dslUrl"] as? String// 样式url
            if (dslUrl.isNullOrEmpty()) return@observe

            // Copies the whole payload so the template receives every server field, then adds
            // fromPage (an empty string when absent) and the SDK version; these two keys overwrite
            // any server fields with the same names.
            val requestData = mutableMapOf<String, Any?>()
            requestData.putAll(it)
            requestData["fromPage"] = fromPage ?: ""
            requestData["balanceSdkVersion"] = PBConstants.sdkVersion

            magicView.loadByUrl(dslUrl, requestData, null, null, null)
        }
    }

    private fun initView() {
        setStatusBar()
        loadingDialog = BalanceLoading(this)
        // A title query parameter replaces the default string resource only when it is non-empty.
        titleBar.setTitleText(if (titleStr.isNullOrEmpty()) getString(R.string.pb_balance_detail_info_title) else titleStr)
    }

    private fun initListener() {
        titleBar.setOnLeftClickListener { finish() }
        // Retry re-issues the original request, and apiState then drives the loading dialog and
        // the view swap again.
        stateView.setOnFillBtnClickListener {
            detailInfoVM.getBalanceDetailInfo(bizLineCode, guid, applyNo, createDate, direction)
        }
    }

    private fun setStatusBar() {
        immersionBar = ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBar(titleBar)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.pb_color_w)
        immersionBar?.init()
    }

    private fun showErrorView(errorCode: Int) {
        // Shows the state view and hides the rendered content; showNormalView does the reverse, so
        // exactly one of them is visible after either call.
        stateView.visibility = View.VISIBLE
        magicView.visibility = View.GONE

        // Token errors show the token message and clear the button label; other errors show the
        // network message with a refresh label.
        if (errorCode.isTokenError()) { //token异常
            stateView.setDescText(getString(R.string.pb_token_error))
            stateView.setFillBtnText("")
        } else {
            stateView.setDescText(getString(R.string.pb_common_net_error_subtitle))
            stateView.setFillBtnText(getString(R.string.pb_common_click_refresh))
        }

        stateView.loadUrl(this, "https://assets.example/balance_common_error.webp")
    }

    private fun showNormalView() {
        magicView.visibility = View.VISIBLE
        stateView.visibility = View.GONE
    }
}
