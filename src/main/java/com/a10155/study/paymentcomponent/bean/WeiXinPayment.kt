/*
 * Holds a nullable status and url that start as empty strings.
 */
package com.a10155.study.paymentcomponent.bean

class WeiXinPayment {
    var status: String? = ""
    var url: String? = ""

    override fun toString(): String {
        return "WeiXinPayment(status=$status, url=$url)"
    }
}
