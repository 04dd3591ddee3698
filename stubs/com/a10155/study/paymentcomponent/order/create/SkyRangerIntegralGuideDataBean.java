// Stand-in for the SkyRanger points SDK's guide result: one task result (for example a sign-in
// reward) with its message.
package com.a10155.study.paymentcomponent.order.create;

public class SkyRangerIntegralGuideDataBean {

    private boolean resultState;
    private String type;
    private String msg;

    public boolean isResultState() {
        return resultState;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
