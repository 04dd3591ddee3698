/*
 * Lists payment methods as rows with an icon chosen by type, a name and a selection marker read
 * from each item. Taps are reported through RecyclerViewItemClicker, and selection state is never
 * modified here. The host therefore decides which method is selected and rebinds the rows to show
 * it.
 */
package com.a10155.study.paymentcomponent.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.PaymentMethod
import kotlinx.android.synthetic.main.payment_method_item.view.*

class PaymentMethodAdapter(private val paymentMethodList: List<PaymentMethod>, private val clicker: PaymentMethodAdapter.RecyclerViewItemClicker) : RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_method_item, parent, false)
        return ViewHolder(view, clicker)
    }

    override fun getItemCount(): Int = paymentMethodList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bindView(paymentMethodList[position])

    class ViewHolder(var view: View, var clicker: RecyclerViewItemClicker) : RecyclerView.ViewHolder(view) {
        fun bindView(paymentMethod: PaymentMethod) {
            // Only the type codes "CT", "CU" and "UN" set an icon. Any other value leaves the
            // image view as it is.
            when (paymentMethod.type) {
                "CT" -> itemView.iv_payment_method_icon.setImageResource(R.drawable.img_settlement_telcom)
                "CU" -> itemView.iv_payment_method_icon.setImageResource(R.drawable.img_settlement_logo)
                "UN" -> itemView.iv_payment_method_icon.setImageResource(R.drawable.img_settlement_wechat)
            }
            itemView.tv_payment_method_text.text = paymentMethod.name
            itemView.iv_payment_method_selected.isSelected = paymentMethod.isSelected
            // The listener is set anew on each bind, so a reused holder reports its current
            // PaymentMethod.
            itemView.setOnClickListener {
                clicker.onItemClick(paymentMethod)
            }
        }
    }

    // Implemented by the host to receive the tapped PaymentMethod. The adapter only reports the
    // item and does not change selection.
    interface RecyclerViewItemClicker {
        fun onItemClick(paymentMethod: PaymentMethod)
    }

}
