/*
 * Runs a bound Android service that owns one cast player, passes its connection and playback
 * callbacks on to registered listener lists, and steps through a course playlist held by a
 * PlayerListManager. A client binds, gets the instance through CastPlayerBinder, adds listeners
 * and calls setPlayerListManager before any section change; next, previous and completion handling
 * dereference the manager with !!. Changing section fetches media info asynchronously through the
 * manager's data source, then builds a WoLinkPlayerDataSource and starts the player. Progress is
 * uploaded by updatePlayHistory using the last position from onPositionUpdate, and is also stored
 * locally when the user is not logged in. mCastPlayerState holds one of the CAST_PLAYER_STATE_*
 * values above, written as plain numbers in the code.
 */
package com.a10155.study.playercomponent.castplayer.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.support.annotation.IntRange
import android.util.Log

import com.a10155.study.playercomponent.castplayer.listener.IPlayerListStateListener
import com.a10155.study.playercomponent.videoplayer.managers.CourseSectionCallback
import com.a10155.study.playercomponent.videoplayer.managers.PlayerListManager
import com.a10155.study.playercomponent.videoplayer.model.Course
import com.a10155.study.playercomponent.videoplayer.model.CourseDetails
import com.a10155.study.playercomponent.videoplayer.model.Section
import com.a10155.study.playercomponent.videoplayer.typeenum.UserSectionState
import com.a10155.study.playercomponent.videoplayer.util.PlayListManagerUtil
import com.a10155.study.playercomponent.videoplayer.util.UserSectionAnalyserUtil
import com.a10155.study.playercomponent.wocast.WoLinkCastPlayerFactory
import com.a10155.study.playercomponent.wocast.api.IWoConnectListener
import com.a10155.study.playercomponent.wocast.api.IWoLinkPlayer
import com.a10155.study.playercomponent.wocast.api.IWoLinkPlayerListener
import com.a10155.study.playercomponent.wocast.api.WoLinkPlayerDataSource
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.luojilab.component.basiclib.dao.PlayHistory
import com.luojilab.componentservice.mine.UserData

/** 未连接设备 */
const val CAST_PLAYER_STATE_DISCONNECTED = 0x01

/** 只连接上设备，未选择具体item进行播放 */
const val CAST_PLAYER_STATE_CONNECTED = 0x02

/** 连接上设备，并且正在播放，可接收timer进行播放跳转和播放暂停 */
const val CAST_PLAYER_STATE_PLAYING = 0x03

/** 连接设备，暂停播放  */
const val CAST_PLAYER_STATE_PAUSED = 0x04

/** 播放停止,还未连接投屏   */
const val CAST_PLAYER_STATE_STOP = 0x05

/** 播放完成,如果是最后一条播放完成,则提示投屏完成 */
const val CAST_PLAYER_STATE_COMPLETED = 0x06

/** 没权限  */
const val CAST_PLAYER_STATE_NO_AUTH = 0x07

/** 投屏结束  */
const val CAST_PLAYER_STATE_COURSE_COMPLETED = 0x08

/**
 * 电视播放Service
 */
class WoCastPlayerService : Service() {

    private val TAG = "WoCastPlayerService"

    /**
     * Created in onCreate by the factory. Every playback, seek, volume and capability call is
     * forwarded to it.
     */
    private lateinit var mCastPlayer: IWoLinkPlayer

    /**
     * Created in onCreate, so it posts to the service's main thread. It is used only to schedule
     * and cancel the connect timeout.
     */
    private lateinit var mHandler: Handler
    private lateinit var mBinder: CastPlayerBinder
    /**
     * A single shared instance, so that removeCallbacks in onConnect and onDisconnect cancels
     * exactly what connect posted; removeCallbacks drops every pending post of it.
     */
    private lateinit var mConnectTimeOutRunnable: Runnable

