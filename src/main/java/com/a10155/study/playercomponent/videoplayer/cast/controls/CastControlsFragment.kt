/*
 * Base fragment for the cast control page. It registers three listeners on WoCastPlayerManager and
 * turns connection, playback and playlist events into UI updates and callbacks to the hosting
 * activity. UI work is posted to mHandler. updateCastState maps one numeric state to the status
 * text, the device icon and the reconnect and buy buttons. The manager, handler and list manager
 * are lateinit, so init() must run before the other public methods, and setCourseAndDataSource()
 * before sections are played. deInit() removes the listeners again. Subclasses supply the layout,
 * the icons and how the control bar is shown or hidden.
 */
package com.a10155.study.playercomponent.videoplayer.cast.controls

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.a10155.study.playercomponent.R
import com.a10155.study.playercomponent.castplayer.WoCastPlayerManager
import com.a10155.study.playercomponent.castplayer.listener.IPlayerListStateListener
import com.a10155.study.playercomponent.mediaplayer.util.TimeFormatUtil
import com.a10155.study.playercomponent.videoplayer.CourseDataSource
import com.a10155.study.playercomponent.videoplayer.managers.PlayerListManager
import com.a10155.study.playercomponent.videoplayer.model.Course
import com.a10155.study.playercomponent.videoplayer.model.Section
import com.a10155.study.playercomponent.videoplayer.typeenum.UserSectionState
import com.a10155.study.playercomponent.wocast.api.IWoConnectListener
import com.a10155.study.playercomponent.wocast.api.IWoLinkPlayerListener
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.luojilab.component.basicres.BaseFragment

/**
 * Numeric cast states. updateCastState and its callers pass these same values as plain literals,
 * so the two must stay in step.
 */
private const val CAST_STATE_NONE = 0              // 初始化
private const val CAST_STATE_CONNECTING = 1        // 正在连接
private const val CAST_STATE_CONNECTED = 2         // 已连接
private const val CAST_STATE_DISCONNECTED = 3      // 连接断开
private const val CAST_STATE_CONNECT_FAILED = 4    // 连接失败
private const val CAST_STATE_CONNECT_DISRUPTED = 5 // 连接中断
private const val CAST_STATE_PLAYING = 6           // 播放中
private const val CAST_STATE_NEED_BUY = 7          // 不能播放，需要付费
private const val CAST_STATE_START_PLAY = 8        // 准备开始播放
private const val CAST_STATE_START_PLAY_FAILED = 9 // 开始播放失败
private const val CAST_STATE_PLAY_COMPLETED = 10   // 播放完成

/**
 * Description：用于投屏的页面.
 */

abstract class CastControlsFragment : BaseFragment() {
    /**
     * Hosting activity, set in onAttach and cleared in onDetach. Every callback checks it for
     * null, because manager events keep arriving after onDetach until deInit has run.
     */
    protected var listener: OnCastFragmentInteractionListener? = null

    /**
     * Assigned in init(); any use before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var mCastPlayerManager: WoCastPlayerManager
    /**
     * Built in setCourseAndDataSource and handed to the cast manager through setPlayerListManager.
     */
    private lateinit var mPlayerListManager: PlayerListManager
    /**
     * Created in init() on the calling thread's Looper. All posted view updates and the one-second
     * delays go through it.
     */
    internal lateinit var mHandler: Handler //用于主线程的Looper

    /**
     * Guards deInit, so listeners are removed only if init() registered them.
     */
    private var mIsInit: Boolean = false // 是否调用了init()函数
    /**
     * Set by setCourseAndDataSource, or taken from the manager in initFromService for a session
     * that is already running.
     */
    private lateinit var mCourse: Course    //用于展示与续播的course
    private lateinit var mDataSource: CourseDataSource

    /**
     * Device being cast to. The quit and reconnect buttons force it with !!, so it must be set
     * before either is tapped.
     */
    internal var mCastingServiceInfo: LelinkServiceInfo? = null //正在使用的投屏设备
    private var mIsDisconnecting: Boolean = false   //当前是否正在断开投屏设备

    /**
     * Mirrors the device's play state as reported by the start, pause and resume events; the
     * play/pause button uses it to choose between pause() and resume().
     */
    internal var isPaused: Boolean = false   //播放器是否在暂停状态
    /**
     * Seek target in seconds, applied once at the next onStart and then reset to 0; 0 means no
     * seek.
     */
    internal var mStartPositionInSec : Int = 0    //开始播放后会先seek到的位置

