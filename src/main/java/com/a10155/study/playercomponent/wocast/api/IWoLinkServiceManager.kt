/*
 * Controls device discovery: init, then startBrowse with one of the TYPE_ codes, results going to
 * the browse listener.
 */
package com.a10155.study.playercomponent.wocast.api

const val TYPE_ALL = 0
const val TYPE_LELINK = 1
const val TYPE_DLNA = 3
const val TYPE_IM = 4
const val TYPE_NEW_LELINK = 5
/**
 * Collects the five browse type codes; there is no code 2.
 */
val TYPE_SET = setOf(TYPE_ALL, TYPE_LELINK, TYPE_DLNA, TYPE_IM, TYPE_NEW_LELINK)

interface IWoLinkServiceManager {

    fun init()

    fun release()

    fun setOnBrowseListener(listener: IWoBrowseListener)

    fun startBrowse(type: Int)

    fun stopBrowse()
}
