/*
 * Holds an optional list of fixed modules that only createInstance sets. It leaves the list null
 * for null or empty input, so existNoModules is true in both cases.
 */
package com.cytavel.library.lego.support

import com.cytavel.library.lego.api.model.ModuleEntity

class FixedModules {
    var fixedModules: List<ModuleEntity>? = null
        private set

    fun existNoModules(): Boolean {
        return fixedModules == null || fixedModules!!.isEmpty()
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        // Prints the list's own toString, or an empty string when no list is set.
        return stringBuilder
            .append(if (fixedModules?.toString() == null) "" else fixedModules!!.toString())
            .toString()
    }

    companion object {
        fun createInstance(modules: List<ModuleEntity>?): FixedModules {
            val fixedModules = FixedModules()
            if (modules == null || modules.isEmpty()) {
                return fixedModules
            } else {
                fixedModules.fixedModules = modules;
            }
            return fixedModules
        }
    }
}