    override fun getContentViewId(): Int {
        return getLayoutId()
    }

    /**
     * The subclasses' initSpecialViews use view!!, so this must run only once the fragment view
     * exists.
     */
    override fun initView() {
        setAutoUpload(false)
        initCommonViews()
        initSpecialViews()
    }

    // 相应view的初始化
    protected abstract fun getLayoutId(): Int

    protected abstract fun initSpecialViews()

    /**
     * Fails fast with a RuntimeException when the host does not implement
     * OnCastFragmentInteractionListener, so every host activity must implement it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCastFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString()
                        + " must implement OnCastFragmentInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    protected abstract fun setCourseTitle(courseName: String)

    protected abstract fun getInitDrawableId(): Int
    protected abstract fun getConnectedDrawableId(): Int
    protected abstract fun getDisconnectedDrawableId(): Int
    protected abstract fun getPlayDrawableId(): Int
    protected abstract fun getPauseDrawableId(): Int

    protected abstract fun showControlsBar()
    protected abstract fun hideControlsBar()

    // ------------------------------------ 公共函数 -------------------------------------
    /**
     * 初始化投屏控制器与各监听器
     */
    fun init() {
        mIsInit = true
        // context is forced with !!, so init() may only be called while the fragment is attached.
        mCastPlayerManager = WoCastPlayerManager.getInstance(context?.applicationContext!!)   //获取自己的投屏控制器
        // The listeners are the property objects declared below, so deInit can remove exactly the
        // same instances.
        mCastPlayerManager.addConnectListener((mConnectListener))             //注册联接状态的监听器
        mCastPlayerManager.addPlayerListener(mPlayerStateListener)          //注册播放状态的监听
        mCastPlayerManager.addPlayerListListener(mPlayListStateListener)    //注册播放列表状态的监听

        // Handler() binds to the calling thread's Looper, so init() must be called from the main
        // thread for the posted view updates to be legal.
        mHandler = Handler()

        // Both recovery buttons start hidden; later state updates show them.
        showOrHideReconnectBtn(false)
        showOrHideBuyBtn(false)
    }


    /**
     * Must follow init(), because it writes to mCastPlayerManager. course.details is forced with
     * !!, so a course without details throws here.
     */
    fun setCourseAndDataSource(course: Course, dataSource: CourseDataSource) {
        mCourse = course
        mDataSource = dataSource
        mPlayerListManager = PlayerListManager(context!!, mCourse, mDataSource)
        mCastPlayerManager.setPlayerListManager(mPlayerListManager)
        setCourseTitle(mCourse.details!!.oc_name)
    }



    /**
     * Sets the initial device icon, slides it in from the top, then makes it visible; the
     * null-safe lookups skip a layout without that image view.
     */
    fun showEnterAnim() {
        view?.findViewById<ImageView>(R.id.iv_target_cast_device)?.setImageResource(getInitDrawableId())
        val animation = AnimationUtils.loadAnimation(context, R.anim.abc_slide_in_top)
        view?.findViewById<ImageView>(R.id.iv_target_cast_device)?.startAnimation(animation)
        view?.findViewById<ImageView>(R.id.iv_target_cast_device)?.visibility = View.VISIBLE
    }

    /**
     * The device is recorded first so that state 1 (connecting) can show its name. The result
     * arrives later through mConnectListener.
     */
    fun connectCastService(serviceInfo: LelinkServiceInfo) {
        mCastingServiceInfo = serviceInfo
        mCastPlayerManager.connect(serviceInfo)
        updateCastState(1)
    }

    /**
     * 准备要正在投屏的设备，没有连接，要调用connectCastService()
     *
     * @param serviceInfo
     */
    fun setCastService(serviceInfo: LelinkServiceInfo) {
        // Only stores the device; no connection is made and no state changes.
        mCastingServiceInfo = serviceInfo
    }

    /**
     * 停止播放并断开serviceInfo的投屏
     */
    fun disconnectCastService(serviceInfo: LelinkServiceInfo) {
        // Makes no UI change itself; any update depends on the manager's disconnect event reaching
        // mConnectListener.
        mCastPlayerManager.stop()
        mCastPlayerManager.disconnect(serviceInfo)
    }

    /**
     * Shows state 8 (start play), stops the current item, then requests the new section one second
     * later on mHandler. The two-argument overload switches at once and leaves the state text
     * alone.
     */
    fun playSection(section: Section) {
        updateCastState(8)
        mCastPlayerManager.stop()
        mHandler.postDelayed({ mCastPlayerManager.setSectionToPlay(section.ocs_id) }, 1000)
    }

