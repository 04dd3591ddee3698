/*
 * Shows a not-logged-in row in a multi-type list, inflating payment_no_login and starting login
 * through LoginUtil when its button is tapped.
 */
package com.a10155.study.paymentcomponent.itemviews

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.SceneUserNotLogin
import com.luojilab.component.basiclib.dao.UserBean
import com.luojilab.componentservice.base.LoginUtil
import com.wenld.multitypeadapter.base.MultiItemView
import com.wenld.multitypeadapter.base.ViewHolder

class SceneUserNotLoginView : MultiItemView<SceneUserNotLogin>() {
    override fun getLayoutId(): Int {
        return R.layout.payment_no_login;
    }

    /**
     * The bound item and position are not read, so every row of this type gets the same click
     * handler, which is set again on each rebind.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: SceneUserNotLogin, position: Int) {
        // The row view's context is passed so the login flow can be started from it.
        holder.setOnClickListener(R.id.noLoginBtn) {
            // Opens the login flow; the result is not handled here
            LoginUtil.loginWrap(holder.convertView.context, object : LoginUtil.Callback {
                override fun userLogin(isSuccess: Boolean, userBean: UserBean?) {

                }

                override fun isLogin(isLogin: Boolean, userBean: UserBean?) {

                }
            })
        }
    }
}
