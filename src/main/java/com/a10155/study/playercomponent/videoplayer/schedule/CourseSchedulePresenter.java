/*
 * Feeds the schedule view with course data from a shared CourseDataSource. The constructor binds
 * itself to the view. start registers a callback that, on each successful load, passes the course
 * to updateChapterData and then sets the course name from its details.
 */
package com.a10155.study.playercomponent.videoplayer.schedule;

import com.a10155.study.playercomponent.videoplayer.CourseDataSource;
import com.a10155.study.playercomponent.videoplayer.model.Course;

public class CourseSchedulePresenter implements CourseScheduleContract.Presenter {

    private CourseScheduleContract.View mScheduleView;

    private CourseDataSource mDataSource;

    public CourseSchedulePresenter(CourseScheduleContract.View view, CourseDataSource dataSource){
        mScheduleView = view;
        mDataSource = dataSource;
        // Binds to the view at once, so the fragment can call start from onActivityCreated.
        mScheduleView.setPresenter(this);
    }

    @Override
    public void start() {
        mDataSource.setScheduleCallback(new CourseScheduleCallback() {
            @Override
            public void onSuccess(Course course) {
                // Chapter data goes first, so the list is built before the title text changes.
                mScheduleView.updateChapterData(course);
                mScheduleView.setCourseName(course.getDetails().getOc_name());
            }
        });
    }
}
