/*
 * Bundles an integer isBuy value, CourseRecord entries and a progress string.
 */
package com.a10155.study.paymentcomponent.bean

data class CourseRecordInfo(
    var isBuy: Int,
    var record: List<CourseRecord>,
    var progress: String
)
