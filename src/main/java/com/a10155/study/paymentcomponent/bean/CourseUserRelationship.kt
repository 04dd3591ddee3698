package com.a10155.study.paymentcomponent.bean

// 当前用户与课程的关系
data class CourseUserRelationship(
    var isBuy: Boolean?,
    var isFavorite: Boolean?
)
