/*
 * Pairs the schedule view, which shows a course's chapters and its title, with a presenter that
 * declares no methods of its own.
 */
package com.a10155.study.playercomponent.videoplayer.schedule;

import com.a10155.study.playercomponent.BasePlayerPresenter;
import com.a10155.study.playercomponent.BasePlayerView;
import com.a10155.study.playercomponent.videoplayer.model.Course;

public interface CourseScheduleContract  {

    interface View extends BasePlayerView<Presenter> {

        void updateChapterData(Course course);

        void setCourseName(String name);
    }

    interface Presenter extends BasePlayerPresenter {

    }

}
