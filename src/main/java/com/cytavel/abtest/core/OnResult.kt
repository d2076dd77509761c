/*
 * Callback for an experiment list; GalileoAbSDK passes null when the request fails.
 */
package com.cytavel.abtest.core

import com.cytavel.abtest.core.bean.Experiment

interface OnResult {
    fun onResult(abResult: List<Experiment>?)
}
