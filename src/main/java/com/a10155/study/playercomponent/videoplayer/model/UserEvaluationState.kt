/*
 * Mutable data holder pairing an integer evaluation flag with a boolean saying whether evaluating
 * is allowed.
 */
package com.a10155.study.playercomponent.videoplayer.model

data class UserEvaluationState(
    var isEvaluate: Int,
    var canEvaluate: Boolean
)
