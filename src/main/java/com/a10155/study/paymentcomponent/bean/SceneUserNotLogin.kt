package com.a10155.study.paymentcomponent.bean

/**
 * 支付状态：用户没有登录
 */

class SceneUserNotLogin {
}
