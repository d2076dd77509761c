/*
 * Serves grey-release boolean tweaks by forwarding to a private AbTweaksImpl built from the same
 * context, module and accessor, so its memory cache belongs to this instance alone.
 */
package com.cytavel.configcenterclient.abtest

import android.content.Context
import com.cytavel.configcenterclient.GreyTweaks
import com.cytavel.configcenterclient.ModuleConfigAccessor

internal class GreyTweaksImpl(
    context: Context,
    moduleCode: String,
    accessor: ModuleConfigAccessor
) : GreyTweaks {

    private val delegate = AbTweaksImpl(context, moduleCode, accessor)

    override fun getBooleanTweak(keyCode: String, defaultValue: Boolean): Tweak<Boolean> {
        return delegate.getBooleanTweak(keyCode, defaultValue)
    }

}
