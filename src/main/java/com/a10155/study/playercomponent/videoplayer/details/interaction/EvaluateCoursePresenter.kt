package com.a10155.study.playercomponent.videoplayer.details.interaction

class EvaluateCoursePresenter(val evaluateView: EvaluateCourseContract.View,
                              val evaluateModel: EvaluateCourseModel): EvaluateCourseContract.Presenter{
    init {
        // Registers with the view at construction, so the view can call the presenter before
        // start().
        evaluateView.setPresenter(this)
    }

    override fun start() {

    }

    override fun summitEvaluation(courseId: Int, score: Int, evaluation: String) {
        evaluateModel.evaluateCourse(courseId, score, evaluation, object : EvaluateCourseCallback{
            override fun onSuccess() {
                // Only success calls notifySummitState; a failure only shows the error message.
                evaluateView.notifySummitState(1)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                evaluateView.run {
                    showMessage(errorMsg)
                }
            }
        })
    }
}
