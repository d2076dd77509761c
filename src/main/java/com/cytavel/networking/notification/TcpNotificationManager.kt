/*
 * Holds two notification listener hooks, register and unregister, whose bodies are both empty.
 */
package com.cytavel.networking.notification

class TcpNotificationManager {

    /**  注册notification监听  **/
    fun registerNotificationListener() {
    }

    /**  移除notification监听  **/
    fun unregisterNotificationListener() {
    }
}
