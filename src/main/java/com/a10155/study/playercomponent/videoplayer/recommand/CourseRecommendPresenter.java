/*
 * Supplies the recommendation view with data from a shared CourseDataSource. The constructor links
 * itself to the view through setPresenter. start registers a callback, so each successful
 * recommendation load reaches setInitData. A selected course id goes to the data source's
 * getCourseInfoDetails.
 */
package com.a10155.study.playercomponent.videoplayer.recommand;

import com.a10155.study.playercomponent.videoplayer.CourseDataSource;
import com.a10155.study.playercomponent.videoplayer.model.CourseRecommendEntity;

import java.util.List;

public class CourseRecommendPresenter implements CourseRecommendContract.Presenter {

    private CourseRecommendContract.View mRecommendView;
    private CourseDataSource mDataSource;

    public CourseRecommendPresenter(CourseRecommendContract.View recommendView, CourseDataSource dataSource){
        mRecommendView = recommendView;
        mDataSource = dataSource;
        // Binding here gives the view its presenter as soon as construction ends, ahead of the
        // fragment's onActivityCreated call to start.
        mRecommendView.setPresenter(this);
    }

    @Override
    public void playSelectedCourse(int cid) {
        mDataSource.getCourseInfoDetails(cid);
    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void start() {
        // This only registers a callback; no load is requested from here.
        mDataSource.setRecommendCallback(new CourseRecommendCallback() {
            @Override
            public void onSuccess(List<CourseRecommendEntity> data) {
                mRecommendView.setInitData(data);
            }
        });
    }
}