    /**
     * Duplicates are not filtered: adding the same listener twice delivers each event to it twice.
     */
    private val mConnectListeners: MutableList<IWoConnectListener> = mutableListOf()
    private val mPlayerListeners: MutableList<IWoLinkPlayerListener> = mutableListOf()
    /**
     * Set by setPlayerListManager and cleared by release. next, previous and completion handling
     * use !! on it, so they require it to be set.
     */
    private var mPlayerListManager: PlayerListManager? = null
    /**
     * The connected device. It is set in onConnect and cleared on any disconnect, and connect
     * compares against it to skip the same ip and name.
     */
    private var mRemoteServiceInfo: LelinkServiceInfo? = null
    /**
     * The device a connect is pending for. The timeout runnable reads it with !!, and onDisconnect
     * reads it to decide whether to cancel the timeout.
     */
    private var mConnectingServiceInfo: LelinkServiceInfo? = null
    /**
     * Starts at 1, which is CAST_PLAYER_STATE_DISCONNECTED.
     */
    private var mCastPlayerState = 1
    /**
     * Last position reported by the player, in seconds. It is reset to 0 when a new section's info
     * arrives and after completion.
     */
    private var mPlayingPositionInSec: Long = 0

    /**
     * 保存历史记录需要
     */
    private var mPlayingSection: Section? = null
    /**
     * Wall-clock time of the last upload. While it is 0 the first upload reports 0 elapsed
     * seconds.
     */
    private var mUploadTimeInMill: Long = 0

    /**
     * 接收列表播放Item事件
     */
    private var mPlayerListListeners: MutableList<IPlayerListStateListener> = mutableListOf()

    /**
     * The cast player must exist before initConnectListener and initPlayerListener run, because
     * both register callbacks on it.
     */
    override fun onCreate() {
        super.onCreate()
        mBinder = CastPlayerBinder()
        mCastPlayer = WoLinkCastPlayerFactory.newLelinkCastPlayer(this)
        mHandler = Handler()
        initConnectListener()
        initPlayerListener()
        initConnectTimeOutRunnable()
    }

    /**
     * Every bind returns the same binder. Its getService hands back this instance for direct
     * calls.
     */
    override fun onBind(intent: Intent?): IBinder {
        return mBinder
    }

    fun addConnectListener(listener: IWoConnectListener) {
        mConnectListeners.add(listener)
        Log.d(TAG, "mConnectListeners.size = ${mConnectListeners.size}")
    }

    fun removeConnectListener(listener: IWoConnectListener) {
        mConnectListeners.remove(listener)
    }

    fun addPlayerListener(listener: IWoLinkPlayerListener) {
        mPlayerListeners.add(listener)
        Log.d(TAG, "mPlayerListeners.size = ${mPlayerListeners.size}")
    }

    fun removePlayerListener(listener: IWoLinkPlayerListener) {
        mPlayerListeners.remove(listener)
    }

    /**
     * If a section was already current, re-syncs it with the new manager. When the new course
     * contains the section, it becomes the manager's playing section. A section held at state 7
     * (CAST_PLAYER_STATE_NO_AUTH) is then retried through setSectionToPlay; in any other state,
     * list listeners are only re-notified with a freshly analysed state. If the course lacks the
     * section, nothing more happens.
     */
    fun setPlayerListManager(manager: PlayerListManager) {
        this.mPlayerListManager = manager
        //处理用户中途购买课程后播放逻辑
        if (null != mPlayingSection) {
            Log.e(TAG, "sectionId = ${mPlayingSection?.ocs_id}, mCastPlayerState = $mCastPlayerState")
            // Requires the new manager to carry a course; otherwise the !! throws.
            val playingCourse = mPlayerListManager?.course!!
            val sectionId = mPlayingSection?.ocs_id!!
            if (!PlayListManagerUtil.hasSection(playingCourse, sectionId)) {
                return
            }
            mPlayerListManager?.setPlayingSectionById(sectionId)
            if (mCastPlayerState == 7) {
                setSectionToPlay(mPlayingSection?.ocs_id!!)
            } else {
                val state = UserSectionAnalyserUtil.analyseSection(mPlayerListManager?.course!!, mPlayingSection!!)
                for (listener in mPlayerListListeners) {
                    listener.onPlayingItemChange(mPlayingSection!!, state)
                }
            }
        }
    }

