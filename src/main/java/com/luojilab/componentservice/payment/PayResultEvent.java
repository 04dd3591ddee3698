/*
 * Event object carrying a course id together with the kind of payment outcome. Both values are set
 * at construction, stay mutable through setters and are never validated.
 */
package com.luojilab.componentservice.payment;

public class PayResultEvent {

    private int courseId;
    private EventType eventType;

    public PayResultEvent(int courseId, EventType eventType) {
        this.courseId = courseId;
        this.eventType = eventType;
    }

    /**
     * Has a single constant, so every instance created today reports a successful course payment.
     */
    public enum EventType {
        PAY_COURSE_SUCCESS
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }
}
