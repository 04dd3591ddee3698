/*
 * Portrait video variant of the cast controller. It supplies its layout and the TV and play/stop
 * icons, and wires one extra button, full screen, which asks the host to switch to landscape. Its
 * control bar is the volume block plus a single device row.
 */
package com.a10155.study.playercomponent.videoplayer.cast.controls

import android.content.res.Configuration
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView

import com.a10155.study.playercomponent.R

class CastVideoControlsFragmentPortrait : CastControlsFragment() {

    override fun getLayoutId() = R.layout.player_fragment_cast_video_controls_portrait

    /**
     * The full-screen button is optional in the layout; if it is missing, nothing is wired.
     */
    override fun initSpecialViews() {
        view!!.findViewById<ImageView?>(R.id.iv_full_screen)?.apply {
            this.setOnClickListener {
                listener?.onCastChangeScreenOrientation(Configuration.ORIENTATION_LANDSCAPE)
            }
        }
    }

    override fun getInitDrawableId() = R.drawable.img_screening_tv_yellow

    override fun getConnectedDrawableId() = R.drawable.img_screening_tv_blue

    override fun getDisconnectedDrawableId() = R.drawable.img_screening_tv_red

    override fun getPlayDrawableId() = R.drawable.ico_play

    override fun getPauseDrawableId() = R.drawable.ico_stop

    /**
     * Called by the base when playback starts; the need-buy paths call hideControlsBar instead.
     */
    override fun showControlsBar() {
        // 显示音量控制按钮
        view!!.findViewById<ConstraintLayout?>(R.id.layout_volume_control)?.apply {
            visibility = View.VISIBLE
        }
        // 显示投屏设备按钮
        view!!.findViewById<ConstraintLayout?>(R.id.layout_control_cast_device)?.apply {
            visibility = View.VISIBLE
        }
    }

    override fun hideControlsBar() {
        // 隐藏音量控制按钮
        view!!.findViewById<ConstraintLayout?>(R.id.layout_volume_control)?.apply {
            visibility = View.GONE
        }
        // 隐藏投屏设备按钮
        view!!.findViewById<ConstraintLayout?>(R.id.layout_control_cast_device)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * Left empty because this layout shows no course title, so setCourseAndDataSource's call has
     * no effect here.
     */
    override fun setCourseTitle(courseName: String) {
    }
}
