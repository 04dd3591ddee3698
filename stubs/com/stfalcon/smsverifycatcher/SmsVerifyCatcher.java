// Stand-in for stfalcon's SmsVerifyCatcher (not served by any registry): between onStart and
// onStop it listens for incoming SMS (asking for the SMS permissions first) and hands each
// message body to the OnSmsCatchListener.
package com.stfalcon.smsverifycatcher;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Telephony;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsMessage;

public class SmsVerifyCatcher {
    private static final int PERMISSION_REQUEST_CODE = 12;
    private static final String[] PERMISSIONS = {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};

    private final Activity activity;
    private final OnSmsCatchListener<String> listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null) return;
            StringBuilder body = new StringBuilder();
            for (SmsMessage message : messages) {
                if (message != null && message.getMessageBody() != null) {
                    body.append(message.getMessageBody());
                }
            }
            if (body.length() > 0 && listener != null) {
                listener.onSmsCatch(body.toString());
            }
        }
    };

    public SmsVerifyCatcher(Activity activity, OnSmsCatchListener<String> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onStart() {
        if (hasPermissions()) {
            register();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    public void onStop() {
        if (registered) {
            activity.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && hasPermissions()) {
            register();
        }
    }

    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void register() {
        if (registered) return;
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            // The SMS broadcast comes from the system, outside this app.
            activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        registered = true;
    }
}
