/*
 * Lists cancellation reasons, each row showing its reason text and a selection marker taken from
 * the item's isSelected flag. A tap only hands the row's CancelOrderReason to the clicker lambda.
 * The adapter never changes selection itself, so the caller must update the flags and refresh the
 * list.
 */
package com.a10155.study.paymentcomponent.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.CancelOrderReason
import kotlinx.android.synthetic.main.payment_cancel_order_reason_item.view.*

class CancelOrderAdapter(private val cancelReasonList: List<CancelOrderReason>, private val clicker: (CancelOrderReason) -> Unit) : RecyclerView.Adapter<CancelOrderAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_cancel_order_reason_item, parent, false)
        return ViewHolder(view, clicker)
    }

    override fun getItemCount(): Int = cancelReasonList.size


    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bindView(cancelReasonList[position])


    class ViewHolder(val view: View, private val clicker: (CancelOrderReason) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bindView(cancelReason: CancelOrderReason) {
            itemView.reasonTextTv.text = cancelReason.reason
            itemView.selectionStateImg.isSelected = cancelReason.isSelected
            // The listener is replaced on every bind, so a recycled holder reports the item it
            // currently shows.
            itemView.setOnClickListener {
                clicker(cancelReason)
            }
        }
    }


}
