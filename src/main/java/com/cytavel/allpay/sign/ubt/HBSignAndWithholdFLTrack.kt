/*
 * Builds and sends tracking events for the sign-and-withhold flow: entry, query entry, query
 * result and final result. Each public method fills a fresh LinkedHashMap with the inherited
 * buildEventBasic, then the shared buildBasicParams and buildWithholdRelatedInfo, and for the two
 * result events the result block. It then hands the map to track. All four read the session id
 * stored on the bean's flTrackInfo, and only signAndWithholdEnter creates one, so calling it first
 * lets the later events of one flow carry the same id.
 */
package com.cytavel.allpay.sign.ubt

import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.base.ubt.PayBaseFLTrack
import com.cytavel.allpay.sign.model.entity.SignAndWithholdBean
import com.cytavel.allpay.sign.utils.SignTypeTransfer
import com.cytavel.allpay.sign.utils.WithholdFLErrorTypeTransfer
import com.cytavel.allpay.utils.putNotEmpty
import com.cytavel.allpay.utils.putNotNull

object HBSignAndWithholdFLTrack : PayBaseFLTrack() {

    fun signAndWithholdEnter(bean: SignAndWithholdBean) {
        // An id already on the bean is kept, so re-entering the same flow does not start a new
        // session; a null or empty id gets a freshly generated one.
        if (bean.flTrackInfo.sessionId.isNullOrEmpty()) {
            bean.flTrackInfo.sessionId = generateSessionId()
        }
        // LinkedHashMap keeps insertion order, so the tracked keys appear in the order the
        // builders below add them.
        LinkedHashMap<String, String>().apply {
            buildEventBasic(
                this,
                "other",
                "signAndWithholdEnter",
                "签约并代扣进入",
                bean.flTrackInfo.sessionId
            )
            buildBasicParams(this, bean)
            buildWithholdRelatedInfo(this, bean)
            track(this)
        }
    }

    fun signAndWithholdQueryEnter(bean: SignAndWithholdBean) {
        LinkedHashMap<String, String>().apply {
            buildEventBasic(
                this,
                "other",
                "signAndWithholdQueryEnter",
                "签约并代扣查询进入",
                bean.flTrackInfo.sessionId
            )
            buildBasicParams(this, bean)
            buildWithholdRelatedInfo(this, bean)
            track(this)
        }
    }

    fun signAndWithholdQueryResult(bean: SignAndWithholdBean, resultInfo: FLResultInfo) {
        LinkedHashMap<String, String>().apply {
            buildEventBasic(
                this,
                "other",
                "signAndWithholdQueryResult",
                "签约并代扣查询结果",
                bean.flTrackInfo.sessionId
            )
            buildBasicParams(this, bean)
            buildWithholdRelatedInfo(this, bean)
            // The error code is translated together with its errorType before buildResultInfo
            // reads it, and the translated value is written back into the caller's resultInfo; a
            // null code is left untouched and only errorType goes through as is.
            val errorCode = resultInfo.errorCode
            if (errorCode != null) {
                resultInfo.errorCode = WithholdFLErrorTypeTransfer.allErrorToFLError(
                    resultInfo.errorType,
                    errorCode
                )
            }
            buildResultInfo(this, resultInfo)
            track(this)
        }
    }

    fun signAndWithholdResult(bean: SignAndWithholdBean, resultInfo: FLResultInfo) {
        LinkedHashMap<String, String>().apply {
            buildEventBasic(
                this,
                "other",
                "signAndWithholdResult",
                "签约并代扣结果",
                bean.flTrackInfo.sessionId
            )
            buildBasicParams(this, bean)
            buildWithholdRelatedInfo(this, bean)
            // Same translation as in signAndWithholdQueryResult, and it also replaces the code on
            // the caller's resultInfo object before it is tracked.
            val errorCode = resultInfo.errorCode
            if (errorCode != null) {
                resultInfo.errorCode = WithholdFLErrorTypeTransfer.allErrorToFLError(
                    resultInfo.errorType,
                    errorCode
                )
            }
            buildResultInfo(this, resultInfo)
            track(this)
        }
    }

    /**
     * Every value comes from signModel, so when it is null all four lookups yield null.
     * channelCode is not the raw signChannel but the value SignTypeTransfer maps it to.
     */
    private fun buildBasicParams(params: MutableMap<String, String>, bean: SignAndWithholdBean) {
        params.putNotEmpty("eventSource", bean.signModel?.actionOrigin)
        params.putNotEmpty("businessType", bean.signModel?.businessType)
        params.putNotEmpty("businessScene", bean.signModel?.sceneType)
        params.putNotEmpty("channelCode", SignTypeTransfer.getSignType(bean.signModel?.signChannel))
    }

    /**
     * The pay project guid, compose channel code, sign order number and the bean's guid are added
     * inside the block handed to buildRelatedInfo, which fills the map that block receives.
     */
    private fun buildWithholdRelatedInfo(params: MutableMap<String, String>, bean: SignAndWithholdBean) {
        buildRelatedInfo(params) {
            it.putNotNull("payProjectGuid", bean.flTrackInfo.payProjectGuid)
            it.putNotNull("composeChannelCode", bean.composeInfo?.channelCode)
            it.putNotNull("paySignOrderNo", bean.signModel?.paySignOrderNo)
            it.putNotNull("guid", bean.guid)
        }
    }
}
