/*
 * Maps each price plan to the integer code held in priceType.
 */
package com.a10155.study.playercomponent.videoplayer.typeenum

enum class PriceType(val priceType: Int) {
    //永久
    PERMANENT(0),
    //包月
    MONTHLY(1),
    //包网
    ONLY_CHANNEL(2)
}
