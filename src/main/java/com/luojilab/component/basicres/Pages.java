/*
 * Maps each screen fragment to a page id and a display title, which click logging can read through
 * the two getters. Several constants share one id and title: the course-detail screens all map to
 * "course-oc", and both login steps share one title. So the id groups screens and cannot be used
 * to look up a single constant. Values are fixed when each constant is built and never change.
 */
package com.luojilab.component.basicres;

public enum  Pages {
    MainFragment("index","学乐乐"),
    NewRecommendFragment("index","学乐乐"),
    ChannelCourseFragment("channel-cl","频道"),
    ChannelFragment("channel-cl","频道"),
    SearchHomeFragment("course-search","搜索课程"),
    SearchResultFragment("course-search","搜索课程"),
    CourseDetailsFragment("course-oc","课程详情"),
    LocalPlayerFragment("course-oc","课程详情"),
    CourseScheduleFragment("course-oc","课程详情"),
    CastAudioControlsFragmentPortrait("course-oc","课程详情"),
    CastVideoControlsFragmentLandscape("course-oc","课程详情"),
    CastVideoControlsFragmentPortrait("course-oc","课程详情"),
    EvaluateCourseFragment("course-oc","课程详情"),
    CreateOrderFragment("course-buy-oc","订购课程"),
    AuthCodeFragment("course-buy-oc","订购课程"),
    CancelOrderFragment("course_cancel_oc","退订"),
    CourseOrderFragment("my-course","已购课程"),
    ChannelOrderFragment("my-channel","频道会员"),
    EditFragment("my-info","个人资料"),
    CdkeyFragment("my-cdkey","我的兑换码"),
    CollectionFragment("my-favorite","我的收藏"),
    MessageMenuFragment("my-message","消息中心"),
    CourseNotifyFragment("my-course-update","课程更新"),
    QuestNotifyFragment("my-view","我的问答"),
    QuestDetailFragment("my-view-detail","通知详情"),
    MenuListFragment("my-service","用户服务"),
    HelpListFragment("my-feedback","帮助与服务"),
    InputPhoneFragment("login","登录"),
    InputCodeFragment("msg_login_con","登录"),
    MineMainFragment("my","我的");

    /**
     * Both fields are assigned only in the constructor. There are no setters, so every constant
     * keeps the pair given in its declaration.
     */
    private String pageId;
    private String title;

    Pages(String pageId, String title) {
        this.pageId = pageId;
        this.title = title;
    }

    public String getPageId() {
        return pageId;
    }

    public String getTitle() {
        return title;
    }
}
