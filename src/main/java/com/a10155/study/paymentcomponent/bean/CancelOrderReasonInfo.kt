/*
 * Wraps an optional list of reason strings, null until assigned.
 */
package com.a10155.study.paymentcomponent.bean

class CancelOrderReasonInfo {
    var list: MutableList<String>? = null
}
