/*
 * Emits flow-tracking events for contract signing. Each event is an ordered map passed to track
 * that combines event basics, business params taken from the SignContractBean, and a related-info
 * block of order and promotion fields. signEnter stores a generated session id on the bean when it
 * lacks one, and all later events read bean.sessionId, so the flow should start with signEnter.
 * The request-stage events also record whether the user confirmed, as "1" or "0". Result events
 * convert resultInfo.errorCode in place through SignFLErrorTypeTransfer, except signRequestResult,
 * which records the code as given.
 */
package com.cytavel.allpay.sign.ubt

import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.base.ubt.PayBaseFLTrack
import com.cytavel.allpay.sign.model.entity.SignContractBean
import com.cytavel.allpay.sign.utils.SignFLErrorTypeTransfer
import com.cytavel.allpay.sign.utils.SignTypeTransfer
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.putNotEmpty
import com.cytavel.allpay.utils.putNotNull

object HBPFPFLTrack : PayBaseFLTrack() {

    /**
     *  签约进入
     */
    fun signEnter(signContractBean: SignContractBean?) {
        signContractBean ?: return
        if (signContractBean.sessionId.isNullOrEmpty()) {
            // Assigned only when empty, so a second signEnter on the same bean reuses the existing
            // session id.
            signContractBean.sessionId = generateSessionId()
        }
        track(
            LinkedHashMap<String, String>().apply {
                buildEventBasic(this, "other", "signEnter", "签约进入", signContractBean.sessionId)
                buildBasicParams(this, signContractBean)
                buildPayRelatedInfo(this, signContractBean)
            }
        )
    }

    /**
     *  发起签约请求
     */
    fun signRequestEnter(signContractBean: SignContractBean?, isConfirmed: Boolean) {
        signContractBean ?: return
        track(
            LinkedHashMap<String, String>().apply {
                // isConfirmed is inserted before the event basics, so it leads the LinkedHashMap's
                // insertion order, and a Boolean always maps to a non-empty "1" or "0".
                putNotEmpty("isConfirmed", if (isConfirmed) "1" else "0")
                buildEventBasic(
                    this, "other", "signRequestEnter", "发起签约请求", signContractBean.sessionId
                )
                buildBasicParams(this, signContractBean)
                buildPayRelatedInfo(this, signContractBean)
            }
        )
    }

    /**
     *  签约请求结果回调，针对错误结果，则会直接 进入到签约结果中
     */
    fun onSignRequestResult(
        signContractBean: SignContractBean?, isConfirmed: Boolean,
        resultInfo: FLResultInfo
    ) {
        signContractBean ?: return
        // A null errorCode is read as a client-side failure that stops at the request stage; a
        // non-null code means the server answered with an error.
        val isClient = resultInfo.errorCode == null
        // The request-stage event is always logged as a server failure with the original code and
        // message. For example, a null code with the message "timeout" still yields a
        // serverResultFailed entry.
        signRequestResult(
            signContractBean, isConfirmed,
            FLResultInfo.serverResultFailed(resultInfo.errorCode, resultInfo.errorMsg)
        )
        // Only server errors also emit the final signResult, which receives the unconverted
        // resultInfo and converts its code itself.
        if (!isClient) {
            signResult(signContractBean, resultInfo)
        }
    }

    /**
     *  签约SDK进入
     */
    fun signSdkEnter(signContractBean: SignContractBean?, sdkParamsStr: String?) {
        signContractBean ?: return
        track(
            LinkedHashMap<String, String>().apply {
                buildEventBasic(
                    this,
                    "other",
                    "signSdkEnter",
                    "签约SDK进入",
                    signContractBean.sessionId
                )
                buildBasicParams(this, signContractBean)
                buildPayRelatedInfo(this, signContractBean)
                // The raw SDK parameter string is attached under sdkParams in the extension info.
                buildExtInfo(this) { extInfoMap ->
                    extInfoMap.putNotNull("sdkParams", sdkParamsStr)
                }
            }
        )
    }

    /**
     *  签约SDK结果
     */
    fun signSdkResult(signContractBean: SignContractBean?, resultInfo: FLResultInfo) {
        signContractBean ?: return
        track(
            LinkedHashMap<String, String>().apply {
                buildEventBasic(
                    this, "other", "signSdkResult", "签约SDK结果", signContractBean.sessionId
                )
                buildBasicParams(this, signContractBean)
                buildPayRelatedInfo(this, signContractBean)
                // This mutates the caller's FLResultInfo, so reusing the same instance for a later
                // result event converts an already converted code.
                resultInfo.errorCode?.let {
                    resultInfo.errorCode = SignFLErrorTypeTransfer.allErrorToFLError(
                        resultInfo.errorType, it
                    )
                }
                buildResultInfo(this, resultInfo)
            }
        )
    }

