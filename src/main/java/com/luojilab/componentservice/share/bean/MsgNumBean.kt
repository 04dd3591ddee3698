/*
 * Holds three message counts as nullable strings, null until assigned.
 */
package com.luojilab.componentservice.share.bean

class MsgNumBean {
    var actvity: String? = null
    var view: String? = null
    var course: String? = null
}
