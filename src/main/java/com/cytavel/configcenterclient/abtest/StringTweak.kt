/*
 * Holds a fixed string result and its assignment reason, and returns both unchanged through the
 * Tweak interface.
 */
package com.cytavel.configcenterclient.abtest

class StringTweak(var res: String, var reason: Tweak.Reason) : Tweak<String> {
    override fun get(): String {
        return res
    }

    override fun reason(): Tweak.Reason {
        return reason
    }
}
