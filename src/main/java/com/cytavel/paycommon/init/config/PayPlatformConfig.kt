package com.cytavel.paycommon.init.config

import android.os.Bundle

/** A pay platform's settings from the host (e.g. "returnUrl" in the bundle). */
class PayPlatformConfig(val platformType: String, val bundle: Bundle? = null)
