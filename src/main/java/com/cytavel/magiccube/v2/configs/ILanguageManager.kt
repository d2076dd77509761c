/*
 * Supplies custom-language status, current language and country for a given Context.
 */
package com.cytavel.magiccube.v2.configs

import android.content.Context

interface ILanguageManager {
    fun hasEnableCustomLanguage(context: Context): Boolean
    fun getCurrentLanguage(context: Context): String
    fun getCountry(context: Context): String
}
