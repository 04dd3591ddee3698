/*
 * Mutable data holder. The generated equals() and copy() cover every field, including the nullable
 * titles list.
 */
package com.a10155.study.playercomponent.videoplayer.model

data class ModelOne(
    var modelType: Int,
    var modelName: String?,
    var teacherName: String?,
    var teacherHonor: String?,
    var backgroundSrc: String?,
    var teacherTitles: List<String>?,
)
