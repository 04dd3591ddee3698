/*
 * Mutable model whose content defaults to a fixed empty-state message for expired courses.
 */
package com.a10155.study.paymentcomponent.bean

class ExpiredCourseOrderEmptyBody {
    var content: String = "暂时没有过期课程哦~"
}
