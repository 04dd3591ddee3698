/*
 * Mutable data holder with non-nullable strings. Its equals() and hashCode() include playTime and
 * isPlaying, so changing either one changes equality and hash-based lookups.
 */
package com.a10155.study.playercomponent.videoplayer.model

data class Section(
    var ocs_id: Int,
    var ocs_name: String,
    var ocs_isfree: Int,
    var ocs_order: Int,
    var ocs_occ_id: Int,
    var ocs_oc_id: Int,
    var ocs_video: String,
    var ocs_createtime: Int,
    var ocs_duration: Int,
    var playTime: Int,
    var mediaType: String,
    var mediaUrl: String,
    var isPlaying: Boolean
)
