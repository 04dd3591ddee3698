/*
 * Turns the channel screen's requests into HomeModel calls and routes each reply to the
 * ChannelView, reached through the mModel and mView fields inherited from BasePresenter. Each
 * method builds a SimpleCallBack whose hooks decide what the view shows. The two paged methods
 * take page as a decimal string and branch on it. Page 1 drives the full-screen loading and error
 * states, while later pages only end the view's load-more.
 */
package com.a10155.study.brandcomponent.home;

import com.a10155.study.brandcomponent.bean.BannerList;
import com.a10155.study.brandcomponent.bean.ChannelCourse;
import com.a10155.study.brandcomponent.bean.ChannelInfo;
import com.a10155.study.brandcomponent.bean.IconMenuList;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;

public class ChannelPresenter extends HomeContract.ChannelPresenter {

    @Override
    public void getChannelInfo(String channelId) {
        mModel.getChannelInfo(new SimpleCallBack<ChannelInfo>() {
            @Override
            public void onError(ApiException e) {
                mView.showError();
            }

            @Override
            public void onSuccess(ChannelInfo channelInfo) {
                mView.setChannelInfo(channelInfo);
            }
        }, channelId);
    }

    @Override
    public void getChannelCourse(String channelId, String channelSubId, String page) {
        mModel.getChannelCourse(new SimpleCallBack<ChannelCourse>() {
            @Override
            public void onError(ApiException e) {
                // Integer.parseInt throws NumberFormatException for a non-numeric page. A failure
                // after the first page only ends load-more, so courses already shown stay; a
                // failure on page 1 switches the screen to the error view.
                if (Integer.parseInt(page) > 1) {
                    mView.finishLoadMore();
                } else {
                    mView.showError();
                }
            }

            @Override
            public void onSuccess(ChannelCourse channelCourse) {
                // Results for the first page and for later pages go to the same view method.
                mView.setChannelCourse(channelCourse);
            }

            @Override
            public void onCompleted() {
                // Unlike getRecommendCourse, completion hides the loading view for every page and
                // never calls finishLoadMore.
                mView.hideLoading();
            }

            @Override
            public void onStart() {
                // Only the first page shows the loading view, so loading further pages does not
                // cover the list.
                if (Integer.parseInt(page) == 1) {
                    mView.showLoading();
                }
            }
        }, channelId, channelSubId, page);
    }

    @Override
    public void getRecommendCourse(String channelId, String page) {
        mModel.getRecommendCourse(new SimpleCallBack<ChannelCourse>() {
            @Override
            public void onError(ApiException e) {
                if (Integer.parseInt(page) > 1) {
                    mView.finishLoadMore();
                } else {
                    mView.showError();
                }
            }

            @Override
            public void onSuccess(ChannelCourse channelCourse) {
                mView.setChannelCourse(channelCourse);
            }

            @Override
            public void onStart() {
                if (Integer.parseInt(page) == 1) {
                    mView.showLoading();
                }
            }

            @Override
            public void onCompleted() {
                // Completion follows the same split as onError. Page "3" calls finishLoadMore,
                // while page "1" calls hideLoading.
                if (Integer.parseInt(page) > 1){
                    mView.finishLoadMore();
                }else {
                    mView.hideLoading();
                }
            }
        }, channelId, page);
    }

    @Override
    public void getBannerList(int recommend_location, int type) {
        mModel.getBannerList(new SimpleCallBack<BannerList>() {
            // A failure here makes no view call, so no error state is shown for banners.
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(BannerList bannerList) {
                mView.setChannelBanner(bannerList);
            }
        }, recommend_location, type);
    }

    @Override
    public void getIconMenuList(int recommend_location, int type) {
        mModel.getIconMenuList(new SimpleCallBack<IconMenuList>() {
            // As with banners, a failure makes no view call.
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(IconMenuList iconMenuList) {
                mView.setIconMenu(iconMenuList);
            }
        }, recommend_location, type);
    }
}