    fun addPlayerListListener(listener: IPlayerListStateListener) {
        mPlayerListListeners.add(listener)
        Log.d(TAG, "mPlayerListListeners.size = ${mPlayerListListeners.size}")
    }

    fun removePlayerListListener(listener: IPlayerListStateListener) {
        mPlayerListListeners.remove(listener)
    }

    /**
     * Returns early when the target equals the connected device by both ip and name. Otherwise it
     * records the target as pending, starts connecting and arms the timeout, which onConnect or a
     * matching onDisconnect cancels.
     */
    fun connect(targetServiceInfo: LelinkServiceInfo) {
        if ((targetServiceInfo.ip == mRemoteServiceInfo?.ip) && (targetServiceInfo.name == mRemoteServiceInfo?.name)) {
            return
        }
        mConnectingServiceInfo = targetServiceInfo
        mCastPlayer.connect(targetServiceInfo)
        mHandler.postDelayed(mConnectTimeOutRunnable, 10_000) //设置10秒超时
    }

    /**
     * Progress is uploaded first, while manager, section and position still describe what was
     * playing. Listeners are then told directly, with what 1 and extra 0, and the state returns to
     * 1.
     */
    fun disconnect(targetServiceInfo: LelinkServiceInfo) {
        //取消连接，上传一次播放记录
        updatePlayHistory(false)
        mCastPlayer.disconnect(targetServiceInfo)
        mRemoteServiceInfo = null
        mCastPlayerState = 1
        for (listener in mConnectListeners) {
            listener.onDisconnect(targetServiceInfo, 1, 0)
        }
    }

    /**
     * Returns one of the CAST_PLAYER_STATE_* values.
     */
    fun getPlayerState(): Int {
        return mCastPlayerState
    }

    fun setDataSource(dataSource: WoLinkPlayerDataSource) {
        mCastPlayer.setDataSource(dataSource)
    }

    /**
     * Makes the section current in the manager and plays it, unless it has to be bought. A
     * SECTION_NEED_BUY section is kept as mPlayingSection with state 7, so setPlayerListManager
     * can retry it after purchase. Otherwise media info is fetched asynchronously. Only in the
     * success callback are the position reset, mPlayingSection replaced, listeners told, and the
     * player given a new data source and started. With no manager, or no playing section, nothing
     * happens.
     */
    fun setSectionToPlay(sectionId: Int) {
        //正在播放当前集，上传播放历史
        updatePlayHistory(false)
        mPlayerListManager?.setPlayingSectionById(sectionId)
        val section = mPlayerListManager?.playingSection
        if (null != section) {
            // Requires the manager to carry a course; otherwise the !! throws.
            val state = UserSectionAnalyserUtil.analyseSection(mPlayerListManager?.course!!, section)
            Log.e(TAG, "state = $state, sectionId = ${section.ocs_id}")
            if (state == UserSectionState.SECTION_NEED_BUY) {
                this.mPlayingSection = section
                mCastPlayerState = 7
                for (listener in mPlayerListListeners) {
                    listener.onPlayingItemChange(section, state)
                }
            } else {
                val dataSource = mPlayerListManager?.dataSource
                if (null != dataSource) {
                    val courseId = mPlayerListManager?.getPlayingCourseId()!!
                    // Alias for the section the manager resolved now. Inside the callback the
                    // parameter named section shadows the local one, so this name is how the
                    // callback reaches it.
                    val sectionToPlay = section
                    dataSource.getCourseSectionInfo(courseId, sectionId, object : CourseSectionCallback {
                        override fun onSuccess(section: Section) {
                            //把从服务器获取到的播放信息更新到正在播放的集上
                            sectionToPlay.let {
                                sectionToPlay.mediaType = section.mediaType
                                sectionToPlay.mediaUrl = section.mediaUrl
                                sectionToPlay.playTime = section.playTime
                            }
                            //如果用户未登录，取本地历史记录
                            if (!UserData.isLogin()) {
                                val history = UserData.getSingleton().getPlayHistory(mPlayerListManager?.getPlayingCourseId()!!, sectionId)
                                history?.let {
                                    // A local record overrides the server's playTime, which
                                    // assembleDataSourceBySection then uses as the start position.
                                    sectionToPlay.playTime = history.time
                                }
                            }
                            // Reset before the new section plays. An upload before its first
                            // position update then sees time 0 and is skipped, instead of charging
                            // the old position to the new section.
                            mPlayingPositionInSec = 0
                            mPlayingSection = sectionToPlay
                            for (listener in mPlayerListListeners) {
                                listener.onPlayingItemChange(sectionToPlay, state)
                            }
                            // Must come after the playTime overrides above, because the data
                            // source reads playTime as its start position.
                            setDataSource(assembleDataSourceBySection(sectionToPlay))
                            start()
                        }
                    })
                }
            }
        }
    }

