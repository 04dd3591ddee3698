package com.a10155.study.playercomponent.videoplayer.details.answer.list

import com.a10155.study.playercomponent.videoplayer.model.CourseDoubtList

/**
 * Result of loading one page of doubts; the list request only ever reports error code 1.
 */
interface CourseDoubtListCallback {

    // 获取成功
    // @param doubtList
    fun onSuccess(doubtList: CourseDoubtList)

    // 获取失败
    // @param errorCode 1: 获取失败
    fun onError(errorCode: Int)

}
