// Stand-in for the SkyRanger points ("积分") SDK's manager, which the order screen starts after
// points cover an order and which it reports pay success to. No registry serves that SDK. This
// stand-in has no points account behind it: init reports no guide results, and reports go to the
// log.
package com.a10155.study.paymentcomponent.order.create;

import android.util.Log;

import java.util.Collections;
import java.util.List;

public class SkyRangerIntegralManager {

    private static final SkyRangerIntegralManager INSTANCE = new SkyRangerIntegralManager();

    public static SkyRangerIntegralManager getInstance() {
        return INSTANCE;
    }

    public void init(Object initData, PaySdkCallBack callBack) {
        callBack.onSuccess(Collections.<SkyRangerIntegralGuideDataBean>emptyList());
    }

    public void aopReport(String event, String extra, String openId, String uid, String facultyId) {
        Log.i("SkyRanger", "report " + event + " " + extra + " " + openId + " " + uid + " " + facultyId);
    }

    public interface PaySdkCallBack {
        void onSuccess(List<SkyRangerIntegralGuideDataBean> list);

        void onError(String msg);
    }
}
