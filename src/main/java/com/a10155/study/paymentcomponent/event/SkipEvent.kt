package com.a10155.study.paymentcomponent.event

/**
 * Posted by a bought-course row when it opens the course page, so the course list skips the
 * reload that returning from that page would start.
 */
class SkipEvent(val eventType: EventType) {

    enum class EventType {
        GO_TO_COURSE_DETAILS_PAGE
    }
}
