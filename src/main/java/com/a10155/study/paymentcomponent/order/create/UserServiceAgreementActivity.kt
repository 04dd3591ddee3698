/*
 * Shows a static agreement layout with no data loading: onCreate sets the status bar, inflates the
 * layout, and makes the back icon finish the activity.
 */
package com.a10155.study.paymentcomponent.order.create

import android.os.Bundle

import com.a10155.study.paymentcomponent.R
import com.luojilab.componentservice.base.CastEntryBaseActivity

import kotlinx.android.synthetic.main.payment_activity_user_service_agreement.*

/**
 * 用户服务条款页面
 */
class UserServiceAgreementActivity : CastEntryBaseActivity()  {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        setContentView(R.layout.payment_activity_user_service_agreement)
        iv_back.setOnClickListener { finish() }
    }
}
