/*
 * Data holder naming a section to play: its ID, course ID, an int audition value, a start time and
 * a lesson name.
 */
package com.a10155.study.playercomponent.videoplayer.model;

public class SectionInfoToPlay {

    private int sectionId;
    private int isAudition;
    /**
     * The start time is an int and defaults to 0 when unset.
     */
    private int startTimeInMills;
    private String lessonName;

    private int courseId;

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getIsAudition() {
        return isAudition;
    }

    public void setIsAudition(int isAudition) {
        this.isAudition = isAudition;
    }

    public int getStartTimeInMills() {
        return startTimeInMills;
    }

    public void setStartTimeInMills(int startTimeInMills) {
        this.startTimeInMills = startTimeInMills;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    @Override
    public String toString() {
        // Lists sectionId, lessonName, isAudition and startTimeInMills. courseId is left out, and
        // a null lessonName prints as null.
        return "sectionId = " + sectionId + ", lessonName = " + lessonName + ", isAudition = " + isAudition + ", startTimeInMills = " + startTimeInMills;
    }
}
