/*
 * Pairs the course-details presenter with its view. The presenter adds nothing to the base
 * presenter and is driven through its start method. The view exposes setters that the presenter
 * calls to push each course field onto the screen, and it keeps the course id and course object
 * for its own click actions.
 */
package com.a10155.study.playercomponent.videoplayer.details;

import com.a10155.study.playercomponent.BasePlayerPresenter;
import com.a10155.study.playercomponent.BasePlayerView;
import com.a10155.study.playercomponent.videoplayer.model.Course;
import com.a10155.study.playercomponent.videoplayer.model.CourseIntro;
import com.a10155.study.playercomponent.videoplayer.typeenum.PriceType;

import java.util.List;

/**
 * 课程详情接口契约
 */

public interface CourseDetailsContract {

    interface Presenter extends BasePlayerPresenter {

    }

    interface View extends BasePlayerView<Presenter> {

        void setCourseId(int courseId);

        void setCourse(Course course);

        void setCourseName(String name);

        /**
         * The flag controls only the separator beside the update text; the text itself is set
         * either way.
         */
        void setCourseUpdateInfo(String updateInfo, boolean visible);

        void setCourseLessonCount(int lessonCount);

        void setCourseStudentsCount(int studentsCount);

        void setCoursePrice(float price, PriceType priceType);

        void setChannelInfo(String info);

        void setCourseIntroText(List<CourseIntro> courseIntroList);

        void setCourseIntroRichText(String richText);

        void showCourseInteraction();
    }
}
