/*
 * Event naming which list view to move to, plus a nested callback type for selecting a tab by
 * index.
 */
package com.luojilab.componentservice.payment;

public class ToBuyListEvent {

    /**
     * The sole constructor always overwrites this default, even with null.
     */
    private EventType mEventType = EventType.TO_COURSE_LIST;

    public ToBuyListEvent(EventType eventType) {
        mEventType = eventType;
    }

    public enum EventType {
        TO_COURSE_LIST,
        TO_CHANNEL_LIST
    }


    public interface TabSelector{
        void setTab(int index);
    }


    public EventType getEventType() {
        return mEventType;
    }

    public void setEventType(EventType eventType) {
        mEventType = eventType;
    }
}
