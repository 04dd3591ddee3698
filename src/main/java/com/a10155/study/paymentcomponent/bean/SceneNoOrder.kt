package com.a10155.study.paymentcomponent.bean

/**
 * 支付状态无订单
 */

class SceneNoOrder {
}
