package com.cytavel.devicefingerprint.utils

import android.content.Context
import android.util.Log
import com.netease.mobsec.xs.NTESCSConfig
import com.netease.mobsec.xs.NTESCSDevice

/**
 * 网易易盾初始化处理类
 * 用于封装NTESCSDevice的初始化逻辑
 */
object NTESCSDeviceInitHandler {

    /**
     * 初始化结果回调接口
     */
    interface InitResultCallback {
        /** 初始化成功回调 */
        fun onInitSuccess()
        /** 初始化失败回调
         * @param errorCode 错误码
         * @param errorMsg 错误信息
         * @param extInfo 扩展信息（如：调用的方法）
         */
        fun onInitFailure(errorCode: Int, errorMsg: String, extInfo: String)
    }

    /**
     * 初始化NTESCSDevice
     * @param context 应用上下文
     * @param appId 应用ID
     * @param sourceId 来源ID
     * @param config NTESCS配置对象
     * @param callback 初始化结果回调
     * @return 初始化结果码
     */
    fun initDevice(
        context: Context,
        appId: String?,
        sourceId: String?,
        config: NTESCSConfig,
        callback: InitResultCallback
    ): Int {
        // 执行初始化
        val initResultCode = NTESCSDevice.get().initV2(context, appId, sourceId, config)
        // The callback runs synchronously before the raw code is returned, so callers get both the
        // callback and the code.
        handleInitResult(initResultCode, callback)
        return initResultCode
    }

    /**
     * 处理初始化结果
     * @param initResultCode 初始化结果码
     * @param callback 初始化结果回调
     */
    private fun handleInitResult(initResultCode: Int, callback: InitResultCallback) {

        // Only 200 counts as success; every other code, including unlisted ones, goes to
        // onInitFailure.
        if (initResultCode == 200) {
            Log.d("NTESCSDeviceInit", "NTESCSDevice 初始化成功")
            callback.onInitSuccess()
        } else {
            val errorMsg = getErrorMsg(initResultCode)
            Log.e("NTESCSDeviceInit", "NTESCSDevice 初始化失败 ($initResultCode): $errorMsg")
            callback.onInitFailure(initResultCode, errorMsg, "initV2()方法调用")
        }
    }

    /**
     * 根据错误码获取错误信息
     * @param errorCode 错误码
     * @return 错误信息
     */
    private fun getErrorMsg(errorCode: Int): String {
        // Codes without a mapping get the generic unknown-error text; the numeric code still
        // reaches the callback unchanged.
        return when (errorCode) {
            1007 -> "参数校验异常"
            1008 -> "非主进程初始化"
            1009 -> "URL地址校验失败"
            1010 -> "SO文件加载异常"
            1011 -> "函数加载异常"
            else -> "未知错误"
        }
    }
}
