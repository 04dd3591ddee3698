/*
 * Mutable data holder; in equals(), a null suitablePeople is not equal to an empty list.
 */
package com.a10155.study.playercomponent.videoplayer.model

data class ModelTwo (
    var modelType: Int,
    var modelName: String?,
    var suitablePeople: List<String>?,
)
