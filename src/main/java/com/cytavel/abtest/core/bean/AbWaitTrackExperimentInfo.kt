package com.cytavel.abtest.core.bean

/** A report asked for before init, sent once init has finished. */
class AbWaitTrackExperimentInfo(val experiment: Experiment, val customMetrics: Map<String, String>?)