    /**
     * start, pause, resume and stop only forward to the player. The state changes arrive later
     * through the player listener callbacks.
     */
    fun start() {
        mCastPlayer.start()
    }

    fun pause() {
        mCastPlayer.pause()
    }

    fun resume() {
        mCastPlayer.resume()
    }

    fun stop() {
        mCastPlayer.stop()
    }

    /**
     * Drops the manager too. next, previous and completion handling then throw on their !! until
     * setPlayerListManager is called again.
     */
    fun release() {
        mCastPlayer.release()
        mPlayerListManager = null
    }

    /**
     * The position is in seconds. IntRange only lets lint flag negative constants; nothing checks
     * the value at run time.
     */
    fun seekTo(@IntRange(from = 0) positionInSec: Int) {
        mCastPlayer.seekTo(positionInSec)
    }

    fun addVolume() {
        mCastPlayer.addVolume()
    }

    fun subVolume() {
        mCastPlayer.subVolume()
    }

    /**
     * Uploads progress, then moves to the next section if there is one; otherwise list listeners
     * hear that the current section is the last. Requires a manager (!!). setSectionToPlay sets
     * the playing section and uploads again itself.
     */
    fun next() {
        //即将切换到下一集，上传历史播放记录
        updatePlayHistory(false)
        val hasNext = mPlayerListManager?.hasNext()!!
        if (hasNext) {
            val nextSection = mPlayerListManager?.getNextSection()
            mPlayerListManager?.setPlayingSectionById(nextSection?.ocs_id!!)
            setSectionToPlay(nextSection!!.ocs_id)
        } else {
            for (listener in mPlayerListListeners) {
                listener.onPlayerListLastItem()
            }
        }
    }

    /**
     * Mirror of next: it steps back, or tells list listeners the current section is the first. It
     * also requires a manager.
     */
    fun previous() {
        //即将切换到上一集，上传历史播放记录
        updatePlayHistory(false)
        val hasPrevious = mPlayerListManager?.hasPrevious()!!
        if (hasPrevious) {
            val previousSection = mPlayerListManager?.getPreviousSection()
            mPlayerListManager?.setPlayingSectionById(previousSection?.ocs_id!!)
            setSectionToPlay(previousSection!!.ocs_id)
        } else {
            for (listener in mPlayerListListeners) {
                listener.onPlayerListFirstItem()
            }
        }
    }

    /**
     * Relative to the last reported position and clamped at 0. At 15 s a 30 s step seeks to 0; at
     * 100 s it seeks to 70.
     */
    fun rewind(stepInSec: Int) {
        mCastPlayer.seekTo((mPlayingPositionInSec.toInt() - stepInSec).coerceAtLeast(0)) //当前秒 - 时间间隔（秒）
    }

    /**
     * Not clamped to the section length: at 590 s a 30 s step requests 620, whatever the duration.
     */
    fun fastForward(stepInSec: Int) {
        mCastPlayer.seekTo(mPlayingPositionInSec.toInt() + stepInSec) //当前秒 + 时间间隔（秒）
    }

    fun getConnectServiceInfos(): List<LelinkServiceInfo> {
        return mCastPlayer.connectServiceInfos
    }

