/*
 * Mutable data holder that pairs an integer type code with a nullable string.
 */
package com.a10155.study.playercomponent.videoplayer.model

data class ModelSix(
    var modelType: Int,
    var src: String?,
)
