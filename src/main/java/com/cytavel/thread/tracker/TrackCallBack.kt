/*
 * Receives each AppThreadInfo snapshot that ThreadTracker collects.
 */
package com.cytavel.thread.tracker

interface TrackCallBack {

    fun onTrack(threadInfo: AppThreadInfo)
}
