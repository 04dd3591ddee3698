/*
 * Six states for a user's view of a section: the initial state, free, needs purchase, first or
 * continued study, and SECTION_NO_NETWORK.
 */
package com.a10155.study.playercomponent.videoplayer.typeenum

enum class UserSectionState {
    /*
    * 初始化状态
    * */
    SECTION_NONE,

    /*
    * 免费
    * */
    SECTION_FREE,

    /*
    * 需要付费
    * */
    SECTION_NEED_BUY,

    /*
    * 首次观看
    * */
    SECTION_FIRST_STUDY,

    /*
    * 继续观看
    * */
    SECTION_CONTINUE_STUDY,

    SECTION_NO_NETWORK
}
