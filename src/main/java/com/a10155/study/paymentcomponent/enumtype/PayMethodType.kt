/*
 * Pairs each payment method with the type string that PayMethodView matches item types against.
 */
package com.a10155.study.paymentcomponent.enumtype

enum class PayMethodType(val type: String) {
    NONE("null"), WEI_XIN("UN"), UNI_COM("CU"), TEL_COM("CT")
}
