/*
 * Single-method callback that hands a Course to its implementer.
 */
package com.a10155.study.playercomponent.videoplayer;

import com.a10155.study.playercomponent.videoplayer.model.Course;

public interface VideoInfoCallback {
    void onSuccess(Course course);
}
