/*
 * Holds a nullable status and url that start empty; toString prints null values as the text null.
 */
package com.a10155.study.paymentcomponent.bean

class UnityAuthPayment {
    var status: String? = ""
    var url: String? = ""

    override fun toString(): String {
        return "UnityAuthPayment(status=$status, url=$url)"
    }
}
