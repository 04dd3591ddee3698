package com.a10155.study.playercomponent.videoplayer.model

/**
 *
 *@Description 课程详情
 */
data class CourseInfo(var course: CourseDetails)
