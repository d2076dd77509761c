/*
 * Tracks whether the app is in the foreground by keeping the activities that have started and not
 * yet stopped. When the first activity starts after none were running, the app is marked
 * foreground. If the socket channel is already open, a registration check is then posted through
 * channelRegister. When the last tracked activity stops, the app is marked background.
 */
package com.talrelia.cknetworking.tcp.heartbeat

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.talrelia.cknetworking.tcp.channel.SocketChannelManager
import com.talrelia.cknetworking.tcp.register.ChannelRegister

/**
 * 描述：监听APP前后台运行状态的心跳策略
 */
class LifecycleHeartbeatTask(
    private val socketChannelManager: SocketChannelManager,
    private val heartbeatManager: HeartbeatManager,
    private val channelRegister: ChannelRegister
) : Application.ActivityLifecycleCallbacks {

    /** APP前后台运行状态 */
    var foreground = false

    /** APP在前台运行的Activitylist，用于统计Activity的生命周期 */
    var activities = arrayListOf<Activity>()

    override fun onActivityStarted(activity: Activity) {
        // 统计start的Activity,只需记录一份
        if (!activities.contains(activity)) {
            // The contains check keeps each activity in the list once, so a repeated start does
            // not raise the count and a single stop removes it.
            activities.add(activity)
        }
        // 从后台回到前台
        if (activities.size == 1) {
            foreground = true
            // 连接已打开，那么尝试注册一下
            if (socketChannelManager.isOpen()) {
                // Registration is tried only when the socket is already open; this class does
                // nothing for a closed channel.
                channelRegister.checkAndPostRegister(1000)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // stop掉activity,统计移除
        activities.remove(activity)
        // APP到后台运行
        if (activities.size == 0) {
            // Set only when the last tracked activity stops, so moving between activities keeps
            // the app in the foreground.
            foreground = false
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }


    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
