package com.a10155.study.paymentcomponent.order.create

/**
 * The brand data the points SDK is started and reported with.
 */
interface IBrandService {
    val integralInitData: Any?
    val openId: String?
    val uid: String?
    val facultyId: String?
}
