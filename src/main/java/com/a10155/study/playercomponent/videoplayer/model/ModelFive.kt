/*
 * The name and titles default to fixed text, but noticeContent and moreQuestionContent have no
 * defaults and must be passed.
 */
package com.a10155.study.playercomponent.videoplayer.model

data class ModelFive(
        var modelType:Int,
        var modelName:String = "90%的人都会问的问题",
        var noticeTitle:String = "订购须知",
        var noticeContent:String?,
        var moreQuestionTitle:String = "仍有疑问",
        var moreQuestionContent:String?
)
