/*
 * Callback told whether a module's config update succeeded or failed.
 */
package com.cytavel.configcenterclient

interface ModuleConfigListener {

    fun onModuleConfigUpdateSuccess()

    fun onModuleConfigUpdateFailed()
}
