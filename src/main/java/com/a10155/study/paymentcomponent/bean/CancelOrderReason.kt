/*
 * Holds one cancel-order reason's text and a mutable selection flag, defaulting to empty and
 * unselected.
 */
package com.a10155.study.paymentcomponent.bean

class CancelOrderReason {

    var reason :String = ""
    var isSelected :Boolean = false

    override fun toString(): String {
        return "CancelOrderReason(reason='$reason', isSelected=$isSelected)"
    }

}
