/*
 * Callbacks for a service binding being made or being lost.
 */
package com.a10155.study.playercomponent.castplayer.listener

/**
 * 描述：与service绑定监听
 */
interface IBindServiceListener {

    fun onServiceConnected()

    fun onServiceDisconnected()
}
