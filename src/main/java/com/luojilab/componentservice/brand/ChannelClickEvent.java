package com.luojilab.componentservice.brand;

/**
 * Asks for a channel to be shown, or tells the channel screens that something about a channel
 * changed. Subscribers compare channelId with their own channel and act on the type.
 */
public class ChannelClickEvent {

    /**
     * Where the event comes from. FROM_CHANNEL_CLICK is the plain "open this channel" of a link or
     * list item; the others are named after the flow that posts them.
     */
    public enum ChannelClickType {
        FROM_CHANNEL_CLICK,
        FROM_CHANGE_CODE,
        FROM_CHANNEL_BUY_LIST,
        FROM_COURSE_PAY,
        FROM_COURSE_PAY_SUCCESS,
        FROM_LOGIN_OUT,
        FROM_LOGIN_SUCCESS,
        FROM_NOTIFICATION_PUSH
    }

    private String channelId;
    private ChannelClickType type;

    /** A plain channel click: the type is FROM_CHANNEL_CLICK, never null, so a switch on it is safe. */
    public ChannelClickEvent(String channelId) {
        this(channelId, ChannelClickType.FROM_CHANNEL_CLICK);
    }

    public ChannelClickEvent(String channelId, ChannelClickType type) {
        this.channelId = channelId;
        this.type = type;
    }

    public String getChannelId() {
        return channelId;
    }

    public ChannelClickType getType() {
        return type;
    }
}
