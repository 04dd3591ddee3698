/*
 * Holds one nullable section name that starts empty; instances compare by identity.
 */
package com.a10155.study.playercomponent.videoplayer.model

class ModelFourSection{
    var sectionName:String? = ""
}
