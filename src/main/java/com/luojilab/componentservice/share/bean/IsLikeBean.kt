/*
 * Wraps a single Int isLike value, which is 0 until assigned.
 */
package com.luojilab.componentservice.share.bean

class IsLikeBean {
    var isLike: Int = 0
}
