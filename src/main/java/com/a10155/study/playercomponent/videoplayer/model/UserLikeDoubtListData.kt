/*
 * Mutable data holder wrapping one list of integers; data-class equality compares the list's
 * contents.
 */
package com.a10155.study.playercomponent.videoplayer.model

data class UserLikeDoubtListData(
    var list: List<Int>
)