    /**
     * The capability checks are asked per device and answered by the cast player.
     */
    fun canPlayLocalPhoto(targetServiceInfo: LelinkServiceInfo): Boolean {
        return mCastPlayer.canPlayLocalPhoto(targetServiceInfo)
    }

    fun canPlayLocalVideo(targetServiceInfo: LelinkServiceInfo): Boolean {
        return mCastPlayer.canPlayLocalVideo(targetServiceInfo)
    }

    fun canPlayLocalAudio(targetServiceInfo: LelinkServiceInfo): Boolean {
        return mCastPlayer.canPlayLocalAudio(targetServiceInfo)
    }

    fun canPlayOnlinePhoto(targetServiceInfo: LelinkServiceInfo): Boolean {
        return mCastPlayer.canPlayOnlinePhoto(targetServiceInfo)
    }

    fun canPlayOnlineVideo(targetServiceInfo: LelinkServiceInfo): Boolean {
        return mCastPlayer.canPlayOnlineVideo(targetServiceInfo)
    }

    fun canPlayOnlineAudio(targetServiceInfo: LelinkServiceInfo): Boolean {
        return mCastPlayer.canPlayOnlineAudio(targetServiceInfo)
    }

    fun isSupportDanmuku(): Boolean {
        return mCastPlayer.isSupportDanmuku()
    }

    /**
     * Null before a manager is set and after release.
     */
    fun getPlayingCourse(): Course? {
        return mPlayerListManager?.course
    }

    /**
     * Null until onConnect, and again after any disconnect.
     */
    fun getCurrentService(): LelinkServiceInfo? {
        return mRemoteServiceInfo
    }

    /**
     * This may be a section blocked for purchase (state 7), not only one that is playing.
     */
    fun getPlayingSection(): Section? {
        return mPlayingSection
    }

    /**
     * An inner class, so getService can return the enclosing service to clients that bind to it.
     */
    public inner class CastPlayerBinder : Binder() {
        public fun getService(): WoCastPlayerService {
            return this@WoCastPlayerService
        }
    }

    /**
     * onConnect records the device as current, clears the pending one, cancels the timeout and
     * sets state 2. onDisconnect sets state 1 and clears the current device. Both then forward the
     * event to every connect listener.
     */
    private fun initConnectListener() {
        mCastPlayer.setConnectListener(object : IWoConnectListener {
            override fun onConnect(serviceInfo: LelinkServiceInfo, extra: Int) {
                Log.d(TAG, "onConnect serviceInfo = $serviceInfo, extra = $extra")
                mCastPlayerState = 2
                mRemoteServiceInfo = serviceInfo
                mConnectingServiceInfo = null
                mHandler.removeCallbacks(mConnectTimeOutRunnable)
                Log.d(TAG, "onConnect mConnectListeners.size = ${mConnectListeners.size}")
                for (listener in mConnectListeners) {
                    listener.onConnect(serviceInfo, extra)
                }
            }

            override fun onDisconnect(serviceInfo: LelinkServiceInfo, what: Int, extra: Int) {
                Log.d(TAG, "onDisconnect serviceInfo = $serviceInfo, what = $what, extra = $extra")
                mCastPlayerState = 1
                mRemoteServiceInfo = null
                // The timeout is cancelled only when the disconnected device is the pending one,
                // compared by ip and name.
                if ((serviceInfo.ip == mConnectingServiceInfo?.ip) && (serviceInfo.name == mConnectingServiceInfo?.name)) {
                    mHandler.removeCallbacks(mConnectTimeOutRunnable)
                }
                for (listener in mConnectListeners) {
                    listener.onDisconnect(serviceInfo, what, extra)
                }
            }
        })
    }

