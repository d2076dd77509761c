/*
 * Holds one snapshot of thread counts for ThreadTracker; -1 marks a field not yet set, and time is
 * the sample's offset in seconds.
 */
package com.cytavel.thread.tracker

class AppThreadInfo {
    var threadCount = -1
    var poolCoreThreadCount = -1
    var poolThreadCount = -1
    var poolActiveCount = -1
    var time = -1

    override fun toString(): String {
        return "threadCount: $threadCount --- poolCore:$poolCoreThreadCount --- poolThread: $poolThreadCount --- poolActive: $poolActiveCount"
    }
}
