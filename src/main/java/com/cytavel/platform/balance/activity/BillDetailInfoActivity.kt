/*
 * Shows one bill's details by rendering a remotely defined view in a MagicBoxLayout. There are two
 * ways in. If the intent carries a serialized map under "billDetailInfo", the view is drawn from
 * it straight away. Otherwise the "fundTradeNo" and "finishTime" query parameters of the intent
 * URI drive a BillDetailInfoVM request. Its apiState and detailInfoData LiveData then switch
 * between the state view and the rendered view, and supply the data to draw. The rendered view can
 * call back into native code to open another instance of this screen with a fresh map.
 */
package com.cytavel.platform.balance.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gyf.barlibrary.ImmersionBar
import com.cytavel.magiccube.v2.click.IOnCubeCallNativeListener
import com.cytavel.magiccube.v2.configs.MagicInfo
import com.cytavel.magiccube.widget.MagicBoxLayout
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.model.PBConstants
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.util.isTokenError
import com.cytavel.platform.balance.util.loadUrl
import com.cytavel.platform.balance.view.BalanceLoading
import com.cytavel.platform.balance.vm.BillDetailInfoVM
import com.cytavel.router.HelloRouter
import com.cytavel.ui.view.HMUITopBarNew
import com.cytavel.ui.widget.HMUIStateView

class BillDetailInfoActivity : FragmentActivity() {

    private val titleBar by lazy { findViewById<HMUITopBarNew>(R.id.title_bar) }
    private val stateView by lazy { findViewById<HMUIStateView>(R.id.state_view) }
    private val magicView by lazy { findViewById<MagicBoxLayout>(R.id.magic_view) }

    private val detailInfoVM by lazy { ViewModelProviders.of(this).get(BillDetailInfoVM::class.java) }

    private var loadingDialog: BalanceLoading? = null
    private var detailInfoFromParams: HashMap<String, Any?>? = null
    private var fromPage: String? = null
    private var fundTradeNo: String? = null
    private var finishTime: String? = null

