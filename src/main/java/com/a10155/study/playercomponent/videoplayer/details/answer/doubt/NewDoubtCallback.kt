package com.a10155.study.playercomponent.videoplayer.details.answer.doubt

/**
 * Result of one doubt submission; each request triggers at most one of these.
 */
interface NewDoubtCallback {

    fun onSuccess()

    // @param errorCode 1: 提交失败，2： 未登录
    fun onError(errorCode: Int)
}
