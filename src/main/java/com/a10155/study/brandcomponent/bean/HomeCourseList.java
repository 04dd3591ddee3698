package com.a10155.study.brandcomponent.bean;

import java.util.List;

/**
 * The good-course rows of the home feed, one HomeCourse per run of the same channel.
 */
public class HomeCourseList {

    private List<HomeCourse> homeCourses;

    public List<HomeCourse> getHomeCourses() {
        return homeCourses;
    }

    public void setHomeCourses(List<HomeCourse> homeCourses) {
        this.homeCourses = homeCourses;
    }
}
