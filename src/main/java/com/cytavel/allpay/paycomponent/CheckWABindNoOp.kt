/*
 * Does nothing when invoked; usable wherever a no-argument callback is required.
 */
package com.cytavel.allpay.paycomponent

/** 空回调。 */
internal object CheckWABindNoOp : () -> Unit {
    override fun invoke() {
        // 无需处理
    }
}
