package com.cytavel.deviceinfo.net

import com.cytavel.gateway.FetchManager
import com.cytavel.gateway.enviroment.BizTypeEnum

/**
 * 设备信息服务客户端
 * 负责管理与网络证书相关的 API 服务
 */
object DeviceInfoClient {
    /**
     * 创建 API 服务实例
     *
     * @param clazz 服务接口的 Class 对象
     * @return 服务接口的实现实例
     */
    fun <T> getService(clazz: Class<T>): T {
        // Every call creates a new service from the PLATFORM business-type client.
        val platformClient = FetchManager.instance.loadBizType(BizTypeEnum.PLATFORM.bizType)
        return platformClient.create(clazz)
    }
}
