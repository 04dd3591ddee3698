/*
 * Mutable holder for one payment method: its id, type, name, price, selection state and priority.
 */
package com.a10155.study.paymentcomponent.bean

class PayMethod {
    var id: Int = -1
    var type: String = ""
    var name: String = ""
    var price: Float = 0f
    var isSelected: Boolean = false
    var priority: Int = 100

    override fun toString(): String {
        // The id field is not printed.
        return "PayMethod(type='$type', name='$name', price=$price, isSelected=$isSelected, priority=$priority)"
    }
}
