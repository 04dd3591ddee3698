/*
 * Holds a list of CourseOrder entries with paging counts and an expired count.
 */
package com.a10155.study.paymentcomponent.bean

data class CourseOrderInfo(
    var list: List<CourseOrder>,
    var pages: Int,
    var size: Int,
    var count: Int,
    var expiredCount: Int,
    var pn: Int
)
