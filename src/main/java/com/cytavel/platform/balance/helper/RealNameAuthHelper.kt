/*
 * Shows a two-button dialog asking the user to complete identity details and, on confirm, opens
 * the matching verification page. The system code picks the target: two code pairs lead to web
 * pages whose URLs carry the token, and for one pair also the ticket. Every other code, including
 * null, opens a native page through the router. The web URLs get a path segment from the
 * environment tag, and each query value is URI-encoded, with null becoming an empty string.
 * Failures while showing the dialog, building the native route or reading the environment are
 * printed instead of thrown.
 */
package com.cytavel.platform.balance.helper

import android.app.Activity
import android.net.Uri
import android.view.View
import com.cytavel.gateway.EnvironmentManger
import com.cytavel.platform.balance.init.HBBalanceConfig
import com.cytavel.platform.balance.util.PBLogger
import com.cytavel.router.HelloRouter
import com.cytavel.ui.app.dialog.HMUIAlertDialog
import com.cytavel.ui.app.dialog.HMUIDialogHelper
import com.cytavel.ui.app.dialog.IDialogContentProvider

/**
 * 实名认证引导弹窗
 */
object RealNameAuthHelper {

    /**
     * Sent as the source value on both web URLs and on the native route.
     */
    private const val SOURCE_BALANCE_CHARGE = "balance_charge"

    private const val TITLE_REAL_NAME_GUIDE = "请补充您的实名信息"

    private const val TEXT_CANCEL = "取消"
    private const val TEXT_CONFIRM = "去补充"

    // H5 所需常量
    private const val SYSTEM_CODE_MI_1 = "Mi1"
    private const val SYSTEM_CODE_MI_2 = "Mi2"
    private const val SYSTEM_CODE_AT_1 = "at01"
    private const val SYSTEM_CODE_AT_2 = "at02"
    private const val FROM_CYTAVEL_APP = "cytavelApp"

    fun showRealNameGuideDialog(
        activity: Activity,
        systemCode: String?,
        token: String?,
        ticket: String?
    ) {
        val dialogBuilder = HMUIDialogHelper.Builder02(activity)
        dialogBuilder.setTitle(TITLE_REAL_NAME_GUIDE)

        val cancelButton = IDialogContentProvider.ButtonParams()
        cancelButton.text = TEXT_CANCEL
        cancelButton.buttonType = 1
        cancelButton.clickDismiss = true
        dialogBuilder.addButton(cancelButton)

        val confirmButton = IDialogContentProvider.ButtonParams()
        confirmButton.text = TEXT_CONFIRM
        confirmButton.buttonType = 0
        // Both buttons dismiss the dialog on tap. The confirm listener then starts navigation with
        // the arguments captured here.
        confirmButton.clickDismiss = true
        confirmButton.onClickListener = View.OnClickListener {
            openRealNameAuth(activity, systemCode, token, ticket)
        }
        dialogBuilder.addButton(confirmButton)

        val dialog: HMUIAlertDialog = dialogBuilder.create()
        try {
            // Any Throwable from show() is printed and swallowed, so the caller sees no failure
            // and no dialog appears.
            dialog.show()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private fun openRealNameAuth(
        activity: Activity,
        systemCode: String?,
        token: String?,
        ticket: String?
    ) {
        // Matching is exact and case-sensitive: "Mi2" opens the first web page, "at01" opens the
        // second one with the ticket, and "MI1" or null opens the native page.
        when (systemCode) {
            SYSTEM_CODE_MI_1, SYSTEM_CODE_MI_2 -> {
                openAuthH5(activity, buildMiAuthH5Url(token))
            }
            SYSTEM_CODE_AT_1, SYSTEM_CODE_AT_2 -> {
                openAuthH5(activity, buildAtAuthH5Url(token, ticket))
            }
            else -> {
                openNativeAuthPage(activity)
            }
        }
    }

    private fun openAuthH5(activity: Activity, url: String) {
        PBLogger.d("打开实名认证H5 url=$url")
        // If routeCallback is null, nothing opens and only the log line is left.
        HBBalanceConfig.routeCallback?.openPage(activity, url)
    }

    private fun openNativeAuthPage(activity: Activity) {
        try {
            // The router's URI for the path is rebuilt with an extra source query parameter. Any
            // failure is printed and no page opens.
            val uri = HelloRouter.buildByPath(activity, "/user/autonymStatus")
                .uri
                .buildUpon()
                .appendQueryParameter("source", SOURCE_BALANCE_CHARGE)
                .build()
                .toString()
            PBLogger.d("打开实名认证原生页 uri=$uri")
            HelloRouter.openUrl(activity, uri)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private fun buildMiAuthH5Url(token: String?): String {
        // The parameters follow the '#' marker, so they belong to the URL fragment and not to the
        // server query. They are read by the page's client-side route.
        return "https://m.shop.example/AppAuthH5${envPath()}/latest/index.html#/authentication" +
                "?token=${encode(token)}" +
                "&source=${encode(SOURCE_BALANCE_CHARGE)}" +
                "&back=${encode("1")}" +
                "&from=${encode(FROM_CYTAVEL_APP)}"
    }

    private fun buildAtAuthH5Url(token: String?, ticket: String?): String {
        // Same layout as the other web URL, with a different route and an added ticket parameter.
        return "https://m.shop.example/AppAuthH5${envPath()}/latest/index.html#/authentication-sa" +
                "?token=${encode(token)}" +
                "&ticket=${encode(ticket)}" +
                "&source=${encode(SOURCE_BALANCE_CHARGE)}" +
                "&back=${encode("1")}" +
                "&from=${encode(FROM_CYTAVEL_APP)}"
    }

    private fun envPath(): String {
        return try {
            val envTag = EnvironmentManger.getInstance().getEnvTag()
            // Example: tag "pro" or an empty tag gives "", and tag "test" gives "/test", which is
            // inserted right after AppAuthH5 in the path.
            if (envTag.isNullOrEmpty() || envTag == "pro") "" else "/$envTag"
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            ""
        }
    }

    /**
     * A null value becomes "", so an absent token still yields "token=" with an empty value.
     */
    private fun encode(value: String?): String = Uri.encode(value ?: "")
}