    private var immersionBar: ImmersionBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_bill_detail_info)
        initData()
        initView()
        initListener()

        // The field is copied to a local so isNullOrEmpty can smart-cast it. Observers are
        // registered only on the request path, because a non-empty extra map has already been
        // rendered.
        val detailInfoFromParams = detailInfoFromParams
        if (detailInfoFromParams.isNullOrEmpty()) {
            initObserver()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
    }

    private fun initData() {
        val data = intent.getSerializableExtra("billDetailInfo")
        // A missing extra, or one that is not a HashMap, becomes an empty map, and that sends
        // control to the URI branch.
        detailInfoFromParams = toStringKeyMap(data as? HashMap<*, *>)

        val params = detailInfoFromParams
        if (!params.isNullOrEmpty()) {
            loadDSLView(params)
        } else {
            // With no intent URI, all three fields stay null.
            intent.data?.let { uri ->
                fromPage = uri.getQueryParameter("fromPage")
                fundTradeNo = uri.getQueryParameter("fundTradeNo")
                finishTime = uri.getQueryParameter("finishTime")
            }

            // Without a trade number there is nothing to request, so the screen closes.
            if (fundTradeNo.isNullOrEmpty()) {
                finish()
                return
            }

            // This request starts before initObserver runs, and the observers receive its results
            // only after they are registered.
            detailInfoVM.getBillDetailInfo(finishTime, fundTradeNo)
        }
    }

    private fun initObserver() {
        //接口状态监听
        detailInfoVM.apiState.observe(this, Observer {
            // Any state other than the three listed shows the error view, passing its code, or -1
            // when the code is null.
            when (it) {
                ApiState.State.SHOW_LOADING -> {
                    loadingDialog?.showLoading()
                }
                ApiState.State.HIDE_LOADING -> {
                    loadingDialog?.closeLoading()
                }
                ApiState.State.SUCCESS -> {
                    showNormalView()
                }
                else -> {
                    showErrorView(it.code ?: -1)
                }
            }
        })

        detailInfoVM.detailInfoData.observe(this, Observer {

            it?.let { info ->
                //加载dsl页面
                loadDSLView(info)
            }
        })
    }


    private fun loadDSLView(data:Map<String, Any?>){
        // A missing or non-String "dslUrl" ends loading silently, and so does an empty string.
        val url = data["dslUrl"] as? String ?: return
        if (url.isNullOrEmpty()) return
        val magicParams = mutableMapOf<String, Any?>()
        magicParams.putAll(data)
        //将页面来源参数传给DSL
        if (!data.containsKey("fromPage")){
            magicParams["fromPage"] = fromPage ?: ""
        }
        //将请求参数传给DSL
        if (!data.containsKey("requestParams")){
            // This is built from the URI fields, with null values becoming "", so the map never
            // holds nulls.
            val requestParams = mutableMapOf<String, Any>()
            requestParams["fundTradeNo"] = fundTradeNo ?: ""
            requestParams["finishTime"] = finishTime ?: ""
            magicParams["requestParams"] = requestParams
        }

        //sdk版本号
        magicParams["balanceSdkVersion"] = PBConstants.sdkVersion

        val magicInfo = MagicInfo.Builder()
            .bindScene("bill")
            .bindSubScene("billDetailInfo")
            .bindOnCubeCallNativeListener(object : IOnCubeCallNativeListener {
                override fun onCallNative(params: Map<String, Any?>) {
                    // The callback map carries a "method" name and a "params" map. When "params"
                    // is absent or not a map, it becomes an empty map.
                    val method = params["method"] as? String
                    val methodParams = toStringKeyMap(params["params"] as? Map<*, *>)

                    when (method) {
                        "pbOpenBillDetailInfo" -> {
                            // The params are passed as the "billDetailInfo" extra, so the new
                            // screen takes the direct-render path of initData. Other method names
                            // are ignored.
                            HelloRouter.buildByPath(this@BillDetailInfoActivity, "/bill_detail_info/v2")
                                .putExtra("billDetailInfo", methodParams)
                                .start()
                        }

                    }
                }
            }).build()

        magicView.loadByUrl(url, magicParams, magicInfo, null, null)
    }

    private fun initView() {
        setStatusBar()

        loadingDialog = BalanceLoading(this)
    }

    private fun initListener() {
        titleBar.setOnLeftClickListener {
            finish()
        }

        stateView.setOnFillBtnClickListener(object : HMUIStateView.OnFillBtnClickListener {
            override fun onClick() {
                // Retry repeats the request with the stored URI values, so it can only recover the
                // request path.
                detailInfoVM.getBillDetailInfo(finishTime, fundTradeNo)
            }
        })
    }

    /**
     * 初始化状态栏
     */
    private fun setStatusBar() {
        // The instance is kept so onDestroy can release it.
        immersionBar = ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(titleBar)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.pb_color_w)
            .apply {
                init()
            }

    }

    private fun showErrorView(errorCode: Int) {
        stateView.visibility = View.VISIBLE
        magicView.visibility = View.GONE

        // For token errors the retry button text is cleared. All other codes get the network
        // message and a refresh label.
        if (errorCode.isTokenError()) {
            stateView.setDescText(getString(R.string.pb_token_error))
            stateView.setFillBtnText("")
        } else {
            stateView.setDescText(getString(R.string.pb_common_net_error_subtitle))
            stateView.setFillBtnText(getString(R.string.pb_common_click_refresh))
        }

        stateView.loadUrl(this, "https://resource.cdn.example/balance_common_error.webp")
    }

    private fun showNormalView() {
        magicView.visibility = View.VISIBLE
        stateView.visibility = View.GONE
    }

    // Keeps only the entries whose key is a String
    private fun toStringKeyMap(data: Map<*, *>?): HashMap<String, Any?> {
        // A null input gives an empty map, which callers treat as "no data".
        val map = HashMap<String, Any?>()
        if (data != null) {
            for (entry in data.entries) {
                if (entry.key is String) {
                    map[entry.key as String] = entry.value
                }
            }
        }
        return map
    }

}
