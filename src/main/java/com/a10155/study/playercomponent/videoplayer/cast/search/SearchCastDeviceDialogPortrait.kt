/*
 * Places the device search dialog at the bottom of the screen over a transparent background, at
 * full width and content height. It uses the bottom animation style and the light row layout, and
 * unlike the landscape variant it leaves the views unchanged.
 */
package com.a10155.study.playercomponent.videoplayer.cast.search

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.a10155.study.playercomponent.R

class SearchCastDeviceDialogPortrait : SearchCastDeviceDialog() {
    override fun setLayoutAndGravity() {
        val window = dialog.window
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }

    override fun getAnimationStyle(): Int {
        return R.style.player_bottom_dialog_animation_style
    }

    override fun getListItemLayoutId(): Int {
        return R.layout.player_cast_receiver_item_light
    }
}
