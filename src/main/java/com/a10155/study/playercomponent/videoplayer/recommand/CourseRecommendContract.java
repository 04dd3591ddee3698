/*
 * Pairs the recommendation list view with its presenter. The view receives whole course lists for
 * the first load, a refresh or an appended page. The presenter reacts to a chosen course, to
 * paging and to refresh requests.
 */
package com.a10155.study.playercomponent.videoplayer.recommand;

import com.a10155.study.playercomponent.BasePlayerPresenter;
import com.a10155.study.playercomponent.BasePlayerView;
import com.a10155.study.playercomponent.videoplayer.model.CourseRecommendEntity;

import java.util.List;

public interface CourseRecommendContract  {

    interface View extends BasePlayerView<Presenter>{

        void setInitData(List<CourseRecommendEntity> data);

        void updateRefreshData(List<CourseRecommendEntity> data);

        void updateLoadMoreData(List<CourseRecommendEntity> data);

    }

    interface Presenter extends BasePlayerPresenter{

        /**
         * cid is the tapped row's resource id, which the fragment narrows from long to int.
         */
        void playSelectedCourse(int cid);

        void loadMoreData();

        void refreshData();
    }
}
