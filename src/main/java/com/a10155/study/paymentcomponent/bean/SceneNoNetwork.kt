package com.a10155.study.paymentcomponent.bean

/**
 * 支付状态：无网络
 */

class SceneNoNetwork {
}
