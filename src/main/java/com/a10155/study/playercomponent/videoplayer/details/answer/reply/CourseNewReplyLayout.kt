/*
 * Bottom form for writing a reply to a doubt: it inflates its layout, wires the hide and submit
 * buttons, and creates its own presenter, which registers itself back. Callers set the doubt id,
 * reply id and shown name first; submitReply checks the input and hands it to the presenter, whose
 * results return as toasts and notifySuccess, which slides the form out.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.reply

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

class CourseNewReplyLayout : LinearLayout, CourseNewReplyContract.View {

    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * The two- and three-argument constructors both end in the four-argument one, so initView runs
     * once on every construction path.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    /**
     * Assigned by the presenter while initView runs; with no primary constructor this initializer
     * runs before each constructor body, so it does not erase that assignment.
     */
    private var mPresenter: CourseNewReplyContract.Presenter? = null
    private var mDoubtId: Int = 0
    private var mReplyId: Int = 0

    private fun initView() {
        LinearLayout.inflate(context, R.layout.player_course_answer_doubt, this)
        findViewById<ImageView>(R.id.iv_course_hide_new_reply)
            .setOnClickListener {
                finishSelf()
            }

        findViewById<TextView>(R.id.btn_submit_reply)
            .setOnClickListener {
                submitReply()
            }

        // The presenter's init calls setPresenter(this), so no reference needs to be kept here.
        CourseNewReplyPresenter(this, CourseNewReplyDataSource())
    }

    fun setDoubtId(doubtId: Int) {
        mDoubtId = doubtId
    }

    fun setReplyId(replyId: Int) {
        mReplyId = replyId
    }

    fun setReplyName(replyName: String) {
        val tv: TextView = findViewById(R.id.tv_answer_person)
        tv.text = replyName
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Passing false changes nothing; the form stays open.
     */
    override fun notifySuccess(isSuccess: Boolean) {
        if (isSuccess) {
            finishSelf()
        }
    }

    override fun getContextInView(): Context? = context

    override fun setPresenter(presenter: CourseNewReplyContract.Presenter?) {
        mPresenter = presenter
    }

    private fun finishSelf() {
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom))
        visibility = View.GONE
    }

    private fun submitReply() {
        // 0 means no doubt id was set; the reply id is sent as is, even when it is 0.
        if (mDoubtId == 0) {
            showMessage("没有设置课程")
            return
        }
        val et: EditText = findViewById(R.id.et_reply_content)
        // Trimmed, so text of only whitespace counts as empty and is not sent.
        val etStr = et.text.toString().trim()
        if (etStr.isEmpty()) {
            showMessage("回复内容不能为空")
            return
        }
        mPresenter?.submitNewReply(mDoubtId, mReplyId, etStr)
    }
}
