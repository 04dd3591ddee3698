/*
 * Pairs the course interaction view and presenter: the presenter decides collection and
 * subscription changes and pushes results back through the view's update and message methods.
 */
package com.a10155.study.playercomponent.videoplayer.interaction;

import android.content.Context;

import com.a10155.study.playercomponent.BasePlayerPresenter;
import com.a10155.study.playercomponent.BasePlayerView;
import com.a10155.study.playercomponent.videoplayer.model.Course;

/**
 * 课程交互契约类
 */

public interface CourseInteractionContract {
    interface View extends BasePlayerView<Presenter> {
        void updateCollectionState(boolean isCollect);
        void updateSubscribeState(boolean isSubscribe);
        void setCourse(Course course);
        void showMessage(String msg);
        /**
         * Supplies the context the presenter needs for the login prompt and page routing.
         */
        Context getContextInView();

    }
    interface Presenter extends BasePlayerPresenter {
        /**
         * 用户可以选择将课程添加到收藏或者是取消已经收藏的课程
         * @param addState true表示将课程添加到收藏，false表示取消已经收藏的课程
         */
        void changeCollectionState(boolean addState);
        void changeSubscribeState(boolean subscribe);

    }
}
