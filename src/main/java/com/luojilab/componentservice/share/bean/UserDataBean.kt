/*
 * Holds a user's mobile, token and id plus an optional nested profile, and flattens them into a
 * UserBean. getUserBean copies the top-level fields first. Then, only when userInfo is present, it
 * replaces the id and mobile with profile values and copies the profile fields across by matching
 * name.
 */
package com.luojilab.componentservice.share.bean

import android.text.TextUtils
import com.luojilab.component.basiclib.dao.UserBean

// 用户数据
class UserDataBean {

    var mobile: String? = null

    var token: String? = null

    var userId: Long = 0

    /**
     * When null, getUserBean fills only mobile, userId and token.
     */
    var userInfo: UserInfoBean? = null

    /**
     * u_id is kept as text here but becomes a number in UserBean.
     */
    class UserInfoBean {
        var u_id: String? = null
        var u_name: String? = null
        var u_phone: String? = null
        var u_openid: String? = null
        var u_xcx_openid: String? = null
        var u_app_openid: String? = null
        var u_wx_unionid: String? = null
        var u_wx_subscribe: Int = 0
        var u_realname: String? = null
        var u_email: String? = null
        var u_type: Int = 0
        var u_sex: Int = 0
        var u_birth: String? = null
        var u_profle: String? = null
        var u_signature: String? = null
        var u_create_time: Long = 0
        var u_logintime: Long = 0
        var u_loginip: String? = null
        var u_islock: Int = 0
        var u_point: Long = 0
        var u_party_id: String? = null
        var u_session_id: String? = null
        var u_verify_code: String? = null
        var u_channel_code: String? = null
        var u_update: Int = 0
        var status = 0
    }

    /**
     * Builds a new UserBean on each call. The profile block runs last, so its values override the
     * top-level ones.
     */
    fun getUserBean(): UserBean {
        val user = UserBean()
        user.mobile = mobile
        user.userId = userId
        user.token = token
        userInfo?.let {
            // A null or empty u_id gives 0. Otherwise it is parsed, so "42" gives 42 and text such
            // as "12a" throws NumberFormatException.
            user.u_id = if (TextUtils.isEmpty(it.u_id)) 0 else it.u_id?.toLong()!!
            // Replaces the top-level userId set above, so the profile id wins.
            user.userId = if (TextUtils.isEmpty(it.u_id)) 0 else it.u_id?.toLong()!!
            user.u_name = it.u_name
            user.u_phone = it.u_phone
            // Replaces the top-level mobile with u_phone, even when u_phone is null.
            user.mobile = it.u_phone
            user.u_openid = it.u_openid
            user.u_app_openid = it.u_app_openid
            user.u_wx_unionid = it.u_wx_unionid
            user.u_wx_subscribe = it.u_wx_subscribe
            user.u_realname = it.u_realname
            user.u_email = it.u_email
            user.u_type = it.u_type
            user.u_sex = it.u_sex
            user.u_birth = it.u_birth
            user.u_profle = it.u_profle
            user.u_signature = it.u_signature
            user.u_create_time = it.u_create_time
            user.u_logintime = it.u_logintime
            user.u_loginip = it.u_loginip
            user.u_islock = it.u_islock
            user.u_point = it.u_point
            user.u_party_id = it.u_party_id
            user.u_session_id = it.u_session_id
            user.u_verify_code = it.u_verify_code
            user.u_channel_code = it.u_channel_code
            user.u_update = it.u_update
            user.status = it.status
        }
        return user
    }
}
