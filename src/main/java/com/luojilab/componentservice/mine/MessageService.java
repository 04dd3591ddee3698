/*
 * Started service that polls for message counts. onCreate posts a runnable at once that calls
 * getPushMsg and reposts itself every RATE ms. getPushMsg returns early when the user is logged
 * out or when less than RATE ms have passed since the last request. Otherwise it triggers a pull
 * and, after a successful pull, fetches the counts and stores activity, course and view numbers in
 * UserData. On a count error or parse failure all three are reset to zero. onDestroy removes the
 * runnable, which ends the loop.
 */
package com.luojilab.componentservice.mine;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.share.bean.MsgNumBean;

import org.json.JSONObject;

public class MessageService extends Service{
    /**
     * 300000 ms is five minutes. The value is static, so setRate changes both the repost delay and
     * the throttle window for every instance from the next run onward.
     */
    public static long RATE = 300000;

    private Handler pollHandler;
    private boolean isRun;
    /**
     * Starting at 0 makes the first logged-in poll always pass the throttle, since the current
     * time minus 0 is far larger than RATE.
     */
    private long lastRequest = 0L;

    @Override
    public void onCreate() {
        super.onCreate();
        if (pollHandler == null) {
            pollHandler = new Handler();
        }
        pollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPushMsg();
                // Reposting this same runnable keeps the loop alive until onDestroy clears the
                // handler's queue.
                pollHandler.postDelayed(this,RATE);
            }
        }, 0);
    }

    public static void setRate(long time) {
        RATE = time;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        isRun = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRun = true;
        // The sticky-compatibility mode asks the system to recreate the service after it is
        // killed, without a guarantee that onStartCommand runs again.
        return START_STICKY_COMPATIBILITY;
    }

    private void getPushMsg(){
        if (!UserData.isLogin()) return;
        long cur = System.currentTimeMillis();
        Log.d(getClass().getSimpleName(),"past:"+(cur-lastRequest));
        // For example, with RATE at 300000 and the last request 299000 ms ago, the call returns
        // and the counts wait for the next cycle.
        if ((cur-lastRequest) < RATE) {
            return;
        }
        Log.d(getClass().getSimpleName(),"start request");
        // The timestamp is updated before the request is sent, so a failed pull still counts
        // against the throttle window.
        lastRequest = cur;
        ApiService.getSingleton().pullNotify(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Counts are fetched only after the pull succeeds; a failed pull leaves the stored
                // counts unchanged.
                ApiService.getSingleton().getNotifyNum(1,new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        UserData.setMsgNum(getApplicationContext(),0,0,0);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObj = new JSONObject(s);
                            String data = jsonObj.getString("data");
                            MsgNumBean bean = new Gson().fromJson(data, MsgNumBean.class);
                            if (bean != null) {
                                // Empty strings become 0. A non-numeric value throws during
                                // parsing and is caught below, which resets all three counts to 0.
                                UserData.setMsgNum(getApplicationContext(), TextUtils.isEmpty(bean.getActvity())?0:Integer.parseInt(bean.getActvity())
                                        ,TextUtils.isEmpty(bean.getCourse())?0:Integer.parseInt(bean.getCourse())
                                        ,TextUtils.isEmpty(bean.getView())?0:Integer.parseInt(bean.getView()));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            UserData.setMsgNum(getApplicationContext(),0,0,0);
                        }

                    }

                });
            }

            @Override
            public void onError(ApiException e) {

            }

        });
    }
}
