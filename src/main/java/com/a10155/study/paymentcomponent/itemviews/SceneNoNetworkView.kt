/*
 * Binds the no-network placeholder row; its button only shows a short toast and opens no settings
 * screen.
 */
package com.a10155.study.paymentcomponent.itemviews

import android.view.View
import android.widget.Toast
import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.SceneNoNetwork
import com.wenld.multitypeadapter.base.MultiItemView
import com.wenld.multitypeadapter.base.ViewHolder

class SceneNoNetworkView : MultiItemView<SceneNoNetwork>() {
    override fun getLayoutId() = R.layout.payment_no_network

    /**
     * No field of the item is read here; only the button listener is bound.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: SceneNoNetwork, position: Int) {
        holder.setOnClickListener(R.id.noNetworkBtn, object : View.OnClickListener {
            override fun onClick(view: View) {
                Toast.makeText(holder.convertView.context, "前往设置网络", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
