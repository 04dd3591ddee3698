/*
 * Binds one CourseOrder row: cover image, name, slogan, a video tag, an update summary, and the
 * same validity-or-cancel choice that ChannelOrderView makes from watch status, status and course
 * type. Tapping the row opens the player page through UIRouter with the course id and then posts a
 * SkipEvent. Tapping cancel starts CancelOrderActivity with courseId and courseName extras. Every
 * branch sets the visibility of both the validity text and the cancel button, so a recycled row
 * keeps nothing from a prior item.
 */
package com.a10155.study.paymentcomponent.itemviews

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.CourseOrder
import com.a10155.study.paymentcomponent.event.SkipEvent
import com.a10155.study.paymentcomponent.order.cancel.CancelOrderActivity
import com.luojilab.component.basiclib.utils.DateUtil
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.component.componentlib.router.ui.UIRouter
import com.wenld.multitypeadapter.base.MultiItemView
import com.wenld.multitypeadapter.base.ViewHolder

class CourseOrderView : MultiItemView<CourseOrder>() {
    override fun getLayoutId() = R.layout.payment_course_order_item

    override fun onBindViewHolder(holder: ViewHolder, item: CourseOrder, position: Int) {
        holder.apply {
            setImageByUrl(R.id.courseItemAlbumImg, item.oc_vertical_img)
            setText(R.id.courseItemNameTv, item.oc_name)
            setText(R.id.courseItemDescriptionTv, item.oc_slogan)
            // The video tag shows only when oc_media_type is 0; any other value hides it.
            setVisible(R.id.videoCourseTagImg, item.oc_media_type == 0)
            // Any payType other than 1 reads as fully updated. With payType 1, 12 sections and
            // intro "new", the text becomes "已更新12节 | new". The intro part is dropped when the
            // intro is null or empty.
            setText(R.id.courseItemUpdateInfoTv, if (item.oc_payType != 1)
                "全部更新完毕"
            else if (TextUtils.isEmpty(item.oc_update_intro))
                "已更新${item.oc_section_num}节"
            else
                "已更新${item.oc_section_num}节 | ${item.oc_update_intro}")
            // Watch status 0 hides both the validity text and the cancel button, whatever the
            // other fields hold.
            if (item.uc_watch_status == 0)//未开始
            {//不显示取消按钮
                setVisible(R.id.courseItemValidityTv, false)
                setVisible(R.id.courseItemCancelTv, false)
            } else//已开始
            {
                // Status 1 or 2 takes priority over course type and shows the end date, formatted
                // from the Unix time uc_end_time.
                if (item.uc_status == 1 || item.uc_status == 2) {//不显示按钮,显示到期时间
                    setVisible(R.id.courseItemValidityTv, true)
                    setVisible(R.id.courseItemCancelTv, false)
                    setText(
                        R.id.courseItemValidityTv,
                        "有效期至${DateUtil.convertUnixTimeToString("yyyy.MM.dd", item.uc_end_time)}"
                    )
                } else {
                    // Only course type 1 reaching here gets the cancel button; every other type
                    // shows a permanent-validity label.
                    if (item.uc_course_type == 1)//包月则不显示文本,显示按钮
                    {
                        setVisible(R.id.courseItemValidityTv, false)
                        setVisible(R.id.courseItemCancelTv, true)
                    } else//其他则显示文本,不显示取消按钮
                    {
                        setVisible(R.id.courseItemValidityTv, true)
                        setVisible(R.id.courseItemCancelTv, false)
                        setText(R.id.courseItemValidityTv, "永久有效")
                    }
                }
            }
            /*跳转至课程详情页*/
            setOnClickListener(R.id.layoutCourseOrderItem, object : View.OnClickListener {
                override fun onClick(view: View) {
                    val bundle = Bundle()
                    bundle.putInt("courseId", item.oc_id)
                    // The route string names the player page, and the bundle carries courseId
                    // under that key for the page to read.
                    UIRouter.getInstance().openUri(holder.convertView.context, "DDComp://player/VideoPlayerPage", bundle)
                    // Posted after openUri returns, so the event follows the navigation request
                    // instead of replacing it.
                    EventBusUtils.post(SkipEvent(SkipEvent.EventType.GO_TO_COURSE_DETAILS_PAGE))
                }
            })
            /*跳转至取消订阅界面*/
            setOnClickListener(R.id.courseItemCancelTv, object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent = Intent()
                    intent.setClass(holder.convertView.context, CancelOrderActivity::class.java)
                    val bundle = Bundle()
                    // Uses courseId and courseName keys, unlike ChannelOrderView, which sends
                    // channelId and channelName to the same activity.
                    bundle.putInt("courseId", item.oc_id)
                    bundle.putString("courseName", item.oc_name)
                    intent.putExtras(bundle)
                    holder.convertView.context.startActivity(intent)
                }
            })
        }
    }

}
