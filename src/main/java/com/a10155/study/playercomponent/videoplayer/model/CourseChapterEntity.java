/*
 * Plain data holder for one chapter: its number, its name, an int audition value and the lessons
 * it contains. Each field has a getter and setter, and the class has no logic of its own.
 */
package com.a10155.study.playercomponent.videoplayer.model;

import java.util.List;

public class CourseChapterEntity {

    private long chapterNO;
    private String chapterName;
    private int isAudition;
    /**
     * Lessons keep the order they were given in. CourseLessonEntity compares by videoIndex, so
     * this list can be sorted by that index.
     */
    private List<CourseLessonEntity> resourceVideoVOList;

    public long getChapterNO() {
        return chapterNO;
    }

    public void setChapterNO(long chapterNO) {
        this.chapterNO = chapterNO;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getIsAudition() {
        return isAudition;
    }

    public void setIsAudition(int isAudition) {
        this.isAudition = isAudition;
    }

    public List<CourseLessonEntity> getResourceVideoVOList() {
        return resourceVideoVOList;
    }

    public void setResourceVideoVOList(List<CourseLessonEntity> resourceVideoVOList) {
        this.resourceVideoVOList = resourceVideoVOList;
    }

}
