/*
 * Every field but modelType is nullable, including the list of ModelFourChapter entries.
 */
package com.a10155.study.playercomponent.videoplayer.model

data class ModelFour(
        var modelType:Int,
        var modelName:String?,
        var modelTitle:String?,
        var chapters:MutableList<ModelFourChapter>?
)