    /**
     * 指定位置的播放，开始播放后才会seek到指定位置
     *
     * @param section          要播放的section
     * @param startPositionInSec 想要播放的位置
     */
    fun playSection(section: Section, startPositionInSec: Int) {
        // The seek is not sent now. It waits in mStartPositionInSec until
        // mPlayerStateListener.onStart sees playback begin.
        mCastPlayerManager.stop()
        mCastPlayerManager.setSectionToPlay(section.ocs_id)
        mStartPositionInSec = startPositionInSec
    }

    /**
     * 初始化已经连接的设备
     */
    fun initFromService() {
        // When a host is attached, a null result here throws at the !! in the callback below.
        mCastingServiceInfo = mCastPlayerManager.getCurrentService()
        view?.findViewById<TextView>(R.id.tv_target_cast_device)?.text = mCastingServiceInfo?.name
        updateCastState(6)
        if (null != listener) {
            (listener as OnCastFragmentInteractionListener).onCastServiceConnect(mCastingServiceInfo!!)
        }
        // getPlayingCourse() must not return null or this throws; it replaces any course set
        // earlier.
        mCourse = mCastPlayerManager.getPlayingCourse()!!
        if (null != listener) {
            (listener as OnCastFragmentInteractionListener).onCastPlayingCourse(mCourse)
        }
        // Player state codes from the manager: 3 sets the stop icon and isPaused = false, 4 sets
        // the play icon and isPaused = true, 7 posts the need-buy state and 8 the completed state.
        // Handler posts run in order, so with code 7 the control bar shown by the state-6 post
        // above is hidden again.
        when (mCastPlayerManager.getPlayerState()) {
            3 -> {
                view?.findViewById<ImageView>(R.id.iv_play_pause)?.setImageResource(getPauseDrawableId())
                isPaused = false
            }
            4 -> {
                view?.findViewById<ImageView>(R.id.iv_play_pause)?.setImageResource(getPlayDrawableId())
                isPaused = true
            }
            7 -> {
                updateCastState(7)
            }
            8 -> {
                updateCastState(10)
            }
            else -> {
            }
        }
    }

    /**
     * 移除投屏控制器上的各监听器
     */
    fun deInit() {
        // Returns early when init() never ran, since mCastPlayerManager would still be
        // uninitialized.
        if (!mIsInit) {
            return
        }
        mCastPlayerManager.removeConnectListener(mConnectListener)
        mCastPlayerManager.removePlayerListener(mPlayerStateListener)
        mCastPlayerManager.removePlayerListListener(mPlayListStateListener)
    }

    /**
     * Connection callbacks reach the host directly from inside the manager's callback, while
     * section and position changes are posted to mHandler first.
     */
    interface OnCastFragmentInteractionListener {
        /**
         * 当连接上投屏服务时触发
         */
        fun onCastServiceConnect(serviceInfo: LelinkServiceInfo)

        /**
         * 当投屏服务断开时触发
         */
        fun onCastServiceDisconnect(serviceInfo: LelinkServiceInfo)

        /**
         * 将连接上次失败的设备设为重连
         */
        fun onCastReconnect(serviceInfo: LelinkServiceInfo)

        /**
         * 当投屏的播放状态改变时触发
         */
        fun onCastPlayStateChange(playState: Int)

        /**
         * 当投屏的正在播放的课程被改变时触发
         */
        fun onCastPlayingCourse(course: Course)

        /**
         * 当投屏的播放位置改变时触发
         */
        fun onCastPlayingPositionChange(positionInSec: Int)

        /**
         * 当投屏的正在播放的Section被改变时触发
         *
         * @param section 当前播放的section
         */
        fun onCastPlayingSectionChange(section: Section)

        /**
         * 用户点击购买课程
         */
        fun onCastNeedBuyCourse()

        /**
         * 用户点击切换投屏设备
         */
        fun onCastChangeService()

        /**
         * 用户在投屏点击退出投屏
         */
        fun onCastExit()

        /**
         * 切换屏幕方向
         */
        fun onCastChangeScreenOrientation(orientation: Int)
    }

    // --------------------------------------- 内部私有函数 --------------------------

