/*
 * Hands out a random 32-hex-character device risk ID, created once and cached in memory for the
 * process, plus a fresh prefixed process ID on every call.
 */
package com.cytavel.devicefingerprint.utils

import java.util.UUID

object DeviceIdGenerator {
    // 缓存设备风险ID
    private var deviceRiskId: String? = null

    /**
     * 获取设备风控ID
     * @return 生成的设备风控ID
     */
    fun getDeviceRiskId(): String {
        // The inner re-check inside the lock keeps two threads that both saw null from generating
        // different IDs.
        return deviceRiskId ?: synchronized(this) {
            deviceRiskId ?: generateDeviceRiskId().also { deviceRiskId = it }
        }
    }

    /**
     * 生成新的过程ID
     * @return 生成的过程ID
     */
    fun generateProcessId(): String {
        // 生成UUID并添加前缀，确保唯一性
        return "proc_${UUID.randomUUID().toString().replace("-", "")}"
    }

    /**
     * 生成设备风控ID
     * @return 生成的设备风控ID
     */
    private fun generateDeviceRiskId(): String {
        // 生成UUID并移除连字符，确保唯一性
        return UUID.randomUUID().toString().replace("-", "")
    }
}
