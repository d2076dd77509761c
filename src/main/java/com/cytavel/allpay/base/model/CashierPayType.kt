/*
 * Holds a cashier pay-type string, here the credit withholding type.
 */
package com.cytavel.allpay.base.model

object CashierPayType {
    const val ZHI_MA_APSO = "zhimaApso"// 芝麻信用代扣type
}
