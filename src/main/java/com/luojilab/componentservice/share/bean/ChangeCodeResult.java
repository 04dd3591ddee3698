package com.luojilab.componentservice.share.bean;

/**
 * Answer of Cdkey/cdkeyHandle, the redemption of a code: what was unlocked and until when.
 */
public class ChangeCodeResult {

    /** Id of the course (type 0) or channel (type 1) unlocked. */
    private long id;
    /** 0: a course, 1: a channel membership. */
    private int type;
    private String name;
    /** End of validity, Unix time in seconds. */
    private long time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
