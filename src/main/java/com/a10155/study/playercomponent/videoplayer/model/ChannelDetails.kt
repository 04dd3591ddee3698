/*
 * Holds a single mutable ChannelInfo record under the info property.
 */
package com.a10155.study.playercomponent.videoplayer.model

data class ChannelDetails(
    var info: ChannelInfo
)
