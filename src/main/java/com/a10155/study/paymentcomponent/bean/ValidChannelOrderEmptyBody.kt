/*
 * Carries a preset message in content that callers can overwrite after creation.
 */
package com.a10155.study.paymentcomponent.bean

class ValidChannelOrderEmptyBody {
    var content: String = "暂时没有在学频道哦~"
}
