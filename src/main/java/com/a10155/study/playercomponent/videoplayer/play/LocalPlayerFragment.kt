/*
 * Plays the sections of one course in a single VideoView, as video or audio, and reports listening
 * progress. The host passes in the course and data source with setCourseAndDataSource, calls
 * prepare to build the PlayList, then picks sections with setSectionToPlay. Each chosen section is
 * classified by UserSectionAnalyserUtil, and handleSectionState either starts playSection or shows
 * a tip button. playSection fetches the media URL asynchronously and prepares the view, and the
 * callbacks set in initPlayerListener then seek, start, advance or replay. Navigation, exit and
 * completion paths call updatePlayHistory, and the hosting context, which must implement
 * OnPlayFragmentListener, hears of section changes, control visibility and exit.
 */
package com.a10155.study.playercomponent.videoplayer.play

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.a10155.study.playercomponent.R
import com.a10155.study.playercomponent.mediaplayer.listener.VideoControlsButtonListener
import com.a10155.study.playercomponent.mediaplayer.listener.VideoControlsVisibilityListener
import com.a10155.study.playercomponent.mediaplayer.media.IWoMediaPlayer
import com.a10155.study.playercomponent.mediaplayer.ui.widget.VideoControls
import com.a10155.study.playercomponent.mediaplayer.ui.widget.VideoView
import com.a10155.study.playercomponent.videoplayer.CourseDataSource
import com.a10155.study.playercomponent.videoplayer.interaction.CourseSubscribeCallback
import com.a10155.study.playercomponent.videoplayer.managers.CourseSectionCallback
import com.a10155.study.playercomponent.videoplayer.managers.PlayList
import com.a10155.study.playercomponent.videoplayer.model.Course
import com.a10155.study.playercomponent.videoplayer.model.Section
import com.a10155.study.playercomponent.videoplayer.typeenum.UserSectionState
import com.a10155.study.playercomponent.videoplayer.util.UserSectionAnalyserUtil
import com.a10155.study.playercomponent.widget.AudioControlsMobilePortrait
import com.a10155.study.playercomponent.widget.VideoControlsMobileLandscape
import com.a10155.study.playercomponent.widget.VideoControlsMobilePortrait
import com.bumptech.glide.Glide
import com.luojilab.component.basiclib.dao.PlayHistory
import com.luojilab.component.basiclib.dao.UserBean
import com.luojilab.component.basicres.BaseFragment
import com.luojilab.component.componentlib.router.ui.UIRouter
import com.luojilab.componentservice.base.LoginUtil
import com.luojilab.componentservice.mine.UserData
import java.util.HashMap

/**
 * State codes run 0 to 6 as plain ints, so each value must stay distinct. 5 is a section that
 * needs purchase, as mPlayState uses it.
 */
const val LOCAL_PLAYER_STATE_IDLE = 0
const val LOCAL_PLAYER_STATE_INIT = 1
const val LOCAL_PLAYER_STATE_PREPARED = 2
const val LOCAL_PLAYER_STATE_PLAYING = 3
const val LOCAL_PLAYER_STATE_PAUSED = 4
const val LOCAL_PLAYER_STATE_NEED_BUY = 5
/**
 * mPlayState is set to 6 when the last section finishes and again when its replay is prepared, so
 * isPlaying and isPaused both report false during that replay.
 */
const val LOCAL_PLAYER_STATE_COMPLETED = 6

/**
 * Nearly every method looks up the VideoView again through view!!, so calling them while the
 * fragment has no view throws a NullPointerException.
 */
class LocalPlayerFragment : BaseFragment() {

    /**
     * The portrait and landscape sets serve video courses and the audio set serves audio courses;
     * all three are built in initView and swapped in by setControls and setScreenOrientation.
     */
    private lateinit var mControlsPortrait: VideoControlsMobilePortrait
    private lateinit var mControlsLandscape: VideoControlsMobileLandscape
    private lateinit var mAudioControlsPortrait: AudioControlsMobilePortrait
    /**
     * Written by setScreenOrientation and read by setControls to choose which video controls to
     * attach.
     */
    private var mIsLandscape: Boolean = false
    /**
     * True when the course media type is 0; showOrHidePreview does nothing while this is false.
     */
    private var mIsVideo: Boolean = false

