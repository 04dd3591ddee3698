package com.a10155.study.paymentcomponent.order.query

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_USER_TOKEN = "user_token"
private const val ARG_USER_MOBILE = "user_mobile"
