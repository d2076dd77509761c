/*
 * Shows a searchable list of bank types and hands the chosen BankDetail back to the caller through
 * a static callback that open stores. onCreate wires views, listeners and observers before asking
 * BankTypeSelectVM for the list, so the first emissions already have observers. The view model's
 * apiState decides whether the loading dialog, the state view or the content layer is shown, and
 * itemLiveData fills the adapter. Every edit of the search field queries the view model again.
 * Page entry and exit are reported through WithdrawBankTypeUbtTrack, and the exit report carries
 * the chosen bank name if there is one.
 */
package com.cytavel.platform.balance.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.barlibrary.ImmersionBar
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.adapter.BankTypeAdapter
import com.cytavel.platform.balance.init.HBBalanceConfig
import com.cytavel.platform.balance.model.item.BankTypeItem
import com.cytavel.platform.balance.model.response.BankDetail
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.ubt.WithdrawBankTypeUbtTrack
import com.cytavel.platform.balance.util.EditTextUtil
import com.cytavel.platform.balance.util.isTokenError
import com.cytavel.platform.balance.util.loadUrl
import com.cytavel.platform.balance.view.BalanceLoading
import com.cytavel.platform.balance.vm.BankTypeSelectVM
import com.cytavel.ui.view.HMUITopBarNew
import com.cytavel.ui.widget.HMUIStateView

/**
 * 选择银行类型
 */
class BankTypeSelectActivity : AppCompatActivity() {

    private val titleBar by lazy { findViewById<HMUITopBarNew>(R.id.title_bar) }
    private val stateView by lazy { findViewById<HMUIStateView>(R.id.state_view) }
    private val contentLayer by lazy { findViewById<View>(R.id.content_layer) }
    private val bandRv by lazy { findViewById<RecyclerView>(R.id.band_rv) }
    private val searchIv by lazy { findViewById<ImageView>(R.id.search_iv) }
    private val searchEt by lazy { findViewById<EditText>(R.id.search_et) }

    private val bandTypeSelectVM by lazy { ViewModelProviders.of(this).get(BankTypeSelectVM::class.java) }

    private var adatper : BankTypeAdapter? = null
    private var loadingDialog: BalanceLoading? = null
    private var immersionBar : ImmersionBar? = null

    private var fromPage : String? = null
    /**
     * Set only by an item click and read in onDestroy for tracking, so it stays null when the user
     * leaves without choosing.
     */
    private var bankDetail : BankDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_bank_type_select)

        // The order matters here. initData must fill fromPage before the entry event uses it.
        // initView must create the adapter before initListener, because
        // adatper?.setOnItemClickListener silently does nothing on null.
        initData()
        initView()
        initListener()
        initObserver()

        // Called after initObserver, so the first loading and result states are not missed.
        bandTypeSelectVM.getBankTypeList()

        WithdrawBankTypeUbtTrack.pageEvent(true, fromPage, null)
    }

    private fun initData() {
        // Prefer the uri query parameter, fall back to the intent extra
        fromPage = intent.data?.getQueryParameter("fromPage")
        // An empty query parameter is treated like a missing one, so "fromPage=" still falls back
        // to the extra.
        if (fromPage.isNullOrEmpty()) {
            fromPage = intent.getStringExtra("fromPage")
        }
    }

    private fun initView() {
        setStatusBar()
        loadingDialog = BalanceLoading(this)

        bandRv.layoutManager = LinearLayoutManager(this)
        adatper = BankTypeAdapter(null)
        bandRv.adapter = adatper

        // If no iconListener is configured, the search icon is simply not loaded.
        HBBalanceConfig.iconListener?.loadUrl(this, "https://resource.app.example/balance_withdraw_search.png", searchIv)
    }

    private fun initListener() {
        titleBar.setOnLeftClickListener {
            finish()
        }
        // The retry button reloads the full list, not the current search.
        stateView.setOnFillBtnClickListener {
            bandTypeSelectVM.getBankTypeList()
        }

        searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes "" and surrounding spaces are dropped, so "  abc "
                // searches for "abc".
                val name = (s?.toString()?.trim() ?: "")
                bandTypeSelectVM.searchBankTypeList(name)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search action only closes the keyboard focus, because filtering already
                // happened as the text changed. Returning true consumes the action, and false lets
                // other actions keep their default handling.
                EditTextUtil.clearFocus(searchEt)
                return@setOnEditorActionListener true
            }
            false
        }

        adatper?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            // The safe cast means an item that is not a BankTypeItem delivers nothing, but the
            // page still closes.
            bankDetail = (item as? BankTypeItem)?.bankDetail
            bankDetail?.let {
                callback?.let { call ->
                    call(it)
                }
                // Cleared after one call, so a second tap before finish completes does not deliver
                // again.
                callback = null
            }
            finish()
        }
    }

    private fun initObserver() {
        bandTypeSelectVM.apiState.observe(this) { apiState ->
            when (apiState) {
                ApiState.State.SHOW_LOADING -> loadingDialog?.showLoading()
                ApiState.State.HIDE_LOADING -> loadingDialog?.closeLoading()
                ApiState.State.EMPTY -> showEmptyView(apiState.msg)
                ApiState.State.SUCCESS -> showNormalView()
                else -> showErrorView(apiState.code ?: -1)
            }
        }

        bandTypeSelectVM.itemLiveData.observe(this) { list ->
            list ?: return@observe
            adatper?.setNewData(list)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
        // Cleared only on a real finish. A destroy caused by recreation keeps the callback for the
        // new instance.
        if (isFinishing) {
            callback = null
        }

        WithdrawBankTypeUbtTrack.pageEvent(false, fromPage, bankDetail?.bankName)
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
        stateView.visibility = View.VISIBLE
        contentLayer.visibility = View.GONE

        stateView.setTitleText(getString(R.string.pb_common_net_error_title))
        // Token errors get a different message and empty button text in place of the refresh
        // prompt.
        if (isTokenError(errorCode)) {
            stateView.setDescText(getString(R.string.pb_token_error))
            stateView.setFillBtnText("")
        } else {
            stateView.setDescText(getString(R.string.pb_common_net_error_subtitle))
            stateView.setFillBtnText(getString(R.string.pb_common_click_refresh))
        }
        stateView.loadUrl(this, "https://resource.app.example/balance_common_error.webp")
    }

    private fun showEmptyView(emptyText: String?) {
        stateView.visibility = View.VISIBLE
        contentLayer.visibility = View.GONE

        // The view model's message becomes the title, with no description or button.
        stateView.setTitleText(emptyText)
        stateView.setFillBtnText("")
        stateView.setDescText("")
        stateView.loadUrl(this, "https://resource.app.example/balance_common_empty.png")
    }

    private fun showNormalView() {
        contentLayer.visibility = View.VISIBLE
        stateView.visibility = View.GONE
    }

    companion object {
        /**
         * Static, so it is shared by every instance and holds only one pending receiver at a time.
         */
        private var callback: ((BankDetail) -> Unit)? = null

        /**
         * The callback is stored before the activity starts, and a later call replaces it. This
         * intent carries no fromPage, so the tracked source is null on this path.
         */
        fun open(activity: Activity, callback: ((BankDetail) -> Unit)) {
            this.callback = callback
            activity.startActivity(Intent(activity, BankTypeSelectActivity::class.java))
        }
    }
}
