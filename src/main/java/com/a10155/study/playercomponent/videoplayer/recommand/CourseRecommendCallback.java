/*
 * Callback that hands over the list of recommended courses once loading succeeds.
 */
package com.a10155.study.playercomponent.videoplayer.recommand;

import com.a10155.study.playercomponent.videoplayer.model.CourseRecommendEntity;

import java.util.List;

public interface CourseRecommendCallback {

    void onSuccess(List<CourseRecommendEntity> data);

}
