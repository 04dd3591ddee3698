/*
 * Binds one PayMethod row: an icon picked by matching item.type against PayMethodType strings, the
 * method name, and the selected state of the selection indicator view.
 */
package com.a10155.study.paymentcomponent.itemviews

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.PayMethod
import com.a10155.study.paymentcomponent.enumtype.PayMethodType
import com.wenld.multitypeadapter.base.MultiItemView
import com.wenld.multitypeadapter.base.ViewHolder

class PayMethodView : MultiItemView<PayMethod>() {
    override fun getLayoutId() = R.layout.payment_method_item
    override fun onBindViewHolder(holder: ViewHolder, item: PayMethod, position: Int) {

        // A type matching none of the three, NONE's literal "null" string included, leaves the
        // icon view untouched.
        when (item.type) {
            PayMethodType.TEL_COM.type -> {
                holder.setImageResource(R.id.iv_payment_method_icon, R.drawable.img_settlement_telcom)
            }
            PayMethodType.UNI_COM.type -> {
                holder.setImageResource(R.id.iv_payment_method_icon, R.drawable.img_settlement_logo)
            }
            PayMethodType.WEI_XIN.type -> {
                holder.setImageResource(R.id.iv_payment_method_icon, R.drawable.img_settlement_wechat)
            }
        }
        holder.setText(R.id.tv_payment_method_text, item.name)
        // isSelected maps straight onto the indicator view's selected state on every bind.
        holder.setSelected(R.id.iv_payment_method_selected, item.isSelected)

    }
}
