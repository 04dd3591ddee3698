/*
 * Wraps a single non-null CourseDetails under the property course.
 */
package com.a10155.study.paymentcomponent.bean

data class CourseInfo (
    var course:CourseDetails
)
