/*
 * Drives the course interaction view from course data: start registers a callback on the data
 * source that stores the course and pushes collection and subscription state to the view.
 * Collection changes go to local favourite storage when the user is not logged in, and to the data
 * source otherwise. Subscribing a free course runs through a login prompt and a free purchase that
 * reloads course details, while a paid course opens the payment page. Both change methods read
 * mCourse, so they rely on start's callback having delivered a course first.
 */
package com.a10155.study.playercomponent.videoplayer.interaction;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.a10155.study.playercomponent.videoplayer.CourseDataSource;
import com.a10155.study.playercomponent.videoplayer.model.Course;
import com.luojilab.component.basiclib.dao.FavBean;
import com.luojilab.component.basiclib.dao.UserBean;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.base.LoginUtil;
import com.luojilab.componentservice.mine.UserData;

public class CourseInteractionPresenter implements CourseInteractionContract.Presenter{
    private boolean isCourseCollected;//该课程是不是在收藏列表中
    private boolean isCourseSubscribed;//该课程是不是在订阅列表中
    private CourseInteractionContract.View mInteractionView;
    private Course mCourse;
    private CourseDataSource mDataSource;
    /**
     * Time of the last accepted subscribe tap in milliseconds; zero lets the first tap through.
     */
    private long mClickSubscribeTime = 0;

    public CourseInteractionPresenter(CourseInteractionContract.View interactionView, CourseDataSource dataSource) {
        mInteractionView = interactionView;
        // Registers itself with the view, so constructing the presenter is what wires the fragment
        // to it.
        mInteractionView.setPresenter(this);
        mDataSource = dataSource;//课程数据管理类
    }

    @Override
    public void start() {
        mDataSource.setInteractionCallback(new CourseInteractionCallback() {
            @Override
            public void onSuccess(Course course) {
                mCourse = course;
                mInteractionView.setCourse(mCourse);
                // Logged-in users read the favourite flag from the course's user relation; guests
                // check the locally stored favourites by course id string.
                if (UserData.isLogin()) {//登录
                    isCourseCollected = mCourse.getUserRelation().isFavorite();
                }else {//未登录

                    isCourseCollected = UserData.getSingleton().isFav(mCourse.getDetails().getOc_id()+"");
                }
                mInteractionView.updateCollectionState(isCourseCollected);

                // Subscription always comes from the course's user relation, whether or not the
                // user is logged in.
                isCourseSubscribed = mCourse.getUserRelation().isBuy();
                mInteractionView.updateSubscribeState(isCourseSubscribed);

            }
        });

    }

    @Override
    public void changeCollectionState(boolean addState) {
        int id = mCourse.getDetails().getOc_id();
        if (addState) {//添加课程到收藏
            if (!UserData.isLogin()) {//没有登录，保存在本地
                // Guest favourites are saved locally and the view updates immediately, with no
                // failure path.
                FavBean favBean = getFav(mCourse);
                UserData.getSingleton().addFav(favBean);
                isCourseCollected = true;
                mInteractionView.updateCollectionState(isCourseCollected);
                mInteractionView.showMessage("收藏成功！");
            }else {
                mDataSource.addCourseToCollection(id, new CourseCollectCallback() {
                    @Override
                    public void onSuccess(boolean addState) {
                        // Uses the callback's flag rather than assuming true.
                        isCourseCollected = addState;
                        mInteractionView.updateCollectionState(isCourseCollected);
                        mInteractionView.showMessage("收藏成功！");
                    }

                    @Override
                    public void onError(int code) {
                        mInteractionView.showMessage("收藏失败");
                    }
                });
            }
        }else {//取消已经收藏的课程
            if (!UserData.isLogin()) {//没有登录，从本地删除
                int rst = UserData.getSingleton().removeFav(id+"");//rst > 0 表示删除成功
                // Example: rst 1 gives updateCollectionState(false) and the success message; rst 0
                // keeps the collected icon and shows the failure message.
                mInteractionView.updateCollectionState(rst < 1);
                mInteractionView.showMessage(rst > 0 ? "取消收藏成功！" : "取消收藏失败");
            }else {
                mDataSource.deleteCourseFromCollection(id, new CourseCollectCallback() {
                    @Override
                    public void onSuccess(boolean deleteState) {
                        // Per the callback contract, false here means the course is no longer
                        // collected.
                        isCourseCollected = deleteState;
                        mInteractionView.updateCollectionState(isCourseCollected);
                        mInteractionView.showMessage("取消收藏成功！");
                    }

                    @Override
                    public void onError(int code) {
                        mInteractionView.showMessage("取消收藏失败");
                    }
                });
            }
        }

    }

    @NonNull
    private FavBean getFav(Course course) {
        // Builds the local favourite record from course details, converting several fields to
        // strings by concatenation.
        return FavBean.gen(course.getDetails().getOc_id()+"",
                course.getDetails().getOc_name(),
                course.getDetails().getOc_media_type()+"",
                course.getDetails().getOc_cl_id()+"",
                course.getDetails().getOc_slogan()+"",
                course.getDetails().getOc_vertical_img(),
                course.getDetails().getOc_payType(),
                course.getDetails().getOc_price()+"",
                course.getDetails().getOc_buy_num());
    }

    @Override
    public void changeSubscribeState(boolean subscribe) {
        long currentTime = System.currentTimeMillis();
        // Debounce: a call within 1000 ms of the last accepted one is ignored, e.g. taps at 5000
        // and 5600 ms keep only the first.
        if (currentTime - mClickSubscribeTime < 1000){
            return;
        }

        mClickSubscribeTime = currentTime;
        if (subscribe) {//订阅课程
            // Price 0 and pay type 0 count as free; anything else goes to the payment page.
            if (mCourse.getDetails().getOc_price() == 0f &&
                    mCourse.getDetails().getOc_payType() == 0) {
                LoginUtil.loginWrap(mInteractionView.getContextInView(), new LoginUtil.Callback() {
                    @Override
                    public void isLogin(boolean login, UserBean userBean) {
                        // If login does not succeed, nothing happens and no message is shown.
                        if (login) {
                            mDataSource.buyFreeCourse(mCourse.getDetails().getOc_id(), new CourseSubscribeCallback() {
                                @Override
                                public void onSuccess(boolean state) {
                                    // Requests fresh course details for the same id after the free
                                    // purchase succeeds.
                                    mDataSource.getCourseInfoDetails(mCourse.getDetails().getOc_id());
                                    mInteractionView.showMessage("订购成功");
                                }

                                @Override
                                public void onError(int code) {
                                    mInteractionView.showMessage("订购失败");
                                }
                            });
                        }
                    }

                    @Override
                    public void userLogin(boolean login, UserBean userBean) {

                    }
                });
            }else {
                // Paid courses open the subscribe page through the router, passing the course id
                // as courseId.
                Bundle bundle = new Bundle();
                bundle.putInt("courseId", mCourse.getDetails().getOc_id());
                UIRouter.getInstance().openUri(mInteractionView.getContextInView(),
                        "DDComp://payment/SubscribePage", bundle);//打开订购页面
            }
        }

    }
}
