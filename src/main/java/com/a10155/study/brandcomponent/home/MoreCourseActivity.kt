/*
 * Hosts a ChannelCourseFragment for the intent's "channelId" extra in fl_content_course, beneath a
 * back button and an optional title. Everything is set up in onCreate from intent extras, and a
 * fragment already held by the fragment manager in that container is reused instead of adding a
 * new one.
 */
package com.a10155.study.brandcomponent.home

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.a10155.study.brand.R
import com.luojilab.componentservice.base.CastEntryBaseActivity

class MoreCourseActivity : CastEntryBaseActivity() {
    private lateinit var fm: FragmentManager
    private lateinit var channelCourseFragment: ChannelCourseFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.brand_activity_more_course)
        setStatusBar()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // A missing or empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(intent.getStringExtra(MORE_COURSE_TITLE))) {
            (findViewById<View>(R.id.tv_title) as TextView).text = intent.getStringExtra(MORE_COURSE_TITLE)
        }
        val channelId = intent.getStringExtra("channelId")
        // After the activity is recreated, the manager may already hold the fragment. The safe
        // cast falls back to a new instance when the container holds nothing or another type.
        channelCourseFragment = supportFragmentManager.findFragmentById(R.id.fl_content_course) as? ChannelCourseFragment
                ?: ChannelCourseFragment.newInstance(channelId)
        fm = supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        // A reused fragment is only shown, since adding an already added fragment throws.
        if (channelCourseFragment.isAdded) {
            transaction.show(channelCourseFragment)
        } else {
            transaction.add(R.id.fl_content_course, channelCourseFragment)
        }

        //不要忘记提交。
        transaction.commit()
    }

    /**
     * Extra key for the screen title. The channel id is read under the literal key "channelId"
     * instead.
     */
    companion object {
        val MORE_COURSE_TITLE = "MORE_COURSE_TITLE"
    }
}
