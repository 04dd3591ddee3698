/*
 * Holds a nullable status and URL, both starting as empty strings.
 */
package com.a10155.study.paymentcomponent.bean

class PrePayResult {
    var status: String? = ""
    var url: String? = ""

    override fun toString(): String {
        return "PrePayResult(status=$status, url=$url)"
    }
}
