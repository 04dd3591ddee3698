/*
 * Wraps a list of Chapter values in one mutable holder.
 */
package com.a10155.study.paymentcomponent.bean

data class Chapters(
    var list:List<Chapter>
)
