/*
 * Hosts EvaluateCourseFragment for the course given by the "courseId" int extra, or 0 when the
 * extra is absent, and places the fragment in fragment_container.
 */
package com.a10155.study.playercomponent.videoplayer.details.interaction

import android.os.Bundle

import com.a10155.study.playercomponent.R
import com.luojilab.component.basicres.BaseActivity

class EvaluateCourseActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // setStatusBar runs before super.onCreate.
        setStatusBar()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.player_evaluate_course_activity)
        val courseId = intent.getIntExtra("courseId", 0)
        val fragment = EvaluateCourseFragment.newInstance(courseId)
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // transaction may then be lost.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }
}
