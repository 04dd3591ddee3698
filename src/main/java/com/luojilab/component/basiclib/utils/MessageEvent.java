package com.luojilab.component.basiclib.utils;

/**
 * A general event: its subscriber (TestActivity) reacts to the arrival alone, so it carries an
 * optional message only.
 */
public class MessageEvent {

    private String message;

    public MessageEvent() {
    }

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
