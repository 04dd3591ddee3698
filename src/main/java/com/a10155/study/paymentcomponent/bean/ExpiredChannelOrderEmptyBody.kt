/*
 * Mutable model whose content defaults to a fixed empty-state message for expired channels.
 */
package com.a10155.study.paymentcomponent.bean

class ExpiredChannelOrderEmptyBody {
    var content: String = "暂时没有过期频道哦~"
}
