package com.cytavel.platform.balance.model.response

/**
 * Every field defaults to null until the response fills it in.
 */
class RealNameData {

    //bool true/false，是否实名认证，true已实名 false未实名
    var authenticate: Boolean? = null
    //string 姓名
    var name: String? = null
    //string 身份证号
    var idCard: String? = null

}
