/*
 * Binds one PayScheme card: a duration label derived from ps_style, the lowest price, custom text,
 * an optional recommendation badge, and the card's selected state.
 */
package com.a10155.study.paymentcomponent.itemviews

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.PayScheme
import com.wenld.multitypeadapter.base.MultiItemView
import com.wenld.multitypeadapter.base.ViewHolder

class PaySchemeView : MultiItemView<PayScheme>() {
    override fun getLayoutId() = R.layout.payment_scheme_card_recommend

    override fun onBindViewHolder(holder: ViewHolder, item: PayScheme, position: Int) {
        holder.setText(R.id.tv_scheme_duration, getSchemeText(item.ps_style))
        holder.setText(R.id.tv_course_price, item.ps_lower_price.toString())
        holder.setText(R.id.tv_custom_text, item.ps_custom_text)

        // A null or empty ps_custom_icon hides the badge; otherwise its text becomes the badge
        // label.
        if (item.ps_custom_icon.isNullOrEmpty())
            holder.setVisible(R.id.tv_scheme_recommend, false)
        else {
            holder.setVisible(R.id.tv_scheme_recommend, true)
            holder.setText(R.id.tv_scheme_recommend, item.ps_custom_icon)
        }
        holder.setSelected(R.id.layout_scheme_card, item.isSelected)

    }

    /**
     * Codes 1 to 6 map to fixed labels, so 4 gives "3个月"; any other code yields an empty label.
     */
    private fun getSchemeText(type: Int): String {
        return when (type) {
            1 -> "连续包月"
            2 -> "12个月"
            3 -> "6个月"
            4 -> "3个月"
            5 -> "1个月"
            6 -> "永久可看"
            else -> ""
        }
    }

}
