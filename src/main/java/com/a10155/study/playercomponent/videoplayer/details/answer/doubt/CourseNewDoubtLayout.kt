/*
 * Provides the panel where a user types a doubt for one course and submits it. Inflating the
 * layout wires the hide and submit buttons and builds a presenter that registers itself through
 * setPresenter, so the view is wired once construction ends. The caller must pass a non-zero
 * course id through setCourseId before submitting. A successful submission slides the panel out
 * and hides it.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.doubt

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.a10155.study.playercomponent.R

class CourseNewDoubtLayout : LinearLayout, CourseNewDoubtContract.View {

    private var mPresenter: CourseNewDoubtContract.Presenter? = null
    /**
     * Zero means no course has been set, and submitDoubt refuses to send while it stays zero.
     */
    private var mCourseId: Int = 0

    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * Each constructor path ends in one call to initView: the two- and three-argument forms
     * delegate to the four-argument one, and that one calls it itself.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : this(context, attrs, defStyle, 0)

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.player_course_new_doubt, this)
        val hideView = findViewById<ImageView>(R.id.iv_hide_new_doubt)
        hideView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finishSelf()
            }
        })

        val submitView = findViewById<TextView>(R.id.btn_submit_doubt)
        submitView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submitDoubt()
            }
        })

        // the presenter registers itself through setPresenter
        CourseNewDoubtPresenter(this, CourseNewDoubtDataSource())
    }

    fun setCourseId(courseId: Int) {
        mCourseId = courseId
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only a true value closes the panel; failures leave the typed text in place.
     */
    override fun notifySuccess(success: Boolean) {
        if (success) {
            finishSelf()
        }
    }

    override fun getContextInView(): Context? = context

    override fun setPresenter(presenter: CourseNewDoubtContract.Presenter?) {
        mPresenter = presenter
    }

    private fun finishSelf() {
        // The slide-out animation starts before the view becomes GONE; both the hide button and a
        // successful submission come here.
        this.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom))
        this.visibility = View.GONE
    }

    private fun submitDoubt() {
        if (mCourseId == 0) {
            showMessage("没有设置课程")
            return
        }

        val editView = findViewById<EditText>(R.id.et_new_doubt)
        // The text is trimmed before the empty check, so input of only spaces or line breaks is
        // rejected, and the trimmed text is what gets sent.
        var text = editView.text.toString()
        text = text.trim()
        if (text.isEmpty()) {
            showMessage("问题内容不能为空")
            return
        }
        // initView has already registered a presenter, so this normally reaches it; the ?. call
        // does nothing if none is set.
        mPresenter?.submitNewDoubt(mCourseId, text)
    }

}
