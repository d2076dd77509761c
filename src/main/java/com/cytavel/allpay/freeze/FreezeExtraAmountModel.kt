package com.cytavel.allpay.freeze

import java.io.Serializable

/**
 * The extra amount of a freeze; FreezeModel carries it as it is.
 */
class FreezeExtraAmountModel : Serializable
