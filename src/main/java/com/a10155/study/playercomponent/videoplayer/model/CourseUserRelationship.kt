/*
 * Both flags are nullable, so a missing value stays distinct from false.
 */
package com.a10155.study.playercomponent.videoplayer.model

data class CourseUserRelationship(
        var isBuy: Boolean?,
        var isFavorite: Boolean?
)