    /**
     * Both are lateinit and set only by setCourseAndDataSource, so prepare, playSection and the
     * start-play handler throw if that call has not happened yet.
     */
    internal lateinit var mDataSource: CourseDataSource
    internal lateinit var mCourse: Course
    /**
     * playSection writes the fetched media type, URL and play time into this object, and
     * onPrepared reads playTime from it to choose the seek position.
     */
    private var mPlayingSection: Section? = null
    /**
     * Stays null until prepare runs; the completion listener and the next and previous handlers
     * then throw because they require it.
     */
    private var mPlayList: PlayList? = null
    // 3: playing, 4: paused, 5: needs purchase, 6: completed
    private var mPlayState: Int = 0
    /**
     * One-shot start offset in seconds; onPrepared uses it once and resets it to 0, and 0 means
     * the section's stored playTime is used instead.
     */
    private var mStartPositionInSec: Int = 0
    /**
     * Wall-clock time of the last progress upload; 0 means nothing has been uploaded yet, so the
     * first reported interval is 0.
     */
    private var mUploadTimeInMill: Long = 0

    /**
     * Set in onAttach and cleared in onDetach, so callbacks arriving after detach reach no host.
     */
    private var mListener: OnPlayFragmentListener? = null
    /**
     * Latest classification of the playing section; the start-play handler branches on it and
     * setScreenOrientation shows its tip again after swapping controls.
     */
    private var mUserSectionState: UserSectionState? = null
    /**
     * Set when the last section completes; it makes onPrepared skip the seek and the first info
     * code 3 pause playback and show the cover, after which it is cleared.
     */
    private var mIsReplaying: Boolean = false
    /**
     * Records whether a tip button is showing, so a control swap on rotation can restore it on the
     * new controls.
     */
    internal var isShowingTips: Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(): LocalPlayerFragment = LocalPlayerFragment()
    }

    /**
     * Fails at attach time if the host does not implement OnPlayFragmentListener, instead of
     * failing later at the first callback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPlayFragmentListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnPlayFragmentListener")
        }
    }

    override fun getContentViewId(): Int = R.layout.player_fragment_course_play

    /**
     * Creates the three control sets and wires the visibility and button listeners. Those two
     * listener properties are declared at the end of the class, but Kotlin runs property
     * initializers during construction, so they are already set when initView runs.
     */
    override fun initView() {
        mControlsPortrait = VideoControlsMobilePortrait(this.context)
        mControlsLandscape = VideoControlsMobileLandscape(this.context)
        mAudioControlsPortrait = AudioControlsMobilePortrait(this.context)

        mControlsPortrait.setVisibilityListener(mVisibilityListener)
        mControlsLandscape.setVisibilityListener(mVisibilityListener)
        mControlsPortrait.setButtonListener(mPlayerButtonListener)
        mControlsLandscape.setButtonListener(mPlayerButtonListener)
        mAudioControlsPortrait.setButtonListener(mPlayerButtonListener)
        this.view!!.findViewById<VideoView>(R.id.video_view_player)?.setPreviewImage(R.drawable.img_default_play)

        // The player callbacks need the VideoView, so they are registered here, once the view
        // exists.
        initPlayerListener()
        setAutoUpload(false)
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * Registers the prepared, info, error and completion callbacks; together they run the seek on
     * start, the paused replay of the last section, the no-network tip and the advance to the next
     * section.
     */
    private fun initPlayerListener() {
        this.view!!.findViewById<VideoView>(R.id.video_view_player)?.setOnPreparedListener(object : IWoMediaPlayer.OnPreparedListener {
            override fun onPrepared(player: IWoMediaPlayer) {
                // An explicit start offset wins over the stored progress. For example, an offset
                // of 90 becomes 90000 ms and the offset is reset to 0, so a later prepare of the
                // same section falls back to playTime.
                val seconds = if (mStartPositionInSec != 0) {
                    val temp = mStartPositionInSec
                    mStartPositionInSec = 0
                    temp
                } else {
                    mPlayingSection!!.playTime
                }
                val milliSeconds = seconds * 1000

                val duration = this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.duration ?: throw NullPointerException()
                // The player seeks only when the target lies between 1 ms and the duration. A
                // playTime of 0 starts from the beginning, a target past the end is ignored, and a
                // replay never seeks, so it starts at 0.
                if (1 <= milliSeconds && duration >= milliSeconds) {
                    if (!mIsReplaying) {
                        this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.seekTo(milliSeconds.toLong())
                    }
                }

                this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.start()
                mPlayState = if (mIsReplaying) 6 else 3
                // Throws if the prepared callback arrives with no current section.
                mListener?.onPlaySectionChanged(mPlayingSection ?: throw NullPointerException())
            }
        })

        this.view!!.findViewById<VideoView>(R.id.video_view_player)?.setOnInfoListener(object : IWoMediaPlayer.OnInfoListener {
            override fun onInfo(player: IWoMediaPlayer, what: Int, extra: Int): Boolean {
                // During a replay, the first info code 3 pauses playback and brings back the cover
                // image, so the finished last section waits at its start until the user acts.
                if (what == 3) {
                    if (mIsReplaying) {
                        mIsReplaying = false

                        this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.pause()
                        showOrHidePreview(true)
                    }
                }

                return true
            }
        })

        this.view!!.findViewById<VideoView>(R.id.video_view_player)?.setOnErrorListener(object : IWoMediaPlayer.OnErrorListener {
            override fun onError(player: IWoMediaPlayer?, what: Int, extra: Int): Boolean {
                // these player errors are handled as a lost network
                if (200 == what || -10000 == what) {
                    // The playback is stopped, the loading indicator ended and the controls hidden
                    // before handleSectionState shows the no-network tip and sets mPlayState back
                    // to 0.
                    this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.stopPlayback()
                    this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls!!.finishLoading()
                    this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.hideControls()

                    mUserSectionState = UserSectionState.SECTION_NO_NETWORK
                    handleSectionState(mUserSectionState ?: throw NullPointerException(), false)
                }

                // Returns true for every error code, including those not handled above.
                return true
            }
        })

        this.view!!.findViewById<VideoView>(R.id.video_view_player)?.setOnCompletionListener(object : IWoMediaPlayer.OnCompletionListener {
            override fun onCompletion(player: IWoMediaPlayer) {
                // Called with true so the finished section is reported with its full duration as
                // the position.
                updatePlayHistory(true)

                // When a next section exists, the playlist advances and the section is classified
                // against the playlist's course, and handleSectionState with false either plays it
                // or shows its tip.
                if (mPlayList?.hasNext() ?: throw NullPointerException()) {
                    mPlayingSection = mPlayList?.getNextSection() ?: throw NullPointerException()
                    if (mPlayList != null) {
                        mPlayList!!.setPlayingSection(mPlayingSection ?: throw NullPointerException())
                    }

                    mUserSectionState = UserSectionAnalyserUtil.analyseSection(mPlayList?.course ?: throw NullPointerException(),
                            mPlayingSection ?: throw NullPointerException())
                    handleSectionState(mUserSectionState ?: throw NullPointerException(), false)
                } else {
                    // On the last section the same section is loaded again in replay mode; the
                    // prepared and info callbacks then hold it paused at the start with the cover,
                    // and a toast says it was the last section.
                    mPlayState = 6
                    mIsReplaying = true

                    showOrHidePreview(true)
                    playSection(mPlayingSection ?: throw NullPointerException())
                    Toast.makeText(this@LocalPlayerFragment.context, "已经是最后一节课", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Needs the view to exist, because setControls attaches controls to it, and must come before
     * prepare. The custom id is the string "null" when details or oc_id is null, because toString
     * is called on the nullable value.
     */
    fun setCourseAndDataSource(course: Course, dataSource: CourseDataSource) {
        mDataSource = dataSource
        mCourse = course
        setControls(mCourse)
        setCustomId((mCourse.details?.oc_id).toString())
        setCustomTitle(mCourse.details?.oc_name ?: null)
        uploadInPage()
    }

    /**
     * Builds the playlist from mCourse, so setCourseAndDataSource has to run first.
     */
    fun prepare() {
        initPlayList(mCourse)
    }

    /**
     * Portrait and landscape swap the video controls, and any other value keeps the current ones.
     * Either way the title and tip are set again, because the newly attached controls do not carry
     * the previous ones. The cast throws if the view has no controls.
     */
    fun setScreenOrientation(orientation: Int) {
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.setControls(mControlsPortrait)
                mIsLandscape = false
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.setControls(mControlsLandscape)
                mIsLandscape = true
            }

            else -> {
            }
        }

        (this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls as VideoControls).setTitle(mPlayingSection?.ocs_name)

        if (isShowingTips) {
            this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls?.showPlayTipBtn(mUserSectionState)
        } else {
            this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls?.showPlayTipBtn(UserSectionState.SECTION_NONE)
        }
    }

    fun setVideoControlsState(toShow: Boolean) {
        if (toShow) {
            this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.showControls()
        } else {
            this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.hideControls()
        }
    }

    /**
     * Playback speed from the speed menu, 1.0 being normal.
     */
    fun setSpeed(speed: Float) {
        this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.setSpeed(speed)
    }

    /**
     * The state change is recorded whether or not the view is found, so mPlayState reflects the
     * request rather than the player.
     */
    fun pause() {
        this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.pause()
        mPlayState = 4
    }

    fun play() {
        this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.start()
        mPlayState = 3
    }

    /**
     * Does nothing when the same section is already in state 3; tapping it while paused (state 4)
     * runs it through analysis again. With isFirstPlay true, handleSectionState only shows the tip
     * and playback waits for the start button.
     */
    fun setSectionToPlay(section: Section, isFirstPlay: Boolean) {
        // 播放不同课程时更新播放历史
        if (section.ocs_id != mPlayingSection?.ocs_id || mPlayState != 3) {
            // The outgoing section's progress is saved before mPlayingSection is replaced.
            updatePlayHistory(false)

            mIsReplaying = false
            mPlayingSection = section
            // Before prepare, mPlayList is null and the playlist is simply not updated.
            mPlayList?.setPlayingSection(mPlayingSection ?: throw NullPointerException())

            // The host is told of the change here, and handleSectionState tells it again when
            // isFirstPlay is false.
            mListener?.onPlaySectionChanged(mPlayingSection ?: throw NullPointerException())

            mUserSectionState = UserSectionAnalyserUtil.analyseSection(mCourse, section)
            handleSectionState(mUserSectionState ?: throw NullPointerException(), isFirstPlay)
        }
    }

    /**
     * Stores the offset for onPrepared to use once, then follows the normal path.
     */
    fun setSectionToPlay(section: Section, startPositionInSec: Int, isFirstPlay: Boolean) {
        mStartPositionInSec = startPositionInSec
        setSectionToPlay(section, isFirstPlay)
    }

    /**
     * Progress is saved before stopPlayback and release because updatePlayHistory reads the
     * position and duration from the view.
     */
    fun stopPlayer() {
        updatePlayHistory(false)
        this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.stopPlayback()
        this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.release()
        uploadOutPage()
    }

    /**
     * Both checks read mPlayState, not the player, so they follow the last recorded state.
     */
    fun isPlaying(): Boolean {
        return mPlayState == 3
    }

    fun isPaused(): Boolean {
        return mPlayState == 4
    }

    /**
     * Converts milliseconds to whole seconds by truncation; for example, 12999 ms gives 12.
     * Returns 0 when the view is not found.
     */
    fun getCurrentPosition(): Int {
        return if (this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player) != null) {
            (this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)!!.getCurrentPosition() / 1000).toInt()
        } else {
            0
        }
    }

    /**
     * Position and duration are read in seconds before the id check, so a missing view throws even
     * when nothing is uploaded. An id of -1 means there is no playlist or no section, and the
     * method returns.
     */
    private fun updatePlayHistory(isSectionEnd: Boolean) {
        var courseId = mPlayList?.getPlayingCourseId() ?: -1
        var sectionId = mPlayingSection?.ocs_id ?: -1

        val currentPos = this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)!!.currentPosition.toInt() / 1000
        val duration = this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)!!.duration.toInt() / 1000

        if (courseId == -1 || sectionId == -1) {
            return
        }

        // Seconds since the previous upload. For example, a previous upload at 1000000 ms and now
        // 1045500 ms gives 45, and the first upload reports 0.
        val uploadInternal = if (mUploadTimeInMill != 0L) ((System.currentTimeMillis() - mUploadTimeInMill) / 1000).toInt() else 0
        mUploadTimeInMill = System.currentTimeMillis()

        if (isSectionEnd) {
            // 播放结束后播放时间上报其结束时间
            mDataSource.uploadCoursePlayProgress(courseId, sectionId, duration, duration, uploadInternal)
        } else {
            mDataSource.uploadCoursePlayProgress(courseId, sectionId, currentPos, duration, uploadInternal)
        }

        // 维护本地的用户学习记录（未登录状态下）
        if (!UserData.isLogin()) {
            val courseDetails = mPlayList?.course?.details
            // Counted as finished when the position has reached the duration; position 300 with
            // duration 300 gives 1. Throws when the course details or section count are missing.
            val finished = if (currentPos < duration) 0 else 1
            val courseName = courseDetails?.oc_name
            val courseCover = courseDetails?.oc_vertical_img
            val courseMediaType = courseDetails?.oc_media_type.toString()
            val courseSlogan = courseDetails?.oc_slogan
            val sectionNum = courseDetails?.oc_section_num ?: throw NullPointerException()
            val history = PlayHistory.gen(courseId, sectionId, duration, currentPos, finished, courseCover, courseName, courseMediaType, courseSlogan, sectionNum)
            UserData.getSingleton().addPlayHistory(history)
        }

        // A play_time log carrying course, chapter and section ids is sent after every update,
        // logged in or not; it throws when the section has no chapter id.
        val data = HashMap<String, Any>()
        data["lessionid"] = courseId
        data["chapterid"] = mPlayingSection?.ocs_occ_id ?: throw NullPointerException()
        data["sectionid"] = sectionId
        super.uploadLog("play_time", data, currentPos.toString())
    }

    // 更新播放tips显示
    private fun handleSectionState(sectionState: UserSectionState, isFirstHandle: Boolean) {
        if (isFirstHandle) {
            this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls?.showPlayTipBtn(sectionState)
            isShowingTips = true
        } else {
            when (sectionState) {
                UserSectionState.SECTION_CONTINUE_STUDY -> {
                    playSection(mPlayingSection ?: throw NullPointerException())
                    this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls?.showPlayTipBtn(UserSectionState.SECTION_NONE)
                    isShowingTips = false
                }

                UserSectionState.SECTION_FIRST_STUDY -> {
                    playSection(mPlayingSection ?: throw NullPointerException())
                    this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls?.showPlayTipBtn(UserSectionState.SECTION_NONE)
                    isShowingTips = false
                }

                UserSectionState.SECTION_FREE -> {
                    playSection(mPlayingSection ?: throw NullPointerException())
                    this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls?.showPlayTipBtn(UserSectionState.SECTION_NONE)
                    isShowingTips = false
                }

                UserSectionState.SECTION_NEED_BUY -> {
                    this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls!!.showPlayTipBtn(UserSectionState.SECTION_NEED_BUY)
                    isShowingTips = true

                    showOrHidePreview(true)
                    mPlayState = 5
                }

                UserSectionState.SECTION_NO_NETWORK -> {
                    this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls?.showPlayTipBtn(UserSectionState.SECTION_NO_NETWORK)
                    isShowingTips = true
                    mPlayState = 0
                }

                else -> {
                }
            }
            mListener?.onPlaySectionChanged(mPlayingSection ?: throw NullPointerException())
        }
    }

    /**
     * Suspends the current media and sets the title, then asks the data source for the section's
     * media asynchronously. The broadcast log is sent at once, before that answer arrives.
     */
    private fun playSection(section: Section) {
        this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.suspend()
        (this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls as VideoControls).setTitle(mPlayingSection?.ocs_name)

        // 根据播放的sectionId获取视频地址播放
        val courseId = mCourse.details?.oc_id ?: throw NullPointerException()
        val sectionId = section.ocs_id
        mDataSource.getCourseSectionInfo(courseId, sectionId, object : CourseSectionCallback {
            override fun onSuccess(section: Section) {
                // Destructuring is positional, so time, type and url are taken from the tenth to
                // twelfth components of Section; reordering its properties would change what lands
                // here.
                val (_, _, _, _, _, _, _, _, _, time, type, url) = section

                // The fetched values go into mPlayingSection, not into the section that was passed
                // in.
                mPlayingSection?.mediaType = type
                mPlayingSection?.mediaUrl = url
                mPlayingSection?.playTime = time

                // A logged-out user resumes from the locally stored history when one exists,
                // overriding the server's play time.
                if (!UserData.isLogin()) {
                    UserData.getSingleton().getPlayHistory(courseId, sectionId)?.let {
                        mPlayingSection?.playTime = it.time
                    }
                }

                this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.setVideoURI(Uri.parse(mPlayingSection?.mediaUrl))
                // Preparation finishes in the prepared callback, which seeks and starts playback.
                this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.preparedAsync()
            }
        })

        val data = HashMap<String, Any>()
        data["lessionid"] = courseId
        data["chapterid"] = mPlayingSection?.ocs_occ_id ?: throw NullPointerException()
        data["sectionid"] = sectionId
        super.uploadLog("broadcast", data)
    }

    /**
     * The current controls are detached first. A media type of 0 is video, which shows the cover
     * and attaches hidden video controls for the current orientation; any other value attaches the
     * audio controls with the course image.
     */
    private fun setControls(course: Course) {
        this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.setControls(null)

        mIsVideo = course.details?.oc_media_type == 0
        if (mIsVideo) {
            showOrHidePreview(true)

            if (mIsLandscape) {
                this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.setControls(mControlsLandscape)
            } else {
                this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.setControls(mControlsPortrait)
            }

            this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.hideControls()
        } else {
            this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.setControls(mAudioControlsPortrait)
            mAudioControlsPortrait.setAlbumImage(course.details?.oc_img ?: null)
        }
    }

    private fun initPlayList(course: Course) {
        mPlayList = PlayList(course)
    }

    /**
     * Does nothing for audio courses. Showing loads the course image into the preview with the
     * default picture as placeholder and on error.
     */
    private fun showOrHidePreview(toShow: Boolean) {
        if (mIsVideo) {
            if (toShow) {
                this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.previewImageView?.setVisibility(View.VISIBLE)

                Glide.with(this@LocalPlayerFragment.context)
                        .load(mCourse.details?.oc_img)
                        .placeholder(R.drawable.img_default_play)
                        .error(R.drawable.img_default_play)
                        .into(this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)!!.previewImageView)
            } else {
                this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.previewImageView?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Implemented by the hosting context and checked in onAttach.
     */
    interface OnPlayFragmentListener {
        fun onPlaySectionChanged(section: Section)

        fun onPlayControlsShown()

        fun onPlayControlsHidden()

        fun onPlayToFullScreen()

        fun onPlayExit()
    }

    /**
     * Progress is saved only when the player is playing, that is, on a pause. Returns false, as
     * fast-forward and rewind do, while the other button handlers return true.
     */
    private fun handlePlayPauseEvent(): Boolean {

        if (this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.isPlaying ?: throw NullPointerException()) {
            updatePlayHistory(false)
        }
        showOrHidePreview(false)

        return false

    }

    /**
     * Like the completion path, but it saves the current position instead of the full duration and
     * classifies the next section against mCourse rather than the playlist's course.
     */
    private fun handleNextEvent(): Boolean {

        updatePlayHistory(false)

        if (mPlayList?.hasNext() ?: throw NullPointerException()) {
            mPlayingSection = mPlayList?.getNextSection()
            if (mPlayList != null) {
                mPlayList!!.setPlayingSection(mPlayingSection ?: throw NullPointerException())
            }

            mUserSectionState = UserSectionAnalyserUtil.analyseSection(mCourse,
                    mPlayingSection ?: throw NullPointerException())
            handleSectionState(mUserSectionState ?: throw NullPointerException(), false)
        } else {
            Toast.makeText(this@LocalPlayerFragment.context, "已经是最后一节课", Toast.LENGTH_SHORT).show()
        }

        return true

    }

    /**
     * Mirrors the next handler in the other direction, classifying against the playlist's course
     * and showing a toast at the first section.
     */
    private fun handlePreviousEvent(): Boolean {

        updatePlayHistory(false)

        if (mPlayList?.hasPrevious() ?: throw NullPointerException()) {
            mPlayingSection = mPlayList?.getPreviousSection()
            if (mPlayList != null) {
                mPlayList!!.setPlayingSection(mPlayingSection ?: throw NullPointerException())
            }

            mUserSectionState = UserSectionAnalyserUtil.analyseSection(mPlayList?.course ?: throw NullPointerException(),
                    mPlayingSection ?: throw NullPointerException())
            handleSectionState(mUserSectionState ?: throw NullPointerException(), false)
        } else {
            Toast.makeText(this@LocalPlayerFragment.context, "已经是第一节课", Toast.LENGTH_SHORT).show()
        }

        return true

    }

    /**
     * Runs when the start button on a tip is pressed and acts on the last classification. A null
     * or unlisted state does nothing.
     */
    private fun handleStartPlayEvent(): Boolean {
        when (mUserSectionState) {
            UserSectionState.SECTION_FIRST_STUDY -> {
                playSection(mPlayingSection ?: throw NullPointerException())
                this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls!!.showPlayTipBtn(UserSectionState.SECTION_NONE)
                isShowingTips = false
            }

            UserSectionState.SECTION_CONTINUE_STUDY -> {
                playSection(mPlayingSection ?: throw NullPointerException())
                this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls!!.showPlayTipBtn(UserSectionState.SECTION_NONE)
                isShowingTips = false
            }

            UserSectionState.SECTION_FREE -> {
                playSection(mPlayingSection ?: throw NullPointerException())
                this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls!!.showPlayTipBtn(UserSectionState.SECTION_NONE)
                isShowingTips = false
            }

            UserSectionState.SECTION_NEED_BUY -> {
                // 判断用户是否已经登陆
                if (mCourse.details!!.oc_price == 0.0f && mCourse.details!!.oc_payType == 0) {
                    // Treated as a free course when price and pay type are both 0. After login the
                    // course is bought for free and its details requested again, with a toast for
                    // success or failure; a failed login shows the purchase tip again.
                    LoginUtil.loginWrap(this@LocalPlayerFragment.context, object : LoginUtil.Callback {
                        override fun isLogin(isLogin: Boolean, userBean: UserBean?) {
                            if (isLogin) {
                                mDataSource.buyFreeCourse(mCourse.details?.oc_id ?: throw NullPointerException(), object : CourseSubscribeCallback {
                                    override fun onSuccess(isSubscribed: Boolean) {
                                        mDataSource.getCourseInfoDetails(mCourse.details?.oc_id ?: throw NullPointerException())
                                        showMessage("订购成功")
                                    }

                                    override fun onError(code: Int) {
                                        showMessage("订购失败")
                                    }
                                })
                            }
                        }

                        override fun userLogin(isSuccess: Boolean, userBean: UserBean?) {
                            if (!isSuccess) {
                                // 用户未登陆显示tips
                                this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls!!.showPlayTipBtn(UserSectionState.SECTION_NEED_BUY)
                                isShowingTips = true
                            }
                        }
                    })
                } else {
                    // 订阅课程
                    this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls!!.showPlayTipBtn(UserSectionState.SECTION_NEED_BUY)
                    isShowingTips = true

                    val bundle = Bundle()
                    bundle.putInt("courseId", mCourse.details!!.oc_id)
                    UIRouter.getInstance().openUri(this@LocalPlayerFragment.context, "DDComp://payment/SubscribePage", bundle)
                }
            }

            UserSectionState.SECTION_NO_NETWORK -> {
                // A no-network state retries by loading the section again.
                playSection(mPlayingSection ?: throw NullPointerException())
                this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.videoControls!!.showPlayTipBtn(UserSectionState.SECTION_NONE)
                isShowingTips = false
            }

            else -> {
            }
        }

        return true

    }

    /**
     * Saves progress before stopping and releasing the player, then asks the host to exit; unlike
     * stopPlayer, it does not call uploadOutPage.
     */
    private fun handleExitEvent(): Boolean {

        updatePlayHistory(false)

        this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.stopPlayback()
        this@LocalPlayerFragment.view!!.findViewById<VideoView>(R.id.video_view_player)?.release()

        mListener?.onPlayExit()

        return true

    }

    /**
     * Passes the control visibility changes on to the host.
     */
    private val mVisibilityListener = object : VideoControlsVisibilityListener {
        override fun onControlsShown() {
            mListener?.onPlayControlsShown()
        }

        override fun onControlsHidden() {
            mListener?.onPlayControlsHidden()
        }
    }

    /**
     * Shared by all three control sets; each button goes to its handler, and fast-forward and
     * rewind do nothing here and return false.
     */
    private val mPlayerButtonListener = object : VideoControlsButtonListener {
        override fun onPlayPauseClicked(): Boolean {
            return handlePlayPauseEvent()
        }

        override fun onPreviousClicked(): Boolean {
            return handlePreviousEvent()
        }

        override fun onNextClicked(): Boolean {
            return handleNextEvent()
        }

        override fun onExitClicked(): Boolean {
            return handleExitEvent()
        }

        override fun onStartPlayClicked(): Boolean {
            return handleStartPlayEvent()
        }

        override fun onFastForwardClicked(): Boolean {
            return false
        }

        override fun onRewindClicked(): Boolean {
            return false
        }
    }

    internal fun showMessage(msg: String) {
        Toast.makeText(this@LocalPlayerFragment.context, msg, Toast.LENGTH_SHORT).show()
    }
}
