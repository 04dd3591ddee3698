/*
 * Plain class rather than a data class, so instances compare by reference; each string starts
 * empty, not null.
 */
package com.a10155.study.playercomponent.videoplayer.model

class ModelThreeChild {
    var src: String? = ""

    var mainTitle: String? = ""

    var secondaryTitle: String? = ""
}