    /**
     *  签约结果查询进入
     */
    fun signQueryEnter(signContractBean: SignContractBean?) {
        signContractBean ?: return
        track(
            LinkedHashMap<String, String>().apply {
                buildEventBasic(
                    this, "other", "signQueryEnter", "签约结果查询进入", signContractBean.sessionId
                )
                buildBasicParams(this, signContractBean)
                buildPayRelatedInfo(this, signContractBean)
            }
        )
    }

    /**
     *  获取签约请求结果
     */
    fun signRequestResult(
        signContractBean: SignContractBean, isConfirmed: Boolean, resultInfo: FLResultInfo
    ) {
        // Unlike the other events, this one takes a non-null bean and skips code conversion;
        // onSignRequestResult calls it with a freshly built FLResultInfo.
        track(
            LinkedHashMap<String, String>().apply {
                putNotEmpty("isConfirmed", if (isConfirmed) "1" else "0")
                buildEventBasic(
                    this,
                    "other",
                    "signRequestResult",
                    "获得签约请求结果",
                    signContractBean.sessionId
                )
                buildBasicParams(this, signContractBean)
                buildPayRelatedInfo(this, signContractBean)
                buildResultInfo(this, resultInfo)
            }
        )
    }

    /**
     *  获取签约结果查询结果
     */
    fun signQueryResult(signContractBean: SignContractBean?, resultInfo: FLResultInfo) {
        signContractBean ?: return
        track(
            LinkedHashMap<String, String>().apply {
                buildEventBasic(
                    this, "other", "signQueryResult", "签约结果查询结果", signContractBean.sessionId
                )
                buildBasicParams(this, signContractBean)
                buildPayRelatedInfo(this, signContractBean)
                resultInfo.errorCode?.let {
                    resultInfo.errorCode = SignFLErrorTypeTransfer.allErrorToFLError(
                        resultInfo.errorType,
                        it
                    )
                }
                buildResultInfo(this, resultInfo)
            }
        )
    }

    /**
     *  签约结果
     */
    fun signResult(signContractBean: SignContractBean?, resultInfo: FLResultInfo) {
        signContractBean ?: return
        track(
            LinkedHashMap<String, String>().apply {
                buildEventBasic(this, "other", "signResult", "签约退出", signContractBean.sessionId)
                buildBasicParams(this, signContractBean)
                buildPayRelatedInfo(this, signContractBean)
                resultInfo.errorCode?.let {
                    resultInfo.errorCode = SignFLErrorTypeTransfer.allErrorToFLError(
                        resultInfo.errorType,
                        it
                    )
                }
                buildResultInfo(this, resultInfo)
            }
        )
    }

    private fun buildBasicParams(
        params: MutableMap<String, String>,
        signContractBean: SignContractBean?
    ) {
        // Shared by every event. sceneType is reported under businessScene, and channelCode is
        // whatever SignTypeTransfer.getSignType returns for signChannel.
        signContractBean ?: return
        params.putNotEmpty("eventSource", signContractBean.actionOrigin)
        params.putNotEmpty("businessType", signContractBean.businessType)
        params.putNotEmpty("businessScene", signContractBean.sceneType)
        params.putNotEmpty("channelCode", SignTypeTransfer.getSignType(signContractBean.signChannel))
    }

    private fun buildPayRelatedInfo(
        params: MutableMap<String, String>,
        signContractBean: SignContractBean?
    ) {
        signContractBean ?: return
        // These fields are grouped in the block built by buildRelatedInfo instead of at the top
        // level of the event map.
        buildRelatedInfo(params) { relatedInfoMap ->
            relatedInfoMap.putNotNull("paySignOrderNo", signContractBean.paySignOrderNo)
            // Booleans are flattened to "1" or "0", so this key and supportCompose always carry a
            // value.
            relatedInfoMap.putNotNull("supportMultiSign", if (signContractBean.supportMultiSign) "1" else "0"
            )
            relatedInfoMap.putNotNull("tenantId", signContractBean.tenantId)
            // extras is serialized to a JSON string by JsonUtils before it is stored.
            relatedInfoMap.putNotNull("extras", JsonUtils.toJson(signContractBean.extras))
            relatedInfoMap.putNotNull("marketingActivityId", signContractBean.marketingActivityId)
            // promoType is converted with toString only when non-null, so a missing promotion type
            // adds no key.
            signContractBean.promoType?.let {
                relatedInfoMap.putNotNull("promoType", it.toString())
            }
            relatedInfoMap.putNotNull("supportCompose", if (signContractBean.supportCompose) "1" else "0")
        }
    }
}
