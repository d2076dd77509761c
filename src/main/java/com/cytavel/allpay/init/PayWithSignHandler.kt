/*
 * Host-supplied configuration for the payment SDK: experiment and A/B lookups, DSL and channel
 * query maps, stability settings, and retry counts for three sign or order status polls. Every
 * member is abstract, so an implementer must supply each value. The context-taking methods serve
 * experiment lookups, while the parameterless ones return plain configuration.
 */
package com.cytavel.allpay.init

import android.content.Context
import com.cytavel.allpay.init.entity.ChannelQueryConfig
import com.cytavel.allpay.init.entity.ExperimentSimple

interface PayWithSignHandler {
    fun isNewDoubleBtnDetailStyle(context: Context, experiment: ExperimentSimple): Boolean

    /**
     * Both the map and each of its values may be null, so callers must handle a missing entry and
     * an explicit null entry alike.
     */
    fun getProjectGuidsExperiment(context: Context): Map<String, ExperimentSimple?>?

    /**
     * 获取payChannelConfig配置
     */
    fun getRefreshPayChannelConfig(): String

    /**
     * 获取抄底页DSL配置
     */
    fun getPreCashierDegradeDSLConfig(): Map<String, String>

    /**
     * 自定义轻量化实验
     */
    fun getAbResult(context: Context, experimentId: String, defaultVersionID: String): String

    /**
     * 所有渠道的聚合请求配置
     */
    fun allPayConfig(): Map<String, ChannelQueryConfig>

    /**
     * Values are typed Any, so readers must cast each entry themselves.
     */
    fun getStabilityConfig(): Map<String, Any>

    /**
     * 签署结果查询重试间隔轮询次数
     * @return Int
     */
    fun getSettleAccountSignStatusRetryCount(): Int

    /**
     * 微信积分下单重试轮询次数配置
     */
    fun getWxScoreOrderStatusRetryCount(): Int

    /**
     * 支小宝下单重试轮询次数配置
     */
    fun getAPSOOrderVoucherRetryCount(): Int
}
