/*
 * Main-thread coroutine scope whose SupervisorJob, optionally under a parent job, keeps one
 * failing child from cancelling its siblings.
 */
package com.cytavel.bundlelibrary.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

class CoroutineSupport(parent: Job? = null) : CoroutineScope {

    private val job = if (parent == null) SupervisorJob() else SupervisorJob(parent)

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun destroy() = job.cancel()

    /**
     * Unlike destroy, this leaves the scope usable for new launches.
     */
    fun cancelChildren() = job.cancelChildren()
}
