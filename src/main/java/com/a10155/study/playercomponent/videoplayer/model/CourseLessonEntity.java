/*
 * Data holder for one lesson that also carries its chapter's name, number and ID, so the lesson
 * can be used without its chapter object. Lessons order themselves by videoIndex, which lets a
 * lesson list be sorted by that index.
 */
package com.a10155.study.playercomponent.videoplayer.model;

import android.support.annotation.NonNull;

public class CourseLessonEntity implements Comparable<CourseLessonEntity> {

    private long videoId;
    /**
     * Starts false and changes only through setPlaying.
     */
    private boolean isPlaying;
    private String videoName;
    private int videoIndex;
    private int videoType;
    /**
     * Play time is text, so no duration arithmetic happens here.
     */
    private String videoPlayTime;
    private int videoIsAudition;
    private String videoUploadTime;
    private int videoIsSale;
    private String clarityVideoUrl;

    private String chapterName;
    private long chapterNo;
    private long chapterId;
    private long detailId;
    /**
     * Starts true under both constructors and changes only through setCanPlayable.
     */
    private boolean canPlayable = true;

    /**
     * Leaves every field at its default, with canPlayable still true.
     */
    public CourseLessonEntity(){}

    /**
     * Fills only the chapter name, chapter number, index and name. The int chapterNo widens into
     * the long field, IDs stay 0, and strings not passed stay null.
     */
    public CourseLessonEntity(String chapterName, int chapterNo, int videoIndex, String videoName){
        this.chapterName = chapterName;
        this.chapterNo = chapterNo;
        this.videoIndex = videoIndex;
        this.videoName = videoName;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isCanPlayable() {
        return canPlayable;
    }

    public void setCanPlayable(boolean canPlayable) {
        this.canPlayable = canPlayable;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(long chapterNo) {
        this.chapterNo = chapterNo;
    }

    public long getDetailId() {
        return detailId;
    }

    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getVideoIndex() {
        return videoIndex;
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    public int getVideoIsAudition() {
        return videoIsAudition;
    }

    public void setVideoIsAudition(int videoIsAudition) {
        this.videoIsAudition = videoIsAudition;
    }

    public int getVideoIsSale() {
        return videoIsSale;
    }

    public void setVideoIsSale(int videoIsSale) {
        this.videoIsSale = videoIsSale;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPlayTime() {
        return videoPlayTime;
    }

    public void setVideoPlayTime(String videoPlayTime) {
        this.videoPlayTime = videoPlayTime;
    }

    public String getClarityVideoUrl() {
        return clarityVideoUrl;
    }

    public void setClarityVideoUrl(String clarityVideoUrl) {
        this.clarityVideoUrl = clarityVideoUrl;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoUploadTime() {
        return videoUploadTime;
    }

    public void setVideoUploadTime(String videoUploadTime) {
        this.videoUploadTime = videoUploadTime;
    }

    @Override
    public int compareTo(@NonNull CourseLessonEntity o) {
        // Uses == and < instead of subtraction, so extreme indices cannot overflow. For example,
        // index 2 against 5 gives -1, and 5 against 2 gives 1.
        if (this.videoIndex == o.videoIndex) {
            // Equal indices give 0, so a stable sort such as Collections.sort keeps those lessons
            // in their existing order.
            return 0;
        }
        else if (this.videoIndex < o.videoIndex) {
            return -1;
        }
        else {
            return 1;
        }
    }
}
