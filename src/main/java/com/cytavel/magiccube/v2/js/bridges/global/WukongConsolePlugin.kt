/*
 * Gives scripts a console object: log and info go to the debug console log, error to the error
 * one.
 */
package com.cytavel.magiccube.v2.js.bridges.global

import com.cytavel.jsengine.JSArray
import com.cytavel.jsengine.JSContext
import com.cytavel.jsengine.Plugin
import com.cytavel.magiccube.v2.ext.logd_console
import com.cytavel.magiccube.v2.ext.loge_console

/**
 * console.log / console.error for scripts: the arguments, joined by spaces, go to the console log.
 */
class WukongConsolePlugin : Plugin() {

    override fun setup(context: JSContext) {
        context.registerJavaMethod({ _, args -> logd_console(join(args)) }, "__wkConsoleLog")
        context.registerJavaMethod({ _, args -> loge_console(join(args)) }, "__wkConsoleError")
        // Runs only after both registrations, since this script reads the two globals they create.
        context.executeScript("var console = {log: __wkConsoleLog, info: __wkConsoleLog, error: __wkConsoleError};", "console.js")
    }

    override fun close(context: JSContext) {}

    /**
     * No argument list logs an empty line; arguments "a" and "b" log "a b".
     */
    private fun join(args: JSArray?): String =
        if (args == null) "" else (0 until args.length()).joinToString(" ") { args.getObject(it).toString() }
}
