package com.a10155.study.playercomponent.videoplayer.cast.controls

/**
 * These codes are plain ints private to this file. Each value must stay unique, from 0 through 10.
 */
private const val CAST_STATE_NONE = 0              // 初始化
private const val CAST_STATE_CONNECTING = 1        // 正在连接
private const val CAST_STATE_CONNECTED = 2         // 已连接
private const val CAST_STATE_DISCONNECTED = 3      // 连接断开
private const val CAST_STATE_CONNECT_FAILED = 4    // 连接失败
private const val CAST_STATE_CONNECT_DISRUPTED = 5 // 连接中断
private const val CAST_STATE_PLAYING = 6           // 播放中
private const val CAST_STATE_NEED_BUY = 7          // 不能播放，需要付费
private const val CAST_STATE_START_PLAY = 8        // 准备开始播放
private const val CAST_STATE_START_PLAY_FAILED = 9 // 开始播放失败
private const val CAST_STATE_PLAY_COMPLETED = 10   // 播放完成
