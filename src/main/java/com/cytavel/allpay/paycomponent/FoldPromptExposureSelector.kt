/*
 * Maps a PayTypeBean to its nullable foldPromptTagExposure flag, with no defaulting.
 */
package com.cytavel.allpay.paycomponent

import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean

/**
 * 取渠道折叠提示标签的曝光标记。
 */
internal object FoldPromptExposureSelector : (PayTypeBean) -> Boolean? {
    override fun invoke(it: PayTypeBean): Boolean? {
        return it.foldPromptTagExposure
    }
}
