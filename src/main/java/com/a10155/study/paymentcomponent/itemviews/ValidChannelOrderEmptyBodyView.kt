/*
 * Binds a ValidChannelOrderEmptyBody into one list row: the shared empty-body layout, with the
 * item's content put into its text view.
 */
package com.a10155.study.paymentcomponent.itemviews

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.ValidChannelOrderEmptyBody
import com.wenld.multitypeadapter.base.MultiItemView
import com.wenld.multitypeadapter.base.ViewHolder

/**
 * Shown in place of the valid channels when there are none.
 */
class ValidChannelOrderEmptyBodyView : MultiItemView<ValidChannelOrderEmptyBody>() {
    /**
     * This layout and the orderEmptyBodyTv id are also used by the other empty-body row views for
     * valid and expired courses and channels, so changing the layout changes all four rows.
     */
    override fun getLayoutId() = R.layout.payment_order_empty_body_item

    override fun onBindViewHolder(holder: ViewHolder, item: ValidChannelOrderEmptyBody, position: Int) {
        holder.setText(R.id.orderEmptyBodyTv, item.content)
    }
}
