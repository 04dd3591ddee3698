/*
 * Shows a static casting help screen, setting up the status bar before inflating the layout; the
 * back button just closes the activity.
 */
package com.a10155.study.playercomponent.videoplayer.cast.helper

import android.os.Bundle
import com.a10155.study.playercomponent.R
import com.luojilab.component.basicres.BaseActivity
import kotlinx.android.synthetic.main.player_activity_cast_helper.*

class CastHelperActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        setContentView(R.layout.player_activity_cast_helper)

        iv_back.setOnClickListener { finish() }
    }
}
