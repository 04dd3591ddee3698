/*
 * Shows a course's paged evaluations, the user's evaluation state and the course score and count
 * through the view. start and refreshEvaluation each make three data-source requests: page 1 of
 * evaluations, the user's state and the score. loadMoreEvaluation asks for the page after the last
 * one received and appends it. The callbacks share the evaluation list, the current page, the page
 * size and mEvaluationCount, which the score response sets and load-more uses to find the last
 * page. setCourseId must come first, or course 0 is requested.
 */
package com.a10155.study.playercomponent.videoplayer.details.interaction

import android.content.Context
import android.content.Intent

import com.a10155.study.playercomponent.videoplayer.model.CourseEvaluation
import com.a10155.study.playercomponent.videoplayer.model.CourseEvaluationInfo
import com.a10155.study.playercomponent.videoplayer.model.CourseEvaluationScore
import com.a10155.study.playercomponent.videoplayer.model.UserEvaluationState
import com.a10155.study.playercomponent.videoplayer.typeenum.CourseEvaluationState

/**
 * The init block registers this presenter with the view as soon as it is constructed.
 */
class CourseEvaluationPresenter(val evaluationView: CourseEvaluationContract.View, private val evaluationModel: CourseEvaluationDataSource) : CourseEvaluationContract.Presenter {
    /**
     * Holds every loaded page in order; the view always receives this same list, plus the index
     * where new items begin.
     */
    private val mEvaluationList: MutableList<CourseEvaluation> = mutableListOf()
    /**
     * Set to the page number (pn) the response reports, not the one requested.
     */
    private var mCurrentPage: Int = 0
    /**
     * Each response's size replaces this, so 10 holds only until the first page arrives.
     */
    private var mPageSize: Int = 10
    private var mTotalPageCount: Int = 0
    private var mCourseId: Int = 0
    /**
     * Stays 0 until a score response arrives; load-more derives the page total from it.
     */
    private var mEvaluationCount: Int = 0

    init {
        evaluationView.setPresenter(this)
    }

    override fun setCourseId(courseId: Int) {
        mCourseId = courseId
    }

    override fun refreshEvaluation() {
        evaluationModel.getCourseEvaluation(mCourseId, 1, object : CourseEvaluationCallback {
            override fun onSuccess(courseEvaluations: CourseEvaluationInfo) {
                mCurrentPage = courseEvaluations.pn
                mPageSize = courseEvaluations.size

                mEvaluationList.clear()
                // The !! throws if the response carries a null list.
                mEvaluationList.addAll(courseEvaluations.list!!)
                //已经加载完了所有评论
                if (mEvaluationList.size > 0 && mEvaluationList.size < mPageSize) {
                    // A short first page means everything fit: 7 items at size 10 flags the 7th as
                    // the end. A page of exactly 10 is not flagged here.
                    mEvaluationList.last().uc_is_end = 1
                }
                evaluationView.showEvaluations(mEvaluationList, 0)

                evaluationView.finishRefresh()
                // Turns load-more back on, since reaching the last page turns it off.
                evaluationView.setLoadMoreEnable(true)
            }

            override fun onError(errorMsg: String) {
                evaluationView.showMessage(errorMsg)
                evaluationView.finishRefresh()
            }
        })

        // Checked in order, so isEvaluate == 1 wins even when canEvaluate is true; this callback
        // has no error path.
        evaluationModel.getUserEvaluationState(mCourseId, object : CourseEvaluationStateCallback {
            override fun onSuccess(userEvaluationState: UserEvaluationState) {
                //分为三种状态：1、已评论；2、可评论；3、不可评论
                if (userEvaluationState.isEvaluate == 1) {
                    evaluationView.showState(CourseEvaluationState.EVALUATED)
                } else if (userEvaluationState.canEvaluate) {
                    evaluationView.showState(CourseEvaluationState.CAN_EVALUATE)
                } else {
                    evaluationView.showState(CourseEvaluationState.CAN_NOT_EVALUATE)
                }
            }
        })

        evaluationModel.getCourseDetails(mCourseId, object : CourseEvaluationScoreCallback {
            override fun onSuccess(courseEvaluationScore: CourseEvaluationScore) {
                evaluationView.showScore(courseEvaluationScore.score!!)
                evaluationView.showCount(courseEvaluationScore.count!!)
                // Keeps the total for the next loadMoreEvaluation.
                mEvaluationCount = courseEvaluationScore.count!!
            }
        })
    }

