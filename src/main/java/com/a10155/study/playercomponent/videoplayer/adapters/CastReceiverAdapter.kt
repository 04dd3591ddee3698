/*
 * Fills a RecyclerView with cast receivers, using an item layout the caller supplies. Each row
 * shows the device name, its types value as text, and a selected mark when it is connected.
 * Tapping a row passes that device to clicker.
 */
package com.a10155.study.playercomponent.videoplayer.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.a10155.study.playercomponent.R
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * itemLayout must contain the three ids that bindView looks up; a missing one makes findViewById
 * return null and the assignment throw.
 */
class CastReceiverAdapter(private val receivers: List<LelinkServiceInfo>,
                          private val itemLayout: Int,
                          private val clicker: (LelinkServiceInfo) -> Unit) :
        RecyclerView.Adapter<CastReceiverAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ViewHolder(itemView, clicker)
    }

    override fun getItemCount(): Int {
        return receivers.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(receivers[position])
    }

    /**
     * 设备匹配查看器
     */
    class ViewHolder(val view: View, private val clicker: (LelinkServiceInfo) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bindView(serviceInfo: LelinkServiceInfo) {

            itemView.findViewById<TextView>(R.id.tv_cast_device_name).text = serviceInfo.name
            itemView.findViewById<TextView>(R.id.tv_cast_device_support_profile).text = "${serviceInfo.types}"
            // Set in both branches, because a recycled holder otherwise keeps the previous
            // device's mark.
            itemView.findViewById<ImageView>(R.id.iv_cast_device_selected).visibility = if (serviceInfo.isConnect) View.VISIBLE else View.GONE

            // Replaced on every bind, so a recycled row reports the device it now shows.
            itemView.setOnClickListener { clicker(serviceInfo) }
        }
    }

}
