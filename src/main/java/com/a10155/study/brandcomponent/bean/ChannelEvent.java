package com.a10155.study.brandcomponent.bean;

/**
 * Asks the channel page showing this channel to load its data again.
 */
public class ChannelEvent {

    private String channelId;

    public ChannelEvent(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
