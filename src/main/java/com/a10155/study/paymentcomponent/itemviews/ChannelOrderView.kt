/*
 * Binds one ChannelOrder row in a multi-type list: image and name, then either a validity text or
 * a cancel button, chosen from the order's watch status, status and course type. Tapping the row
 * posts a ChannelClickEvent on the event bus with the channel id, and tapping the cancel button
 * opens CancelOrderActivity with the channel id and name as extras. Every branch sets the
 * visibility of both the validity text and the cancel button, so a recycled row keeps nothing from
 * a previous item.
 */
package com.a10155.study.paymentcomponent.itemviews

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.ChannelOrder
import com.a10155.study.paymentcomponent.order.cancel.CancelOrderActivity
import com.luojilab.component.basiclib.utils.DateUtil
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.componentservice.brand.ChannelClickEvent
import com.wenld.multitypeadapter.base.MultiItemView
import com.wenld.multitypeadapter.base.ViewHolder

class ChannelOrderView : MultiItemView<ChannelOrder>() {
    override fun getLayoutId() = R.layout.payment_channel_order_item

    override fun onBindViewHolder(holder: ViewHolder, item: ChannelOrder, position: Int) {
        holder.apply {
            setImageByUrl(R.id.channelItemAlbumImg, item.cl_img)
            setText(R.id.channelItemNameTv, item.cl_label_name)
            // Watch status 0 hides both views, whatever uc_status or the course type is.
            if (item.uc_watch_status == 0)//未开始
            {//不显示取消按钮
                setVisible(R.id.channelItemValidityTv, false)
                setVisible(R.id.channelItemCancelTv, false)
            } else//已开始
            {
                // Status 1 or 2 wins over course type: for example, watch status 1, uc_status 2
                // and course type 1 shows the end date, not the cancel button.
                if (item.uc_status == 1 || item.uc_status == 2) {//不显示按钮,显示到期时间
                    setVisible(R.id.channelItemValidityTv, true)
                    setVisible(R.id.channelItemCancelTv, false)
                    // uc_end_time is passed to DateUtil as a Unix time and formatted as
                    // year.month.day after the prefix.
                    setText(
                        R.id.channelItemValidityTv,
                        "有效期至${DateUtil.convertUnixTimeToString("yyyy.MM.dd", item.uc_end_time)}"
                    )
                } else {
                    // Only course type 1 with a status other than 1 or 2 reaches the cancel
                    // button.
                    if (item.uc_course_type == 1)//包月则不显示文本,显示按钮
                    {
                        setVisible(R.id.channelItemValidityTv, false)
                        setVisible(R.id.channelItemCancelTv, true)
                    } else//其他则显示文本,不显示取消按钮
                    {
                        setVisible(R.id.channelItemValidityTv, true)
                        setVisible(R.id.channelItemCancelTv, false)
                        setText(R.id.channelItemValidityTv, "永久有效")
                    }
                }
            }
            /*跳转至频道详情页*/
            setOnClickListener(R.id.layoutChannelOrderItem, object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The numeric id is sent as a string; subscribers to ChannelClickEvent decide
                    // where to navigate.
                    EventBusUtils.post(
                        ChannelClickEvent(
                            item.cl_id.toString(),
                            ChannelClickEvent.ChannelClickType.FROM_CHANNEL_BUY_LIST
                        )
                    )
                }
            })
            /*跳转至取消订阅界面*/
            setOnClickListener(R.id.channelItemCancelTv, object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent = Intent()
                    // The explicit activity class is resolved against the row view's context,
                    // which also starts the activity.
                    intent.setClass(holder.convertView.context, CancelOrderActivity::class.java)
                    val bundle = Bundle()
                    // Uses the channelId and channelName keys, while CourseOrderView sends
                    // courseId and courseName to the same activity.
                    bundle.putInt("channelId", item.cl_id)
                    bundle.putString("channelName", item.cl_label_name)
                    intent.putExtras(bundle)
                    holder.convertView.context.startActivity(intent)
                }
            })
        }
    }
}
