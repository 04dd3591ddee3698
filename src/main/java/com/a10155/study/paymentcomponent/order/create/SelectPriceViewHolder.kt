/*
 * Binds a SelectPriceBean into one price-grid cell and turns a tap on the cell into a selectPrice
 * call on the listener given at construction.
 */
package com.a10155.study.paymentcomponent.order.create

import android.view.View
import com.a10155.study.paymentcomponent.R
import com.wenld.multitypeadapter.base.MultiItemView
import com.wenld.multitypeadapter.base.ViewHolder

/**
 * Price grid cell: period and price, highlighted when selected. A tap hands its markId to the
 * listener.
 */
class SelectPriceViewHolder(private val listener: OnPriceSelectedListener) : MultiItemView<SelectPriceBean>() {

    override fun getLayoutId() = R.layout.payment_select_price_item

    override fun onBindViewHolder(holder: ViewHolder, item: SelectPriceBean, position: Int) {
        holder.setText(R.id.tv_price_period, item.periodName)
        // The Double is joined to the sign as it is, so 19.9 shows "¥19.9" and 20.0 shows "¥20.0",
        // unlike BasePayFragment.getOriginalPrice.
        holder.setText(R.id.tv_price_value, "¥" + item.price)
        // The highlight follows the bean's isSelected, which this class never changes, so the
        // listener has to update the beans and rebind before the highlight moves.
        holder.setSelected(R.id.layout_select_price, item.isSelected)
        // A fresh listener is set on every bind, so a recycled cell reports the markId of the item
        // it shows now.
        holder.setOnClickListener(R.id.layout_select_price, object : View.OnClickListener {
            override fun onClick(view: View) {
                listener.selectPrice(item.markId)
            }
        })
    }

    interface OnPriceSelectedListener {
        fun selectPrice(markId: String)
    }
}
