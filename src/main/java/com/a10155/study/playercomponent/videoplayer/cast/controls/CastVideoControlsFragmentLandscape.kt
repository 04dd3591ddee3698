/*
 * Landscape video variant of the cast controller. It supplies its layout and the TV and play/stop
 * icons, and wires rewind, fast-forward and a back button that asks the host to return to
 * portrait. Unlike the other variants, it shows the course name passed in by the base class's
 * setCourseAndDataSource. Its control bar toggles the volume block and both device rows together.
 */
package com.a10155.study.playercomponent.videoplayer.cast.controls

import android.content.res.Configuration
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.a10155.study.playercomponent.R

class CastVideoControlsFragmentLandscape : CastControlsFragment(){
    override fun getLayoutId() = R.layout.player_fragment_cast_video_controls_landscape

    /**
     * Runs after the base wires the common views. view!! requires the fragment view to exist,
     * while each ?.apply skips a button the layout lacks.
     */
    override fun initSpecialViews() {
        view!!.findViewById<ImageView>(R.id.iv_cast_rewind)?.apply {
            this.setOnClickListener {
                // Fixed 15-second steps in each direction.
                rewind(15)
            }
        }

        view!!.findViewById<ImageView>(R.id.iv_cast_fast_forward)?.apply {
            this.setOnClickListener {
                fastForward(15)
            }
        }

        view!!.findViewById<ImageView>(R.id.iv_back)?.apply {
            this.setOnClickListener {
                // This fragment does nothing else on back; the orientation switch is left to the
                // host.
                listener?.onCastChangeScreenOrientation(Configuration.ORIENTATION_PORTRAIT)
            }
        }
    }

    override fun getInitDrawableId() = R.drawable.img_screening_tv_yellow

    override fun getConnectedDrawableId() = R.drawable.img_screening_tv_blue

    override fun getDisconnectedDrawableId() = R.drawable.img_screening_tv_red

    override fun getPlayDrawableId() = R.drawable.ico_play

    override fun getPauseDrawableId() = R.drawable.ico_stop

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
     * Called from setCourseAndDataSource, so the view must exist by then because of view!!; a
     * layout without the title view is skipped.
     */
    override fun setCourseTitle(courseName: String) {
        view!!.findViewById<TextView?>(R.id.tv_course_section_name)?.apply {
            this.text = courseName
        }
    }
}
