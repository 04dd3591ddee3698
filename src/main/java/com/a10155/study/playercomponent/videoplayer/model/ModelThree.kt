/*
 * Mutable data holder whose courseValues list is non-null, unlike its nullable name.
 */
package com.a10155.study.playercomponent.videoplayer.model

data class ModelThree(
    var modelType: Int,
    var modelName: String?,
    var courseValues: List<ModelThreeChild>
)
