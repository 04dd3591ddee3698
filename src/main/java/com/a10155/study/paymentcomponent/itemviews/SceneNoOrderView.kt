/*
 * Binds the empty-orders placeholder row. Tapping its button posts the same ChannelClickEvent type
 * that ChannelOrderView sends, with a fixed id instead of an item's id.
 */
package com.a10155.study.paymentcomponent.itemviews

import android.view.View
import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.SceneNoOrder
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.componentservice.brand.ChannelClickEvent
import com.wenld.multitypeadapter.base.MultiItemView
import com.wenld.multitypeadapter.base.ViewHolder

class SceneNoOrderView : MultiItemView<SceneNoOrder>() {
    override fun getLayoutId() = R.layout.payment_without_orders

    override fun onBindViewHolder(holder: ViewHolder, item: SceneNoOrder, position: Int) {
        holder.setOnClickListener(R.id.noOrdersBtn, object : View.OnClickListener {
            override fun onClick(view: View) {
                // The id is a constant string rather than an item field, since the placeholder
                // carries no order.
                EventBusUtils.post(
                    ChannelClickEvent(
                        "0",
                        ChannelClickEvent.ChannelClickType.FROM_CHANNEL_BUY_LIST
                    )
                )
            }
        })
    }
}
