/*
 * Places the device search dialog on the right edge over a transparent window background, at full
 * height and content width. It hides the cancel button, recolors the root and the title bar, uses
 * the right-side animation style and uses the dark row layout.
 */
package com.a10155.study.playercomponent.videoplayer.cast.search

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.a10155.study.playercomponent.R
import kotlinx.android.synthetic.main.player_fragment_course_cast.*

class SearchCastDeviceDialogLandscape : SearchCastDeviceDialog() {
    // Runs in onStart, after the views exist, so the synthetic lookups for the cancel button, root
    // and title resolve.
    override fun setLayoutAndGravity() {
        val window = dialog.window
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.gravity = Gravity.RIGHT
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes

        btn_cancel_cast_dialog.visibility = View.GONE
        // change background color
        root_cast_device_dialog.setBackgroundColor(Color.parseColor("#1A1A1A"))
        layout_title.setBackgroundColor(context!!.resources.getColor(R.color.common_color_text_black))
    }

    override fun getAnimationStyle(): Int {
        return R.style.player_right_dialog_animation_style
    }

    override fun getListItemLayoutId(): Int {
        return R.layout.player_cast_receiver_item_dark
    }
}
