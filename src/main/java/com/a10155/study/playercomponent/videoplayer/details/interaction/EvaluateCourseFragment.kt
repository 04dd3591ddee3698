/*
 * A form screen where the user rates a course and writes an evaluation. initView wires the back
 * and submit buttons and builds the presenter, which is kept only once setPresenter is called. On
 * submit, the rating and trimmed text are checked and passed to the presenter. The presenter's
 * answer comes back through notifySubmitState or showMessage as toasts, and a successful submit
 * closes the activity.
 */
package com.a10155.study.playercomponent.videoplayer.details.interaction

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.a10155.study.playercomponent.R
import com.luojilab.component.basicres.BaseFragment

import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * This key is used both by newInstance to write the id and by onCreate to read it back.
 */
private const val ARG_COURSE_ID = "course_id"

/**
 * A simple [Fragment] subclass.
 * Use the [EvaluateCourseFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EvaluateCourseFragment : BaseFragment(), EvaluateCourseContract.View {

    private var mPresenter: EvaluateCourseContract.Presenter? = null
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private var mCourseId: Int = 0

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param courseId id of the course to evaluate.
         * @return A new instance of fragment EvaluateCourseFragment.
         */
        @JvmStatic
        fun newInstance(courseId: Int) = EvaluateCourseFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_COURSE_ID, courseId)
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.player_evaluate_course_fragment
    }

    override fun initView() {
        setAutoUpload(false)
        view!!.findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    onClickBack()
                }
            })
        view!!.findViewById<Button>(R.id.btn_submit_evaluation)
            .setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    onClickSubmit()
                }
            })
        // The presenter is not kept here, so mPresenter is null, and submit does nothing, until
        // setPresenter is called.
        EvaluateCoursePresenter(this, EvaluateCourseModel())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is missing.
            it.getInt(ARG_COURSE_ID).let { id ->
                mCourseId = id
            }
        }
    }

    private fun onClickBack() {
        activity?.finish()
    }

    private fun onClickSubmit() {
        // The star rating is truncated, so 3.5 stars is sent as 3.
        val score = view!!.findViewById<MaterialRatingBar>(R.id.rb_evaluate_course).rating.toInt()
        val input = view!!.findViewById<EditText>(R.id.et_user_evaluation)
        // Because of trim, input made only of spaces counts as empty, shows the toast and is not
        // submitted.
        val evaluation = input.text.toString().trim()
        if (TextUtils.isEmpty(evaluation)) {
            Toast.makeText(activity, "评价不能为空", Toast.LENGTH_SHORT).show()
        } else {
            mPresenter?.submitEvaluation(mCourseId, score, evaluation)
        }
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun showMessage(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * State 1 shows the success toast and finishes the activity, state 2 shows the failure toast,
     * and any other value is ignored.
     */
    override fun notifySubmitState(state: Int) {
        when(state) {
            1 -> {
                Toast.makeText(activity, "提交成功，审核时间为一个工作日以内", Toast.LENGTH_SHORT).show()
                onClickBack()
            }
            2 -> {
                Toast.makeText(activity, "评价失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getContextInView(): Context? = activity

    override fun setPresenter(presenter: EvaluateCourseContract.Presenter?) {
        mPresenter = presenter
    }
}
