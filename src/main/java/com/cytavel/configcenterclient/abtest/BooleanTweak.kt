/*
 * Fixed boolean tweak result paired with the reason it was reached. The second constructor also
 * sets shouldCache, which otherwise defaults to true.
 */
package com.cytavel.configcenterclient.abtest

class BooleanTweak : Tweak<Boolean> {

    private var match: Boolean

    private var reason: Tweak.Reason

    //是否应当缓存
    private var shouldCache: Boolean = true

    constructor(match: Boolean, reason: Tweak.Reason) {
        this.match = match
        this.reason = reason
    }

    constructor(match: Boolean, reason: Tweak.Reason, shouldCache: Boolean) {
        this.match = match
        this.reason = reason
        this.shouldCache = shouldCache
    }

    override fun get(): Boolean {
        return match
    }

    override fun reason(): Tweak.Reason {
        return reason
    }
}
