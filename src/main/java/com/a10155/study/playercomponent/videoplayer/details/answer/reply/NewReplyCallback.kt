/*
 * Outcome of a reply request; onError carries code 1 or 2.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.reply

interface NewReplyCallback {

    fun onSuccess()

    fun onError(errorCode: Int)
}
