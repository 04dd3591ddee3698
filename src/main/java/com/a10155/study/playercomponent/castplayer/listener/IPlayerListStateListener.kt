/*
 * Callbacks from the cast playlist. They fire when previous or next runs out of items, when the
 * last item finishes, and when the current section changes, together with its analysed purchase
 * state.
 */
package com.a10155.study.playercomponent.castplayer.listener

import com.a10155.study.playercomponent.videoplayer.model.Section
import com.a10155.study.playercomponent.videoplayer.typeenum.UserSectionState

/**
 * <pre>
 *     desc   : 根据播放的列表，记录上一个下一个状态
 * </pre>
 */
interface IPlayerListStateListener {
    fun onPlayerListFirstItem()
    fun onPlayerListLastItem()
    fun onPlayerListComplete()
    fun onPlayingItemChange(section: Section,state: UserSectionState)
}
