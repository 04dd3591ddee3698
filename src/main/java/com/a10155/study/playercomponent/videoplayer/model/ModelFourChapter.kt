/*
 * Not a data class, so instances compare by identity; sections starts null.
 */
package com.a10155.study.playercomponent.videoplayer.model

class ModelFourChapter{
    var chapterTitle:String? = ""
    var sections:MutableList<ModelFourSection>? = null
}
