package com.a10155.study.playercomponent.wocast.api

const val TYPE_NONE: Int = 0
const val TYPE_URL: Int = 1 //url 播放
const val TYPE_MIRROR: Int = 2
/**
 * Media kinds start at 100, apart from the 0 to 2 play modes.
 */
const val TYPE_SCREEN: Int = 100 //屏幕播放
const val TYPE_AUDIO: Int = 101 //音频播放
const val TYPE_VIDEO: Int = 102 //视频播放
const val TYPE_IMAGE: Int = 103 //图片播放
