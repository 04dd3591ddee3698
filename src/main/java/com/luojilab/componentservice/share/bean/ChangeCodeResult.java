package com.luojilab.componentservice.share.bean;

/**
 * What Cdkey/cdkeyHandle answers for a redeemed code: the course (type 0) or channel (type 1) it
 * opened, its name, and when the access ends (Unix seconds).
 */
public class ChangeCodeResult {
    private long id;
    private int type;
    private String name;
    private long time;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}
