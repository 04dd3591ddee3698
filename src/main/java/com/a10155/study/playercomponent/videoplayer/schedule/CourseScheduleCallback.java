/*
 * Callback that receives the loaded course once its schedule data arrives.
 */
package com.a10155.study.playercomponent.videoplayer.schedule;

import com.a10155.study.playercomponent.videoplayer.model.Course;

public interface CourseScheduleCallback {

    void onSuccess(Course course);

}
