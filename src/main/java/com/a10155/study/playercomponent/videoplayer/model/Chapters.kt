/*
 * Wraps the chapter list, each Chapter carrying its own sections.
 */
package com.a10155.study.playercomponent.videoplayer.model

data class Chapters (
    var list:List<Chapter> //章节
)
