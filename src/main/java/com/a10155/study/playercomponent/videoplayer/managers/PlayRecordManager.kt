/*
 * Reports video playback progress to the data source, both on a repeating timer and on demand.
 * startUpload schedules a runnable that reads the course and section from the list manager and the
 * position from the video view. That runnable posts an upload and reschedules itself every 15
 * seconds. postRecord posts one upload right away. Timed and immediate uploads share mUploadTime:
 * each one reports the whole seconds since the last upload, then resets the clock.
 */
package com.a10155.study.playercomponent.videoplayer.managers

import android.os.Handler
import android.os.HandlerThread
import com.a10155.study.playercomponent.mediaplayer.ui.widget.VideoView
import com.a10155.study.playercomponent.videoplayer.CourseDataSource
import java.util.Date

class PlayRecordManager(private val managerName: String, private val videoView: VideoView, private val playListManager: PlayListManager,
                        private val dataSource: CourseDataSource) : HandlerThread(managerName){
    private val mHandler = Handler()
    private var mUploadTime: Date = Date() //定时上传的起始播放时间
    private var mTimedUploadRunnable = GetRecordParamsRunnable() //定时上传的runnable

    fun startUpload(){
        // The first timed upload fires 15 seconds after this call.
        mHandler.postDelayed(mTimedUploadRunnable, 15 * 1000L)
    }

    fun stopUpload(){
        // Cancels only the pending timed run; an UploadRunnable that is already posted still runs.
        // mUploadTime is not reset, so the next interval includes the stopped time.
        mHandler.removeCallbacks(mTimedUploadRunnable)
    }

    fun pauseUpload() {
        mHandler.removeCallbacks(mTimedUploadRunnable)
    }

    // 立即发送一次上传任务
    fun postRecord(courseId: Int, sectionId: Int, timeInSec: Int, durationInSec: Int){
        // The millisecond gap is truncated to seconds. Example: a gap of 15 900 ms gives 15.
        val uploadInterval = (Date().time - mUploadTime.time).toInt() / 1000
        mUploadTime = Date()
        mHandler.post(UploadRunnable(courseId, sectionId, timeInSec, durationInSec, uploadInterval))
    }

    inner class UploadRunnable(val courseId: Int, val sectionId: Int, val timeInSec: Int,
                                val durationInSec: Int, val uploadInterval: Int) : Runnable{
        override fun run() {
            dataSource.uploadCoursePlayProgress(courseId, sectionId, timeInSec, durationInSec, uploadInterval)
        }
    }

    /**
     * Posts the next upload and then reschedules itself, so one call to startUpload keeps the
     * uploads going.
     */
    inner class GetRecordParamsRunnable : Runnable{
        override fun run() {
            // 获取上传参数
            val courseId = playListManager.getCourseId()
            val sectionId = playListManager.getSectionId()
            // The view's millisecond values are truncated to whole seconds. Example: 95 500 ms
            // gives 95.
            val timeInSec = videoView.currentPosition.toInt() / 1000
            val durationInSec = videoView.duration.toInt() / 1000
            // The interval and the clock reset happen before the -1 check, so a skipped tick still
            // restarts the interval.
            val uploadInterval = (Date().time - mUploadTime.time).toInt() / 1000
            mUploadTime = Date()
            // Returning here skips the reschedule below, so timed uploads stop until startUpload
            // is called again.
            if(sectionId == -1)
                return
            // 定时上传数据
            mHandler.post(UploadRunnable(courseId, sectionId, timeInSec, durationInSec, uploadInterval))
            // 下一次定时上传
            mHandler.removeCallbacks(mTimedUploadRunnable)
            // A fresh instance is stored in the field so that stopUpload and pauseUpload remove
            // exactly the run that is scheduled.
            mTimedUploadRunnable = GetRecordParamsRunnable()
            mHandler.postDelayed(mTimedUploadRunnable, 15 * 1000L)
        }
    }
}