    private val mConnectListener = object : IWoConnectListener {
        // Posts state 2 (connected) but calls the host right away, so the host may run before the
        // icon changes.
        override fun onConnect(serviceInfo: LelinkServiceInfo, extra: Int) {
            updateCastState(2)
            //回调
            if (null != listener) {
                (listener as OnCastFragmentInteractionListener).onCastServiceConnect(serviceInfo)
            }
        }

        override fun onDisconnect(serviceInfo: LelinkServiceInfo, what: Int, extra: Int) {
            // 根据断开原因更新投屏状态
            when (what) {
                // what selects the state: 1 maps to CAST_STATE_DISCONNECTED, 212010 to
                // CAST_STATE_CONNECT_FAILED and 212000 to CAST_STATE_CONNECT_DISRUPTED. For
                // example, 212010 shows the failed text, the red icon and the reconnect button.
                // Any other value changes no UI, but the host is still told.
                1 -> updateCastState(3)
                212010 -> updateCastState(4)
                212000 -> updateCastState(5)
            }

            if (null != listener) {
                (listener as OnCastFragmentInteractionListener).onCastServiceDisconnect(serviceInfo)
            }
        }
    }

    private val mPlayerStateListener = object : IWoLinkPlayerListener {
        // Shows state 6, the stop icon and isPaused = false, then applies a pending start position
        // once. For example, playSection(s, 90) leaves 90 here, so the first onStart seeks to 90 s
        // and resets the value to 0, and later starts do not seek again.
        override fun onStart() {
            mHandler.post {
                updateCastState(6)
                isPaused = false
                view?.findViewById<ImageView>(R.id.iv_play_pause)?.setImageResource(getPauseDrawableId())
                //如果有指定开始播放的位置，则seek到指定位置
                if (mStartPositionInSec > 0) {
                    mCastPlayerManager.seekTo(mStartPositionInSec)
                    mStartPositionInSec = 0
                }
            }
        }

        // Seek-complete, stop, error, info, loading and volume events cause no UI change here.
        override fun onSeekComplete(positionInSec: Int) {}
        override fun onStop() {}
        // Pause and resume only swap the icon and isPaused; the icon shows the action the button
        // will perform next.
        override fun onPause() {
            mHandler.post {
                isPaused = true
                view?.findViewById<ImageView>(R.id.iv_play_pause)?.setImageResource(getPlayDrawableId())
            }
        }

        override fun onResume() {
            mHandler.post {
                isPaused = false
                view?.findViewById<ImageView>(R.id.iv_play_pause)?.setImageResource(getPauseDrawableId())
            }
        }

        override fun onError(what: Int, extra: Int) {}
        override fun onInfo(what: Int, extra: Int) {}

        // Completion goes through state 10, which sets the completed text.
        override fun onComplete() {
            mHandler.post { updateCastState(10) }
        }

        // Positions arrive in seconds. The SeekBar uses seconds directly, while
        // TimeFormatUtil.formatMs takes milliseconds, hence the * 1000. For example, duration 600
        // and position 75 give max 600, progress 75 and formatMs(75000) for the current time.
        override fun onPositionUpdate(durationInSec: Long, positionInSec: Long) {
            mHandler.post {
                //将播放时长更新到播放进度条
                view?.findViewById<SeekBar>(R.id.seek_bar_player_progress)?.max = durationInSec.toInt()
                view?.findViewById<SeekBar>(R.id.seek_bar_player_progress)?.progress = positionInSec.toInt()

                //将播放时长更新到到右边的时间
                view?.findViewById<TextView>(R.id.tv_current_time)?.text = TimeFormatUtil.formatMs(positionInSec * 1000)
                view?.findViewById<TextView>(R.id.tv_duration)?.text = TimeFormatUtil.formatMs(durationInSec * 1000)
                //播放时长回传给回调
                if (null != listener) {
                    (listener as OnCastFragmentInteractionListener).onCastPlayingPositionChange(positionInSec.toInt())
                }
                // Rewrites the status to playing on every tick, replacing texts such as start play
                // while position updates keep coming.
                view?.findViewById<TextView>(R.id.tv_cast_state)?.text = getString(R.string.player_cast_state_playing)
            }
        }

        override fun onLoading() {}
        override fun onVolumeChanged(volume: Float) {}
    }

