package com.cytavel.allpay.sign.model

/** 免密签约 constants. */
object HBSignConstants {
    /** The signChannel values the no-password sign (PfpSignPerformer) takes. */
    @JvmField
    val PFP_SIGN_CHANNEL: List<String> = HBPFPSignChannel.values().map { it.type }
}
