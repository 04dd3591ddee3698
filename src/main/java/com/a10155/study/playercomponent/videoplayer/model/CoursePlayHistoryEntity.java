/*
 * Data holder pairing a long play time with an int lesson index, each with a getter and setter.
 */
package com.a10155.study.playercomponent.videoplayer.model;

public class CoursePlayHistoryEntity {

    private long playTime;
    private int videoIndex;

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public int getVideoIndex() {
        return videoIndex;
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }
}