    private val mPlayListStateListener = object : IPlayerListStateListener {
        // Tells the host the section first. A SECTION_NEED_BUY item then shows the buy button and
        // need-buy text and hides the control bar. Any other state only hides the buy button; the
        // bar stays as it was until state 6 shows it.
        override fun onPlayingItemChange(section: Section, state: UserSectionState) {
            mHandler.post {
                if (null != listener) {
                    (listener as OnCastFragmentInteractionListener).onCastPlayingSectionChange(section)
                }
                if (state == UserSectionState.SECTION_NEED_BUY) {
                    showOrHideBuyBtn(true)
                    view?.findViewById<TextView>(R.id.tv_cast_state)?.text = getString(R.string.player_cast_state_need_buy)
                    hideControlsBar()
                } else {
                    showOrHideBuyBtn(false)
                }
            }
        }

        // Shown when a previous or next request runs past either end of the section list.
        override fun onPlayerListFirstItem() {
            mHandler.post {
                Toast.makeText(activity, "已经是第一个小节了", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        override fun onPlayerListLastItem() {
            mHandler.post {
                Toast.makeText(activity, "已经是最后一个小节了", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        override fun onPlayerListComplete() {
            // Not posted here, but updateCastState posts its own work, so the views are still
            // touched only on mHandler's thread.
            updateCastState(10)
        }
    }

    /**
     * Wires the controls shared by every layout; each lookup is null-safe, so a layout may omit
     * any of them.
     */
    private fun initCommonViews() {
        view?.findViewById<ImageView>(R.id.iv_add_volume)?.setOnClickListener { mCastPlayerManager.addVolume() }
        view?.findViewById<ImageView>(R.id.iv_sub_volume)?.setOnClickListener { mCastPlayerManager.subVolume() }
        // Quit stops playback, then disconnects and tells the host one second later.
        // mCastingServiceInfo must still be set when the delayed block runs, since it is forced
        // with !!.
        view?.findViewById<Button>(R.id.btn_quit_cast)?.setOnClickListener {
            mCastPlayerManager.stop()
            mHandler.postDelayed({
                mCastPlayerManager.disconnect(mCastingServiceInfo!!)
                if (null != listener) {
                    (listener as OnCastFragmentInteractionListener).onCastExit()
                }
            }, 1000)
        }
        // Only asks the host to act on the current device; this fragment does not call connect
        // itself.
        view?.findViewById<Button>(R.id.btn_reconnect_device)?.setOnClickListener {
            if (null != listener) {
                (listener as OnCastFragmentInteractionListener).onCastReconnect(mCastingServiceInfo!!)
            }
        }
        view?.findViewById<Button>(R.id.btn_buy_course)?.setOnClickListener {
            if (null != listener) {
                (listener as OnCastFragmentInteractionListener).onCastNeedBuyCourse()
            }
        }
        view?.findViewById<Button>(R.id.btn_change_cast_device)?.setOnClickListener {
            if (null != listener) {
                (listener as OnCastFragmentInteractionListener).onCastChangeService()
            }
        }

        // Relies on isPaused as last reported by player events; the icon changes only when the
        // matching onPause or onResume arrives.
        view?.findViewById<ImageView>(R.id.iv_play_pause)?.setOnClickListener {
            if (isPaused) {
                mCastPlayerManager.resume()
            } else {
                mCastPlayerManager.pause()
            }
        }
        // The bar holds seconds, with its max set by onPositionUpdate. Dragging updates only the
        // time label, and the seek is sent once on release with the last dragged value. Non-user
        // progress changes are ignored. Seeding seekProgress at touch start means a tap without
        // movement seeks to the current position.
        view?.findViewById<SeekBar>(R.id.seek_bar_player_progress)?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            var seekProgress = 0

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return

                seekProgress = progress
                view?.findViewById<TextView>(R.id.tv_current_time)?.text = TimeFormatUtil.formatMs(seekProgress.toLong() * 1000)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let { seekProgress = it.progress }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mCastPlayerManager.seekTo(seekProgress)
            }
        })

    }

    /**
     * 在主线程中根据投屏状态更新界面
     *
     * @param state
     */
    internal fun updateCastState(state: Int) {
        // Everything runs inside a post to mHandler, so callers on any thread get their updates in
        // call order.
        mHandler.post {
            when (state) {
                // For example, connectCastService calls this with 1: the status reads connecting,
                // the device name appears and the reconnect button is hidden.
                1 -> {
                    view?.findViewById<TextView>(R.id.tv_cast_state)?.text = getString(R.string.player_cast_state_connecting)
                    view?.findViewById<TextView>(R.id.tv_target_cast_device)?.text = mCastingServiceInfo?.name
                    showOrHideReconnectBtn(false)
                }
                // Keeps the device name set by state 1 and switches to the connected icon.
                2 -> {
                    view?.findViewById<ImageView>(R.id.iv_target_cast_device)?.setImageResource(getConnectedDrawableId())
                    view?.findViewById<TextView>(R.id.tv_cast_state)?.text = getString(R.string.player_cast_state_connect_success)
                    showOrHideReconnectBtn(false)
                }
                // Changes only the icon and hides reconnect; the status text stays as it was.
                3 -> {
                    view?.findViewById<ImageView>(R.id.iv_target_cast_device)?.setImageResource(getDisconnectedDrawableId())
                    showOrHideReconnectBtn(false)
                }
                // Failed (4) and disrupted (5) both show the red icon and the reconnect button,
                // and differ only in text.
                4 -> {
                    view?.findViewById<TextView>(R.id.tv_cast_state)?.text = getString(R.string.player_cast_state_connect_failed)
                    view?.findViewById<ImageView>(R.id.iv_target_cast_device)?.setImageResource(getDisconnectedDrawableId())
                    showOrHideReconnectBtn(true)
                }
                5 -> {
                    view?.findViewById<TextView>(R.id.tv_cast_state)?.text = getString(R.string.player_cast_state_connect_disrupted)
                    view?.findViewById<ImageView>(R.id.iv_target_cast_device)?.setImageResource(getDisconnectedDrawableId())
                    showOrHideReconnectBtn(true)
                }
                // Among these states, playing is the only one that shows the control bar, and
                // need-buy (7) is the only one that hides it.
                6 -> {
                    showControlsBar()
                    view?.findViewById<TextView>(R.id.tv_cast_state)?.text = getString(R.string.player_cast_state_playing)
                    view?.findViewById<TextView>(R.id.tv_target_cast_device)?.text = mCastingServiceInfo?.name
                    view?.findViewById<ImageView>(R.id.iv_target_cast_device)?.setImageResource(getConnectedDrawableId())
                }
                7 -> {
                    showOrHideBuyBtn(true)
                    hideControlsBar()
                    view?.findViewById<TextView>(R.id.tv_cast_state)?.text = getString(R.string.player_cast_state_need_buy)
                }
                8 -> {
                    mHandler.post {
                        view?.findViewById<TextView>(R.id.tv_cast_state)?.text = getString(
                            R.string.player_cast_state_start_play)
                    }
                }
                9 -> {
                    mHandler.post {
                        view?.findViewById<TextView>(R.id.tv_cast_state)?.text = getString(R.string.player_cast_state_play_failed)
                    }
                }
                10 -> {
                    mHandler.post {
                        view?.findViewById<TextView>(R.id.tv_cast_state)?.text = getString(R.string.player_cast_state_play_completed)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Shown only by states 4 and 5; hidden by states 1, 2 and 3 and by init().
     */
    internal fun showOrHideReconnectBtn(toShow: Boolean) {
        if (toShow) {
            view?.findViewById<Button>(R.id.btn_reconnect_device)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<Button>(R.id.btn_reconnect_device)?.visibility = View.GONE
        }
    }

    /**
     * Shown by state 7 or a SECTION_NEED_BUY playlist item; hidden by init() or by any other item.
     */
    internal fun showOrHideBuyBtn(toShow: Boolean) {
        if (toShow) {
            view?.findViewById<Button>(R.id.btn_buy_course)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<Button>(R.id.btn_buy_course)?.visibility = View.GONE
        }
    }

    /**
     * Previous and next follow playSection's sequence: start-play text, stop, then the list move
     * one second later on mHandler.
     */
    protected fun playPreSection() {
        updateCastState(8)
        mCastPlayerManager.stop()
        mHandler.postDelayed({ mCastPlayerManager.previous() }, 1000)
    }

    protected fun playNextSection() {
        updateCastState(8)
        mCastPlayerManager.stop()
        mHandler.postDelayed({ mCastPlayerManager.next() }, 1000)
    }

    /**
     * 使视频快退stepInSec秒
     *
     * @param stepInSec
     */
    protected fun rewind(stepInSec: Int) {
        // Subclasses call this with a 15-second step; the value is passed unchanged.
        mCastPlayerManager.rewind(stepInSec)
    }

    /**
     * 使视频快进stepInSec秒
     *
     * @param stepInSec
     */
    protected fun fastForward(stepInSec: Int) {
        mCastPlayerManager.fastForward(stepInSec)
    }

}
