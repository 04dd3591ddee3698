package com.a10155.study.paymentcomponent.order.query

/**
 * Page size used for both valid and expired requests.
 */
internal const val ORDER_PAGE_SIZE = 10
/**
 * Sent as the query status and written into each item's uc_watch_status.
 */
internal const val ORDER_STATUS_VALID = 1
internal const val ORDER_STATUS_EXPIRED = 0
