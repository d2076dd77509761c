/*
 * Shows one withdrawal's details. The withdrawal keys come from the launching URI's query string,
 * the view model fetches the detail, and the returned map plus its DSL URL are handed to the
 * MagicBoxLayout for rendering. Two LiveData streams drive the screen: apiState toggles the
 * loading dialog and switches between the content view and the error state view, while
 * detailInfoData supplies the render input. The order in onCreate matters, because initView
 * creates the loading dialog before initObserver attaches the observers that use it.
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
import com.cytavel.platform.balance.vm.WithdrawDetailInfoVM
import com.cytavel.ui.view.HMUITopBarNew
import com.cytavel.ui.widget.HMUIStateView

class WithdrawDetailInfoActivity: FragmentActivity(){

    /**
     * Obtained through ViewModelProviders with this activity as owner, so the view model is scoped
     * to the activity and outlives configuration changes.
     */
    private val detailInfoVM by lazy { ViewModelProviders.of(this).get(WithdrawDetailInfoVM::class.java) }

    /**
     * Created in initView; until then it is null, which the safe calls in the apiState observer
     * tolerate.
     */
    private var loadingDialog : BalanceLoading? = null

    private val titleBar by lazy { findViewById<HMUITopBarNew>(R.id.title_bar) }

    private val stateView by lazy { findViewById<HMUIStateView>(R.id.state_view) }

    private val magicView by lazy { findViewById<MagicBoxLayout>(R.id.magic_view) }

    private var immersionBar: ImmersionBar? = null

    private var guid : String? = null

    private var applyNo: String? = null

    private var createDate : String? = null

    private var fromPage : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_withdraw_detail_info)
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
        // guid and applyNo are both required; a missing or empty value in either closes the screen
        // before any request is made.
        guid = intent.data?.getQueryParameter("guid")
        applyNo = intent.data?.getQueryParameter("applyNo")
        if (guid.isNullOrEmpty() || applyNo.isNullOrEmpty()) {
            finish()
            return
        }
        // createDate and fromPage are optional and may stay null; fromPage is later sent to the
        // DSL page as an empty string when absent.
        createDate = intent.data?.getQueryParameter("createDate")
        fromPage = intent.data?.getQueryParameter("fromPage")
        detailInfoVM.getWithdrawDetailInfo(guid, applyNo, createDate)
    }

    private fun initObserver() {
        detailInfoVM.apiState.observe(this){
            when(it){
                ApiState.State.SHOW_LOADING -> loadingDialog?.showLoading()
                ApiState.State.HIDE_LOADING -> loadingDialog?.closeLoading()
                ApiState.State.SUCCESS -> showNormalView()
                else -> {
                    // Any other state counts as a failure; a missing code becomes -1, which goes
                    // through the token check like any other code.
                    showErrorView(it.code ?: -1)
                }
            }
        }
        detailInfoVM.detailInfoData.observe(this){ map ->
            map ?: return@observe
            // Rendering needs a non-empty string under dslUrl; a null map, a missing or non-string
            // value, or an empty string all leave the current view unchanged.
            val dslUrl = map["dslUrl"] as? String
            dslUrl ?: return@observe
            if (dslUrl.isEmpty()) return@observe
            // Copies the server map so two extra keys can be added without changing the LiveData
            // value; fromPage and balanceSdkVersion overwrite any server keys with the same names.
            val params = mutableMapOf<String, Any>()
            params.putAll(map)
            params["fromPage"] = fromPage ?: ""
            params["balanceSdkVersion"] = PBConstants.sdkVersion
            magicView.loadByUrl(dslUrl, params, null, null, null)
        }
    }

    private fun initView() {
        setStatusBar()
        loadingDialog = BalanceLoading(this)
    }

    private fun initListener() {
        titleBar.setOnLeftClickListener {
            finish()
        }
        stateView.setOnFillBtnClickListener(object : HMUIStateView.OnFillBtnClickListener{
            override fun onClick() {
                // Retry reuses the keys read in initData, which are non-empty whenever the screen
                // stayed open.
                detailInfoVM.getWithdrawDetailInfo(guid, applyNo, createDate)
            }

        })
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
        magicView.visibility = View.GONE

        // A token error gets its own message and an empty button label, while every other code
        // offers a refresh button whose tap re-runs the request through the listener set in
        // initListener.
        if (isTokenError(errorCode)){
            val errorTips = getString(R.string.pb_token_error)
            stateView.setDescText(errorTips)
            stateView.setFillBtnText("")
        }else{
            val errorTips = getString(R.string.pb_common_net_error_subtitle)
            stateView.setDescText(errorTips)
            val btnText = getString(R.string.pb_common_click_refresh)
            stateView.setFillBtnText(btnText)
        }

        // The same error image is loaded in both cases.
        stateView.loadUrl(this, "https://resource.example/balance_common_error.webp")
    }

    private fun showNormalView(){
        magicView.visibility = View.VISIBLE
        stateView.visibility = View.GONE
    }
}
