package com.cytavel.allpay.init.entity

/**
 * An experiment result handed by the host app to PayWithSignHandler; the cashier only passes it back.
 */
class ExperimentSimple
