/*
 * Binds a ValidOrderHeader into one list row: the shared header layout, with the item's name put
 * into its single text view.
 */
package com.a10155.study.paymentcomponent.itemviews

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.ValidOrderHeader
import com.wenld.multitypeadapter.base.MultiItemView
import com.wenld.multitypeadapter.base.ViewHolder

/**
 * Header row above the valid orders.
 */
class ValidOrderHeaderView : MultiItemView<ValidOrderHeader>() {
    /**
     * ExpiredOrderHeaderView uses this same layout and the orderHeaderTv id, so editing the layout
     * changes both header rows.
     */
    override fun getLayoutId() = R.layout.payment_order_header_item

    override fun onBindViewHolder(holder: ViewHolder, item: ValidOrderHeader, position: Int) {
        holder.setText(R.id.orderHeaderTv, item.name)
    }
}
