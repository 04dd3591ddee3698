/*
 * Mutable model whose name defaults to a fixed label meaning "expired".
 */
package com.a10155.study.paymentcomponent.bean

class ExpiredOrderHeader {
    var name: String = "已过期"
}
