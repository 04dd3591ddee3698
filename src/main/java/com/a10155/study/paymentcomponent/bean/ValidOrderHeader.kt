/*
 * Holds a header name that starts with preset text and stays mutable.
 */
package com.a10155.study.paymentcomponent.bean

class ValidOrderHeader {
    var name: String = "正在学习"
}
