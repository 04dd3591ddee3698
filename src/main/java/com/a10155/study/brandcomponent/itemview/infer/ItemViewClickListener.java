/*
 * This is the contract through which the rows of the recommend feed report taps to a single host.
 * Banners, icon menus, flash sales, courses, topics and the update prompt each have their own
 * method. Several methods also pass the tapped view and the list position.
 */
package com.a10155.study.brandcomponent.itemview.infer;

import android.view.View;

import com.a10155.study.brandcomponent.bean.BannerList;
import com.a10155.study.brandcomponent.bean.FlashSale;
import com.a10155.study.brandcomponent.bean.HomeCourse;
import com.a10155.study.brandcomponent.bean.HomeTopic;
import com.a10155.study.brandcomponent.bean.IconMenuList;
import com.a10155.study.brandcomponent.bean.NewCourse;

/**
 * Clicks from the rows of the home recommend feed.
 */
public interface ItemViewClickListener {

    void onBannerClick(View clickView, BannerList.ListBean bannerItem, int position);

    void onIconMenuClick(View clickView, IconMenuList.ListBean menuMenu, int position);

    void onFlashSaleClick(View clickView, FlashSale.ListBean item);

    /**
     * There are two onMoreClick overloads: this one receives a URL, and the next one receives a
     * course section title.
     */
    void onMoreClick(String url);

    void onMoreClick(HomeCourse.CourseTitle courseTitle);

    void onEnterCourse(View clickView, HomeCourse.ListBean homeCourse);

    void onOpenChannel(HomeCourse.ListBean homeCourse);

    void onEnterNewCourse(View clickView, NewCourse.ListBean enterCourse);

    void onHomeTopicClick(View clickView, HomeTopic.ListBean link, int position);

    void onRecommendUpdateClick(View clickView);

    void onRecommendUpdateCloseClick(View clickView);

    /**
     * This method receives only a channel id string, not a view.
     */
    void goToChannel(String channelId);
}