    /**
     * Updates mCastPlayerState before forwarding each event to mPlayerListeners. start and resume
     * set 3, pause sets 4 and uploads progress, stop sets 5, and complete sets 6 before completion
     * handling.
     */
    private fun initPlayerListener() {
        mCastPlayer.setPlayerListener(object : IWoLinkPlayerListener {
            override fun onLoading() {
                Log.d(TAG, "onLoading")
                for (listener in mPlayerListeners) {
                    listener.onLoading()
                }
            }

            override fun onStart() {
                Log.d(TAG, "onStart")
                mCastPlayerState = 3
                for (listener in mPlayerListeners) {
                    listener.onStart()
                }
            }

            override fun onPause() {
                Log.d(TAG, "onPause")
                mCastPlayerState = 4
                //上传播放历史
                updatePlayHistory(false)
                for (listener in mPlayerListeners) {
                    listener.onPause()
                }
            }

            override fun onResume() {
                Log.d(TAG, "onResume")
                mCastPlayerState = 3
                for (listener in mPlayerListeners) {
                    listener.onResume()
                }
            }

            override fun onStop() {
                Log.d(TAG, "onStop")
                // Keeps state 7, so setPlayerListManager can still spot a section waiting for
                // purchase after the player stops.
                if (mCastPlayerState != 7) {
                    mCastPlayerState = 5
                }
                for (listener in mPlayerListeners) {
                    listener.onStop()
                }
            }

            override fun onComplete() {
                Log.d(TAG, "onComplete")
                // handlePlayerCompletion may start the next section or set state 8. The listeners'
                // onComplete runs after that, so they may read a state other than 6.
                mCastPlayerState = 6
                //上传播放历史，此时播放进度和集总时长完全一致
                handlePlayerCompletion()
                for (listener in mPlayerListeners) {
                    listener.onComplete()
                }
            }

            override fun onSeekComplete(positionInSec: Int) {
                Log.d(TAG, "onSeekComplete positionInSec = $positionInSec")
                for (listener in mPlayerListeners) {
                    listener.onSeekComplete(positionInSec)
                }
            }

            override fun onPositionUpdate(durationInSec: Long, positionInSec: Long) {
                Log.d(TAG, "onPositionUpdate durationInSec = $durationInSec, positionInSec = $positionInSec")
                // Apart from the resets to 0 at a section's end and start, this is the only place the
                // position is updated; rewind, fastForward and history all read it.
                mPlayingPositionInSec = positionInSec
                for (listener in mPlayerListeners) {
                    // A non-positive duration from the player is replaced by the section's
                    // ocs_duration: (0, 42) is forwarded as (ocs_duration, 42). This needs
                    // mPlayingSection to be set, or the !! throws.
                    if (durationInSec <= 0) {
                        val duration = mPlayingSection?.ocs_duration!!
                        listener.onPositionUpdate(duration.toLong(), positionInSec)
                    } else {
                        listener.onPositionUpdate(durationInSec, positionInSec)
                    }
                }
            }

            override fun onVolumeChanged(volume: Float) {
                Log.d(TAG, "onVolumeChanged volume = $volume")
                for (listener in mPlayerListeners) {
                    listener.onVolumeChanged(volume)
                }
            }

            override fun onInfo(what: Int, extra: Int) {
                Log.d(TAG, "onInfo what = $what, extra = $extra")
                for (listener in mPlayerListeners) {
                    listener.onInfo(what, extra)
                }
            }

            override fun onError(what: Int, extra: Int) {
                Log.d(TAG, "onError what = $what, extra = $extra")
                for (listener in mPlayerListeners) {
                    listener.onError(what, extra)
                }
            }
        })
    }

    /**
     * 超时10s时回调
     */
    private fun initConnectTimeOutRunnable() {
        // Posted by connect and cancelled by onConnect or a matching onDisconnect. If it runs,
        // listeners get the pending device, which connect set before posting, with fixed codes.
        // The state is reset only after they are notified.
        mConnectTimeOutRunnable = Runnable {
            for (listener in mConnectListeners) {
                listener.onDisconnect(mConnectingServiceInfo!!, 212010, 212014)
            }
            mCastPlayerState = 1
        }
    }

