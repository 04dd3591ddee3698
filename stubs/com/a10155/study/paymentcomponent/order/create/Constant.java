// Stand-in for the SkyRanger points SDK's constants: guide result types and report events.
package com.a10155.study.paymentcomponent.order.create;

public final class Constant {

    public static final class GuideSuccess {
        public static final String SIGNIN_SUCCESS = "signin_success";
    }

    public static final class PaySuccess {
        public static final String PAYSUCCESS = "pay_success";
    }
}
