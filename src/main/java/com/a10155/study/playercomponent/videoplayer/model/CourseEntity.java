/*
 * Top-level course payload that groups the details, the play history, the chapter list and the
 * recommended courses. Each part is set on its own and stays null until its setter runs.
 */
package com.a10155.study.playercomponent.videoplayer.model;

import java.util.List;

public class CourseEntity {

    private CourseDetailsEntity resourceDetailInfoVO;
    /**
     * Play history holds a single time and lesson index, not a record per lesson.
     */
    private CoursePlayHistoryEntity playHistory;
    /**
     * Each chapter carries its own lesson list, which gives a two-level structure of chapters and
     * lessons.
     */
    private List<CourseChapterEntity> resourceChapterVOList;
    private List<CourseRecommendEntity> resourceRecommend;

    public List<CourseChapterEntity> getResourceChapterVOList() {
        return resourceChapterVOList;
    }

    public void setResourceChapterVOList(List<CourseChapterEntity> resourceChapterVOList) {
        this.resourceChapterVOList = resourceChapterVOList;
    }

    public CourseDetailsEntity getResourceDetailInfoVO() {
        return resourceDetailInfoVO;
    }

    public void setResourceDetailInfoVO(CourseDetailsEntity resourceDetailInfoVO) {
        this.resourceDetailInfoVO = resourceDetailInfoVO;
    }

    public List<CourseRecommendEntity> getResourceRecommend() {
        return resourceRecommend;
    }

    public void setResourceRecommend(List<CourseRecommendEntity> resourceRecommend) {
        this.resourceRecommend = resourceRecommend;
    }

    public CoursePlayHistoryEntity getPlayHistory() {
        return playHistory;
    }

    public void setPlayHistory(CoursePlayHistoryEntity playHistory) {
        this.playHistory = playHistory;
    }

}
