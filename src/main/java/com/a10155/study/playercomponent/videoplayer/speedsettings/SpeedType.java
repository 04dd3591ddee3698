package com.a10155.study.playercomponent.videoplayer.speedsettings;

/**
 * 控制台播放倍速设定的类型。
 */

public enum SpeedType {
    /**
     * Constants run from slowest to fastest.
     */
    LOWER,  // 慢速
    NORMAL, // 普通
    QUICKER; // 快速
}
