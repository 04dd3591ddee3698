/*
 * Binds an ExpiredChannelOrderEmptyBody into one list row: the shared empty-body layout, with the
 * item's content text put into its single text view.
 */
package com.a10155.study.paymentcomponent.itemviews

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.ExpiredChannelOrderEmptyBody
import com.wenld.multitypeadapter.base.MultiItemView
import com.wenld.multitypeadapter.base.ViewHolder

/**
 * Shown in place of the expired channels when there are none.
 */
class ExpiredChannelOrderEmptyBodyView : MultiItemView<ExpiredChannelOrderEmptyBody>() {
    /**
     * This layout and the orderEmptyBodyTv id are also used by the other empty-body row views for
     * valid and expired courses and channels, so changing the layout changes all four rows.
     */
    override fun getLayoutId() = R.layout.payment_order_empty_body_item

    override fun onBindViewHolder(holder: ViewHolder, item: ExpiredChannelOrderEmptyBody, position: Int) {
        holder.setText(R.id.orderEmptyBodyTv, item.content)
    }
}
