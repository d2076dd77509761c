/*
 * Exposes boolean grey-release tweaks looked up by key, with a fallback default.
 */
package com.cytavel.configcenterclient

import com.cytavel.configcenterclient.abtest.Tweak

interface GreyTweaks {

    fun getBooleanTweak(keyCode: String, defaultValue: Boolean): Tweak<Boolean>

}
