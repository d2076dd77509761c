package com.cytavel.router.register

import android.content.Context
import com.sankuai.waimai.router.common.DefaultRootUriHandler

/**
 * The router's root handler for the app's scheme and host.
 */
class HelloDefaultHandler(context: Context, scheme: String, host: String) :
    DefaultRootUriHandler(context, scheme, host)
