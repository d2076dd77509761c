/*
 * Declares an empty singleton object that holds no state or members.
 */
package com.cytavel.allpay.base.helper

object PayStabilityConfigHelper
