/*
 * Callback interface through which a requested Section is delivered to its caller.
 */
package com.a10155.study.playercomponent.videoplayer.managers;

import com.a10155.study.playercomponent.videoplayer.model.Section;

public interface CourseSectionCallback {
    void onSuccess(Section section);
}
