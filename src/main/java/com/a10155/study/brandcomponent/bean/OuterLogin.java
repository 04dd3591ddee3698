/*
 * Carries three strings, timestamp, channelCode and encrypt, with plain getters and setters; it
 * does no parsing or checking of its own, and each field stays null until set.
 */
package com.a10155.study.brandcomponent.bean;

/**
 * Index/outerLogin: the signed values appended to an outer login page's address.
 */
public class OuterLogin {

    private String timestamp;
    private String channelCode;
    private String encrypt;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }
}