    override fun loadMoreEvaluation() {
        // Rounded up: 25 evaluations at size 10 give 3 pages, 20 give 2.
        mTotalPageCount = if (mEvaluationCount == 0) {
            0
        } else {
            (mEvaluationCount + mPageSize - 1) / mPageSize
        }

        // After page 2 has arrived this asks for page 3.
        evaluationModel.getCourseEvaluation(mCourseId, mCurrentPage + 1, object : CourseEvaluationCallback {
            override fun onSuccess(courseEvaluations: CourseEvaluationInfo) {
                mCurrentPage = courseEvaluations.pn
                mPageSize = courseEvaluations.size

                mEvaluationList.addAll(courseEvaluations.list!!)
                //已经加载完了所有评论
                if (mTotalPageCount > 0 && mCurrentPage >= mTotalPageCount) {
                    // For 25 evaluations at size 10, the page total is 3, so a response with pn 3
                    // flags the end and disables load-more.
                    mEvaluationList.last().uc_is_end = 1
                    evaluationView.setLoadMoreEnable(false)
                }
                // Page 3 at size 10 gives 20, where the newly appended items start.
                evaluationView.showEvaluations(mEvaluationList, (mCurrentPage - 1) * mPageSize)

                evaluationView.finishLoadMore()
            }

            override fun onError(errorMsg: String) {
                evaluationView.showMessage(errorMsg)
                evaluationView.finishLoadMore()
            }
        })
    }

    /**
     * Opens EvaluateCourseActivity, passing the course id under the "courseId" extra.
     */
    override fun takeEvaluation(context: Context) {
        val intent = Intent()
        intent.setClass(context, EvaluateCourseActivity::class.java)
        intent.putExtra("courseId", mCourseId)
        context.startActivity(intent)
    }

    override fun start() {
        // Like refreshEvaluation, but it adds to whatever the list already holds, without clearing
        // it, and it calls neither finishRefresh nor setLoadMoreEnable.
        evaluationModel.getCourseEvaluation(mCourseId, 1, object : CourseEvaluationCallback {
            override fun onSuccess(courseEvaluations: CourseEvaluationInfo) {
                mCurrentPage = courseEvaluations.pn
                mPageSize = courseEvaluations.size

                mEvaluationList.addAll(courseEvaluations.list!!)
                //已经加载完了所有评论
                if (mEvaluationList.size > 0 && mEvaluationList.size < mPageSize) {
                    mEvaluationList.last().uc_is_end = 1
                }
                evaluationView.showEvaluations(mEvaluationList, 0)
            }

            override fun onError(errorMsg: String) {
                evaluationView.showMessage(errorMsg)
            }
        })

        evaluationModel.getUserEvaluationState(mCourseId, object : CourseEvaluationStateCallback {
            override fun onSuccess(userEvaluationState: UserEvaluationState) {
                //分为三种状态：1、已评论；2、可评论；3、不可评论
                if (userEvaluationState.isEvaluate == 1) {
                    evaluationView.showState(CourseEvaluationState.EVALUATED)
                } else if (userEvaluationState.canEvaluate) {
                    evaluationView.showState(CourseEvaluationState.CAN_EVALUATE)
                } else {
                    evaluationView.showState(CourseEvaluationState.CAN_NOT_EVALUATE)
                }
            }
        })

        evaluationModel.getCourseDetails(mCourseId, object : CourseEvaluationScoreCallback {
            override fun onSuccess(courseEvaluationScore: CourseEvaluationScore) {
                evaluationView.showScore(courseEvaluationScore.score!!)
                evaluationView.showCount(courseEvaluationScore.count!!)
                mEvaluationCount = courseEvaluationScore.count!!
            }
        })
    }
}
