package com.a10155.study.playercomponent.videoplayer.play

/**
 * State codes run 0 to 6 as plain ints, so each value must stay distinct.
 */
const val LOCAL_PLAYER_STATE_IDLE = 0
const val LOCAL_PLAYER_STATE_INIT = 1
const val LOCAL_PLAYER_STATE_PREPARED = 2
const val LOCAL_PLAYER_STATE_PLAYING = 3
const val LOCAL_PLAYER_STATE_PAUSED = 4
const val LOCAL_PLAYER_STATE_STOP = 5
const val LOCAL_PLAYER_STATE_COMPLETED = 6
