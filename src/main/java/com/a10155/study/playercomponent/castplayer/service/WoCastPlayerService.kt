package com.a10155.study.playercomponent.castplayer.service

/** 未连接设备 */
const val CAST_PLAYER_STATE_DISCONNECTED = 0x01

/** 只连接上设备，未选择具体item进行播放 */
const val CAST_PLAYER_STATE_CONNECTED = 0x02

/** 连接上设备，并且正在播放，可接收timer进行播放跳转和播放暂停 */
const val CAST_PLAYER_STATE_PLAYING = 0x03

/** 连接设备，暂停播放  */
const val CAST_PLAYER_STATE_PAUSED = 0x04

/** 播放停止,还未连接投屏   */
const val CAST_PLAYER_STATE_STOP = 0x05

/** 播放完成,如果是最后一条播放完成,则提示投屏完成 */
const val CAST_PLAYER_STATE_COMPLETED = 0x06

/** 没权限  */
const val CAST_PLAYER_STATE_NO_AUTH = 0x07

/** 投屏结束  */
const val CAST_PLAYER_STATE_COURSE_COMPLETED = 0x08
