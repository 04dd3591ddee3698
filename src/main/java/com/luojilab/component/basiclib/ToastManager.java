/*
 * Shows short on-screen text popups through static helpers. The show overloads build a new Toast
 * on every call. showToast keeps one Toast in a static field and only changes its text and
 * duration, so repeated calls reuse it.
 */
package com.luojilab.component.basiclib;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class ToastManager {

    static private Toast sToast = null;

    static public void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    static public void show(Context context, int textRes) {
        show(context, context.getString(textRes));
    }

    /**
     * String.format fills the resource string with args, so its placeholders must match them; too
     * few args throws at runtime.
     */
    static public void show(Context context, int textRes, Object... args) {
        show(context, String.format(context.getString(textRes), args));
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }


    static public void showToast(Context context, String text, int duration) {
        // The shared Toast is created once, on the application context rather than the caller's,
        // and reused by every later call.
        if (sToast == null) {
            //含义是盛装TOAST的view，由于TOAST加载到view上，然后以WindowManager的方式进行显示
            View nullToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT).getView();
            sToast = new Toast(context.getApplicationContext());
            sToast.setView(nullToast);
        }
        sToast.setText(text);
        sToast.setDuration(duration);
        sToast.show();
    }

    private ToastManager() {
    }
}
