/*
 * Three plain constants with no values or behavior attached in this code.
 */
package com.a10155.study.paymentcomponent.enumtype

//获取支付信息的场景,目前有获取得到的信息-仅查询使用,获取后会登录进去-用于登录后使用/.,获取后会创建对应订单.
enum class GetOrderSchemeType {
    GET_ONLY, GET_FOR_LOGIN, GET_FOR_BUY
}
