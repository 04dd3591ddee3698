package com.a10155.study.paymentcomponent.order.query

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
internal const val ARG_USER_TOKEN = "user_token"
internal const val ARG_USER_MOBILE = "user_mobile"
