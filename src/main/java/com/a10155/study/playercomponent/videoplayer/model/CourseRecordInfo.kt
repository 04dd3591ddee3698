/*
 * Bundles an Int isBuy flag, progress as text, and a mutable CourseRecord list.
 */
package com.a10155.study.playercomponent.videoplayer.model

data class CourseRecordInfo(
        var isBuy: Int,
        var record: MutableList<CourseRecord>,
        var progress: String
)
