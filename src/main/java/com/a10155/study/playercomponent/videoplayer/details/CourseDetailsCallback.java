/*
 * Hands a fully loaded course back to whoever registered for course details.
 */
package com.a10155.study.playercomponent.videoplayer.details;

import com.a10155.study.playercomponent.videoplayer.model.Course;

/**
 * 课程详情回调
 */

public interface CourseDetailsCallback {

    void onSuccess(Course course);
}
