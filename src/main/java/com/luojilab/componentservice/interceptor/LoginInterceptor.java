/*
 * Interceptor that passes only when a user is logged in. Otherwise it shows a short toast and
 * opens the login page for a result, using request code 1000.
 */
package com.luojilab.componentservice.interceptor;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.mine.UserData;

public class LoginInterceptor extends Interceptor {

    public static final int REQUEST_CODE_LOGIN = 1000;

    @Override
    public boolean isSatisfied(Context context) {
        return UserData.isLogin();
    }

    @Override
    public void process(final Activity activity) {
        Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        // Null passes no extras to the login page; the request code comes from getRequestCode, so
        // it always equals REQUEST_CODE_LOGIN.
        UIRouter.getInstance().openUri(activity, "DDComp://mine/LoginPage", null, getRequestCode());
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE_LOGIN;
    }
}
