/*
 * Mutable settings with defaults: an initial delay and a period measured in unit, a count limit,
 * an enable flag, an app ID and a server URL.
 */
package com.cytavel.devicefingerprint.entity

import java.util.concurrent.TimeUnit

class GeeSDKConfig {
    var initialDelay: Long = 60L
    var maxCount: Long = 500L
    var period: Long = 120L
    var unit: TimeUnit = TimeUnit.SECONDS
    var enable: Boolean = true
    var appId: String = "YOUR_GEE_APP_ID"
    var serverUrl = "https://device.example"
}
