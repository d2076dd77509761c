/*
 * Answers two style-experiment questions for the cashier. The double-button detail style is looked
 * up per projectGuid through the switch config handler. The prompt-tag flag is fetched once from
 * PayABResultHelper and then served from a field held by this singleton object.
 */
package com.cytavel.allpay.base.helper

import android.content.Context
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.utils.AllPayLogger

object CashierStyleHelper {
    /**
     * Null means not yet computed; nothing in this object clears it once a value is stored.
     */
    private var canGoPromptTagUrl: Boolean? = null

    /**
     * 判断当前认证场景是否是新双按钮样式
     * @param context
     * @param projectGuid 签约场景projectGuid
     *
     * @return Boolean true 则为新双按钮样式
     */
    fun isNewDoubleBtnDetailStyle(context: Context, projectGuid: String?): Boolean {
        // A missing handler, an empty projectGuid or an absent experiment all give false.
        val handler = InitDataHolder.getAppConfig()?.switchConfig?.payWithSignHandler ?: return false
        if (projectGuid.isNullOrEmpty()) {
            return false
        }
        val experiment =
            handler.getProjectGuidsExperiment(context)?.get(projectGuid)
        if (experiment == null) {
            AllPayLogger.d("isNewDoubleBtnDetailStyle projectGuid=$projectGuid experiment==null isNew=false")
            return false
        }
        val isNew = handler.isNewDoubleBtnDetailStyle(context, experiment)
        AllPayLogger.d("isNewDoubleBtnDetailStyle projectGuid=$projectGuid isNew=$isNew")
        return isNew
    }

    /**
     * 判断是否命中实名提醒样式实验
     * @param context
     *
     * @return Boolean true 则弹出实名提醒页
     */
    fun canGoPromptTagUrl(context: Context): Boolean {
        // 1. 检查内部缓存
        canGoPromptTagUrl?.let { return it }

        // 2. 如果缓存为空，再执行判断逻辑
        val result = PayABResultHelper.canGoPromptTagUrl(context)

        // 3. 更新缓存并返回结果
        canGoPromptTagUrl = result
        // If the helper returns null, the cache stays empty, so the next call checks again, and
        // this call returns false.
        return result == true
    }
}
