/*
 * Opens the three withdrawal screens from a loosely typed parameter map, and also runs an
 * unpaid-order check and opens a withdrawal landing page. Each launcher takes the nested
 * "authInfo" and "balanceWithdrawInfo" maps, copies them into Intent extras and sets its own fixed
 * fromPage value. The landing-page flow has three outcomes, chosen by the "url" value: a toast, a
 * web page through the configured route callback, or a view Intent with an external fallback page.
 */
package com.cytavel.platform.balance.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.cytavel.platform.balance.activity.BusinessWithdrawMainActivity
import com.cytavel.platform.balance.activity.TenantWithdrawMainActivity
import com.cytavel.platform.balance.activity.WithdrawMainActivity
import com.cytavel.platform.balance.init.HBBalanceConfig
import com.cytavel.ui.widget.HMUIToast
import com.cytavel.unpaid.UnpaidAgent
import java.io.Serializable
import java.util.HashMap
import java.util.LinkedHashMap

object BalanceWithdrawHelper{

    fun go2WithdrawPageV2(context: Activity,paramsMap : Map<*,*>?){
        // A missing key or a value that is not a Map gives null here, and the matching extra is
        // then left out rather than failing.
        val authParams = paramsMap?.get("authInfo") as? Map<*,*>
        val withdrawParams = paramsMap?.get("balanceWithdrawInfo") as? Map<*,*>

        val mIntent = Intent()
        mIntent.setClass(context, WithdrawMainActivity::class.java)
        authParams?.let {
            // The map is copied into a HashMap because an Intent extra needs a Serializable value,
            // and a generic Map is not one by type.
            mIntent.putExtra("authInfo",HashMap(it) as Serializable)
        }
        withdrawParams?.let {
            mIntent.putExtra("balanceWithdrawInfo",HashMap(it) as Serializable)
        }
        mIntent.putExtra("fromPage","ALPHAPAY_BALANCE")
        context.startActivity(mIntent)
    }
    fun go2BusinessWithdrawPage(context: Activity,paramsMap : Map<*,*>?){
        val withdrawParams = paramsMap?.get("balanceWithdrawInfo") as? Map<*,*>
        val authParams = paramsMap?.get("authInfo") as? Map<*,*>
        val bizLineCode = paramsMap?.get("bizLineCode") as? String
        val operationCode = paramsMap?.get("businessOperationCode") as? String
        // The as? Int cast only matches a boxed Integer, so a value such as 2.0 (Double) or 2L
        // becomes null and no extra is added; moneyType works the same way.
        val identityType = paramsMap?.get("identityType") as? Int
        val moneyType = paramsMap?.get("moneyType") as? Int
        val mFromPageRaw = paramsMap?.get("fromPage")
        val mFromPage = mFromPageRaw as? String

        val mIntent = Intent()
        mIntent.setClass(context, BusinessWithdrawMainActivity::class.java)
        authParams?.let {
            mIntent.putExtra("authInfo",HashMap(it) as Serializable)
        }
        withdrawParams?.let {
            mIntent.putExtra("balanceWithdrawInfo",HashMap(it) as Serializable)
        }
        mIntent.putExtra("fromPage","BUSINESS_ALPHAPAY_BALANCE")
        // Unlike the two Int values, these strings are put even when null, so the key is present
        // with a null value.
        mIntent.putExtra("bizLineCode",bizLineCode)
        mIntent.putExtra("businessOperationCode",operationCode)
        identityType?.let {
            mIntent.putExtra("identityType",it)
        }
        moneyType?.let {
            mIntent.putExtra("moneyType",it)
        }
        context.startActivity(mIntent)
    }

    fun go2TenantWithdrawPage(context: Activity,paramsMap : Map<*,*>?){
        val authParams = paramsMap?.get("authInfo") as? Map<*,*>
        val withdrawParams = paramsMap?.get("balanceWithdrawInfo") as? Map<*,*>

        val mIntent = Intent()
        mIntent.setClass(context, TenantWithdrawMainActivity::class.java)
        authParams?.let {
            mIntent.putExtra("authInfo",HashMap(it) as Serializable)
        }
        withdrawParams?.let {
            mIntent.putExtra("balanceWithdrawInfo",HashMap(it) as Serializable)
        }
        mIntent.putExtra("fromPage","TENANT_ALPHAPAY_BALANCE")
        context.startActivity(mIntent)
    }


    fun showUnpaidDialog(context: Activity){
        // Any Throwable from the check, not only an Exception, is caught and replaced by a fixed
        // toast.
        try {
            UnpaidAgent.checkShowDialog(context,false)
        }catch (e : Throwable){
            e.printStackTrace()
            HMUIToast.toast(context,"您有未支付的订单，请至哈啰app完成支付后继续提现")
        }
    }

    fun openWithdrawLandingPage(context: Activity,paramsMap: Map<*, *>?){

        val landingPageUrl = paramsMap?.get("url") as? String
        // Falls back to a fixed default text when the key is missing, is not a String, or is
        // empty; both failure toasts below use it.
        val errorTips = (paramsMap?.get("errorTips") as? String).let {
            if(it.isNullOrEmpty()){
                "提现失败"
            }else{
                it
            }
        }
        if(landingPageUrl.isNullOrEmpty()){
            HMUIToast.toast(context,errorTips)
            return
        }
        // Any value starting with "http", including https, goes to routeCallback; if routeCallback
        // is null, nothing opens and no toast is shown. Other schemes use the ACTION_VIEW Intent
        // below.
        if(landingPageUrl.startsWith("http")){
            HBBalanceConfig.routeCallback?.openPage(context,landingPageUrl)
            return
        }
        val mIntent = Intent()
        mIntent.data = Uri.parse(landingPageUrl)
        mIntent.action = Intent.ACTION_VIEW
        // startActivity throws when no installed app handles the URI, and the catch then shows
        // errorTips and opens the fallback page.
        try {
            context.startActivity(mIntent)
        }catch (e : Throwable){
            HMUIToast.toast(context,errorTips)
            goDownloadHBOutWeb(context)
        }
    }

    /**
     * Opens a fixed external page with ACTION_VIEW, and any failure to start it is caught and
     * dropped.
     */
    private fun goDownloadHBOutWeb(context : Activity) {
        val mIntent = Intent()
        mIntent.data = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.jingyao.easybike")
        mIntent.action = Intent.ACTION_VIEW
        try {
            context.startActivity(mIntent)
        }catch (e : Throwable){
        }
    }

    private fun mergeMap2StringMap(mapOne : Map<*,*>?, mapTwo : Map<*,*>?) : Map<String, Any?>{
        val resultMap = LinkedHashMap<String, Any?>()
        val mapFunc : (Map<*,*>?) -> Unit = {
            it?.entries?.forEach { map ->
                val key = map.key
                if (key is String) {
                    resultMap[key] = map.value
                }
            }
        }
        mapFunc(mapOne)
        mapFunc(mapTwo)
        return resultMap
    }
}
