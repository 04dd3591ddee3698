/*
 * Shows a bottom-anchored popup for a course's doubts, with four panels found in one inflated
 * layout: a doubt list, a doubt details view, a new-doubt form and a reply form. The window
 * listens to the list and details panels. It moves between them by animating one out to GONE and
 * the other in to VISIBLE. Reply requests from either panel fill the reply form's doubt id, reply
 * id and reply name before it slides up. Display goes through showWindow, which also calls start()
 * on the list panel.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.PopupWindow

import com.a10155.study.playercomponent.R
import com.a10155.study.playercomponent.videoplayer.details.answer.details.CourseDoubtDetailsLayout
import com.a10155.study.playercomponent.videoplayer.details.answer.doubt.CourseNewDoubtLayout
import com.a10155.study.playercomponent.videoplayer.details.answer.list.CourseDoubtListLayout
import com.a10155.study.playercomponent.videoplayer.details.answer.reply.CourseNewReplyLayout
import com.a10155.study.playercomponent.videoplayer.model.CourseDoubtItem
import com.a10155.study.playercomponent.videoplayer.model.UserReplyInfo

/**
 * mContext is used to inflate the layout and load the slide animations. courseId is handed to the
 * list and new-doubt panels once, at init.
 */
class CourseAnswerDoubtWindow(private var mContext: Context,
                              private val mParentView: View,
                              private val courseId: Int) : PopupWindow(mContext),
  CourseDoubtListLayout.OnDoubtListInteractionListener,
  CourseDoubtDetailsLayout.OnDoubtDetailsInteractionListener{

  /**
   * Each panel is looked up by id during init and stays null if the layout lacks that id. Every
   * use goes through ?., so a missing panel is skipped without error.
   */
  private var mDoubtListLayout: CourseDoubtListLayout? = null
  private var mDoubtDetailsLayout: CourseDoubtDetailsLayout? = null
  private var mNewDoubtLayout: CourseNewDoubtLayout?=null
  private var mNewReplyLayout: CourseNewReplyLayout?=null

  init {
    initWindow()
  }

  private fun initWindow() {
    // Inflating with a null root drops the root's layout params, so the popup's size comes only
    // from the setWidth and setHeight calls below.
    val rootView = LayoutInflater.from(mContext).inflate(R.layout.player_course_answer_doubt_window,null)
    contentView = rootView
    setWidth(1080)
    setHeight(1110)
    // A non-null background together with isOutsideTouchable lets a tap outside the popup dismiss
    // it.
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    isFocusable = true
    isTouchable = true
    isOutsideTouchable = true
    animationStyle = R.style.player_popup_window_anim_style
    // Focus plus INPUT_METHOD_NEEDED lets the forms open the keyboard, and ADJUST_PAN shifts the
    // window so the focused field stays in view.
    inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
    softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN

    mDoubtListLayout = rootView.findViewById(R.id.layout_doubt_list)
    mDoubtListLayout?.setCourseId(courseId)
    mDoubtListLayout?.setListener(this)

    mDoubtDetailsLayout = rootView.findViewById(R.id.layout_doubt_details)
    mDoubtDetailsLayout?.setListener(this)

    mNewDoubtLayout = rootView.findViewById(R.id.layout_new_doubt)
    mNewDoubtLayout?.setCourseId(courseId)

    mNewReplyLayout = rootView.findViewById(R.id.layout_new_reply)

  }

  fun showWindow() {
    // The popup is shown at the bottom of the parent's window with no offset, and the list's
    // start() runs on every call.
    showAtLocation(mParentView, Gravity.BOTTOM,0,0)
    mDoubtListLayout?.start()
  }

  override fun onDoubtDetailsEvent(doubtItem: CourseDoubtItem) {
    mDoubtListLayout?.let {
      it.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_left))
      it.visibility = View.GONE
    }
    mDoubtDetailsLayout?.let {
      it.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right))
      it.visibility = View.VISIBLE
    }
    mDoubtDetailsLayout?.initDoubtDetails(doubtItem)
  }


  /**
   * Replying to the doubt itself sets the doubt id and name, and clears the reply id an earlier
   * reply-to-reply left.
   */
  override fun onReplyDoubtEvent(doubtItem: CourseDoubtItem) {
    mNewReplyLayout?.setDoubtId(doubtItem.uv_id)
    mNewReplyLayout?.setReplyId(0)
    mNewReplyLayout?.setReplyName(doubtItem.uv_user_name)
    mNewReplyLayout?.let {
      it.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom))
      it.visibility = View.VISIBLE
    }
  }


  /**
   * The new-doubt form slides up over whatever is showing, and this window never sets it back to
   * GONE.
   */
  override fun onNewDoubtEvent() {
    mNewDoubtLayout?.let {
      it.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.slide_in_bottom))
      it.visibility = View.VISIBLE
    }
  }

  /**
   * Hiding the list closes the whole popup.
   */
  override fun onHideDoubtList() {
      dismiss()
  }

  /**
   * Reverses onDoubtDetailsEvent: details slides out right to GONE and the list slides back in
   * from the left.
   */
  override fun onDetailsBack() {
    mDoubtDetailsLayout?.let {
      it.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.slide_out_right))
      it.visibility = View.GONE
    }
    mDoubtListLayout?.let {
      it.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.slide_in_left))
      it.visibility = View.VISIBLE
    }
  }

  /**
   * A reply to the doubt from the details panel takes the same path as one from the list, so the
   * reply id is reset to 0 here too.
   */
  override fun onDetailsReplyDoubt(courseDoubt: CourseDoubtItem) {
    this.onReplyDoubtEvent(courseDoubt)
  }

  /**
   * Unlike a direct reply, the doubt id comes from the reply's ur_relative and the reply id is set
   * from ur_user instead of 0.
   */
  override fun onDetailsReplyOtherReply(doubtReply: UserReplyInfo) {
    mNewReplyLayout?.setDoubtId(doubtReply.ur_relative)
    mNewReplyLayout?.setReplyId(doubtReply.ur_user)
    mNewReplyLayout?.setReplyName(doubtReply.ur_user_name)
    mNewReplyLayout?.let {
      it.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom))
      it.visibility = View.VISIBLE
    }
  }


}
