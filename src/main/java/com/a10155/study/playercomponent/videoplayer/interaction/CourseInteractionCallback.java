/*
 * Delivers the loaded course from the data source when ready.
 */
package com.a10155.study.playercomponent.videoplayer.interaction;

import com.a10155.study.playercomponent.videoplayer.model.Course;

public interface CourseInteractionCallback {
    void onSuccess(Course course);
}
