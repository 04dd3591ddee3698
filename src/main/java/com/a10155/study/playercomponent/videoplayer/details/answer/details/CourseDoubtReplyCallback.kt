/*
 * Callback for a reply-page request, which reports either the page data or an error code.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.details

import com.a10155.study.playercomponent.videoplayer.model.CourseDoubtReplyListData

interface CourseDoubtReplyCallback {
    fun onSuccess(doubtReply: CourseDoubtReplyListData)
    fun onError(errorCode:Int)
}
