/*
 * Runs coroutines on the main dispatcher under one supervisor job, which callers either cancel
 * outright or clear of running children.
 */
package com.cytavel.library.lego.engine.support

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * @desc 协程作用域
 * @hide
 */
class CoroutineSupport(parent: Job? = null): CoroutineScope {

    /**
     * A supervisor job keeps one failing child from cancelling its siblings; given a parent,
     * cancelling that parent also cancels this job.
     */
    private val job: Job = if (parent == null) SupervisorJob() else SupervisorJob(parent)

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * A cancelled job stays cancelled, so coroutines launched here afterwards do not run;
     * cancelChildren leaves the scope usable.
     */
    fun destroy() {
        job.cancel()
    }

    fun cancelChildren() {
        job.cancelChildren()
    }
}
