/*
 * Carries the three values HelloMonthOpenModule reads from the decoded open request.
 */
package com.cytavel.allpay.base.model.params

class HBMonthlyParams {
    //哈啰月付接入类型
    var bizType: String? = null
    //哈啰月付接入场景
    var bizScene: String? = null
    //哈啰月付额外业务信息
    var businessInfo: String? = null
}
