/*
 * Audio-only portrait variant of the cast controller. It supplies the layout and the audio-device
 * and play/stop icons that the base class swaps on connection and play-state changes. It also
 * wires four extra buttons to the base class's section-switch and seek helpers. showControlsBar
 * and hideControlsBar are called by the base when playback starts or a section needs buying, and
 * they toggle the volume block and both device rows together. This layout shows no course title.
 */
package com.a10155.study.playercomponent.videoplayer.cast.controls

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView

import com.a10155.study.playercomponent.R

class CastAudioControlsFragmentPortrait : CastControlsFragment() {
    override fun getLayoutId() = R.layout.player_fragment_cast_audio_controls_portrait

    /**
     * Called from the base initView after the common views are wired. view!! requires the fragment
     * view to exist, while each ?.apply simply skips a button the layout lacks.
     */
    override fun initSpecialViews() {
        // Previous and next use the base helpers, which show the start-play text, stop the device
        // and switch sections one second later.
        view!!.findViewById<ImageView>(R.id.iv_cast_previous)?.apply {
            this.setOnClickListener {
                playPreSection()
            }
        }

        view!!.findViewById<ImageView>(R.id.iv_cast_next)?.apply {
            this.setOnClickListener {
                playNextSection()
            }
        }

        view!!.findViewById<ImageView>(R.id.iv_cast_rewind)?.apply {
            this.setOnClickListener {
                // Steps are fixed at 15 seconds in each direction, passed unchanged to the cast
                // player manager.
                rewind(15)
            }
        }

        view!!.findViewById<ImageView>(R.id.iv_cast_fast_forward)?.apply {
            this.setOnClickListener {
                fastForward(15)
            }
        }
    }

    override fun getInitDrawableId() = R.drawable.img_audio_equipment_yellow

    override fun getConnectedDrawableId() = R.drawable.img_audio_equipment_blue

    override fun getDisconnectedDrawableId() = R.drawable.img_audio_equipment_red

    override fun getPlayDrawableId() = R.drawable.ico_audio_play

    override fun getPauseDrawableId() = R.drawable.ico_audio_stop

    override fun showControlsBar() {
        // 显示音量控制
        view!!.findViewById<ConstraintLayout?>(R.id.layout_volume_control)?.apply {
            visibility = View.VISIBLE
        }
        view!!.findViewById<ConstraintLayout?>(R.id.layout_control_cast_device_1)?.apply {
            visibility = View.VISIBLE
        }
        view!!.findViewById<ConstraintLayout?>(R.id.layout_control_cast_device_2)?.apply {
            visibility = View.VISIBLE
        }
    }

    override fun hideControlsBar() {
        // 隐藏音量控制
        view!!.findViewById<ConstraintLayout?>(R.id.layout_volume_control)?.apply {
            visibility = View.GONE
        }
        view!!.findViewById<ConstraintLayout?>(R.id.layout_control_cast_device_1)?.apply {
            visibility = View.GONE
        }
        view!!.findViewById<ConstraintLayout?>(R.id.layout_control_cast_device_2)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * Left empty because the audio layout has no course name; setCourseAndDataSource's call has no
     * effect here.
     */
    override fun setCourseTitle(courseName: String) {
    }
}
