/*
 * Treats an Activity as closed once it is finishing or already destroyed.
 */
package com.cytavel.allpay.utils

import android.app.Activity

val Activity.isClose: Boolean
    get() {
        return isFinishing || isDestroyed
    }
