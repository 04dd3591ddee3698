/*
 * Mutable holder for course intro content, with modelType left at -1 until set; list fields start
 * null, not empty, so readers must check them.
 */
package com.a10155.study.playercomponent.videoplayer.model

class CourseIntro {
    var modelType: Int = -1 //分支标记
    var modelName: String? = ""

    var teacherName: String? = ""
    var teacherTitles: List<String>? = null
    var teacherHonor: String? = ""
    var teacherBgSrc: String? = ""

    var courseSrc: String? = ""
    var courseTitle: String? = ""

    var courseValues: List<ModelThreeChild>? = null //价值

    /**
     * Unlike the other text fields, this heading and moreQuestionTitle are non-null with fixed
     * defaults.
     */
    var noticeTitle: String = "订购须知"
    var noticeContent: String? = ""

    var chapters: List<ModelFourChapter>? = null
    var moreQuestionTitle: String = "仍有疑问"
    var moreQuestionContent: String? = ""

    var suitablePeople: List<String>? = null
}