    /**
     * Uses the section's URL and its playTime as the start position. The type is set only when the
     * course details give oc_media_type 0 or 1; with no details, or any other value, this method
     * leaves it unset.
     */
    private fun assembleDataSourceBySection(section: Section): WoLinkPlayerDataSource {
        val dataSource = WoLinkPlayerDataSource()
        dataSource.url = section.mediaUrl
        dataSource.startPosition = section.playTime
        val course = mPlayerListManager?.course
        var details: CourseDetails? = null
        if (null != mPlayerListManager && null != course) {
            details = course.details
        }
        var mediaType: Int? = null
        if (null != mPlayerListManager && null != course && null != details) {
            mediaType = details.oc_media_type
        }
        when (mediaType) {
            0 -> dataSource.type = 102 //视频
            1 -> dataSource.type = 101 //音频
        }
        return dataSource
    }

    /**
     * 播放完成时播放下一集或者通知播放列表播放到结尾
     */
    private fun handlePlayerCompletion() {
        //已经播放完成，上传播放历史
        updatePlayHistory(true)
        // Reset only after the upload, because updatePlayHistory returns early when time is 0 and
        // would drop the completion record.
        mPlayingPositionInSec = 0
        // Requires a manager; otherwise the !! throws.
        val hasNext = mPlayerListManager?.hasNext()!!
        if (hasNext) {
            var nextSection = mPlayerListManager?.getNextSection()
            if (null != nextSection) {
                mPlayerListManager?.setPlayingSectionById(nextSection.ocs_id)
                setSectionToPlay(nextSection.ocs_id)
            }
        } else {
            // State 8 is CAST_PLAYER_STATE_COURSE_COMPLETED.
            mCastPlayerState = 8
            for (listener in mPlayerListListeners) {
                listener.onPlayerListComplete()
            }
        }
    }

    /**
     * 更新播放历史记录
     *
     * @param isSectionEnd 当前集是否播放完成，完成时播放进度应该与集时长相等
     */
    private fun updatePlayHistory(isSectionEnd: Boolean) {
        // A missing manager, section or field becomes -1. Any -1, or a zero duration or position,
        // ends the call, so nothing is sent before a section's first position update.
        val courseId = mPlayerListManager?.getPlayingCourseId() ?: -1
        val sectionId = mPlayingSection?.ocs_id ?: -1
        val duration = mPlayingSection?.ocs_duration ?: -1
        val time = mPlayingPositionInSec.toInt()
        if (courseId == -1 || sectionId == -1 || duration == -1 || time == -1 || duration == 0 || time == 0) {
            return
        }
        // Whole seconds since the previous upload. Uploads at 10 000 ms and 55 500 ms give 45. The
        // first upload after the service starts gives 0.
        val dur = if (mUploadTimeInMill != 0L) {
            ((System.currentTimeMillis() - mUploadTimeInMill) / 1000).toInt()
        } else {
            0
        }
        mUploadTimeInMill = System.currentTimeMillis()
        // At section end the full duration is sent as the position: 300 of 300 even if the last
        // reported position was 298.
        if (isSectionEnd) {
            mPlayerListManager?.dataSource?.uploadCoursePlayProgress(courseId, sectionId, duration, duration, dur)
        } else {
            mPlayerListManager?.dataSource?.uploadCoursePlayProgress(courseId, sectionId, time, duration, dur)
        }
        //未登录时保存本地播放历史
        if (!UserData.isLogin()) {
            val course = mPlayerListManager?.course
            var details: CourseDetails? = null
            if (null != mPlayerListManager) {
                details = course?.details
            }
            // The local record uses the real position, or the duration at section end: e.g. time
            // 300 and duration 300 gives 1, time 299 gives 0.
            val recordTime = if (isSectionEnd) duration else time
            val finish = if (recordTime < duration) 0 else 1
            val courseImage = details?.oc_vertical_img
            val name = details?.oc_name
            // A missing media type is turned into the string "null" by toString.
            val mediaType = details?.oc_media_type.toString()
            val slogan = details?.oc_slogan
            // Requires course details when the user is not logged in; otherwise the !! throws.
            val sectionName = details?.oc_section_num!!
            val playHistory = PlayHistory.gen(courseId, sectionId, duration, recordTime, finish, courseImage, name, mediaType, slogan, sectionName)
            UserData.getSingleton().addPlayHistory(playHistory)
        }
    }
}
