/*
 * Static helpers that gate an action behind login. Each helper looks up MineService through the
 * Router by its simple class name. A logged-in user (UserData.isLogin) gets the LoginCallback run
 * immediately. Otherwise the helper starts a login flow through the service and does not run the
 * callback, so the action is not resumed automatically after login. If the service is not
 * registered, a logged-out call does nothing. loginWrap skips the login check and always hands a
 * two-method Callback to the service.
 */
package com.luojilab.componentservice.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.luojilab.component.basiclib.dao.UserBean;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.componentservice.mine.MineService;
import com.luojilab.componentservice.mine.UserData;

public class LoginUtil {
    /**
     *
     * @param activity
     * @param v                 点击进入登录界面v
     * @param loginCallback     登录成功后进行处理逻辑callback
     */
    public static void loginWrapper(final Activity activity, View v, final LoginCallback loginCallback) {
        // The login check runs at click time rather than at wrap time, so a user who logs in later
        // gets the callback on the next tap. This listener replaces any click listener already set
        // on v.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserData.isLogin()) {
                    MineService mineService = (MineService) Router.getInstance().getService(MineService.class.getSimpleName());
                    if (mineService != null) {
                        mineService.login(activity);
                    }
                } else {
                    // A click that started a login never reaches this line, so the wrapped action
                    // needs another tap after logging in.
                    loginCallback.loginCallback();
                }
            }
        });
    }

    /**
     *
     * @param activity
     * @param loginCallback     进行登录检测
     *                         成功则进入loginCallback
     *                         失败则进入登录流程
     */
    public static void loginWrapper(Activity activity, LoginCallback loginCallback) {
        if (!UserData.isLogin()) {
            MineService mineService = (MineService) Router.getInstance().getService(MineService.class.getSimpleName());
            if (mineService != null) {
                mineService.login(activity);
            }
        } else {
            loginCallback.loginCallback();
        }
    }

    /**
     * No login check is made here; whether and when the Callback methods are called is left
     * entirely to the MineService implementation.
     */
    public static void loginWrap(Context context, Callback callback) {
        MineService mineService = (MineService) Router.getInstance().getService(MineService.class.getSimpleName());
        if (mineService != null) {
            mineService.login(context, callback);
        }
    }

    /**
     *
     * @param activity
     * @param loginCallback     进行登录检测
     *                          成功则进入loginCallback
     *                          失败则进入登录流程
     * @param requestCode       login页的requestCode
     */
    public static void loginWrapperForResult(Activity activity, LoginCallback loginCallback,int requestCode) {
        if (!UserData.isLogin()) {
            MineService mineService = (MineService) Router.getInstance().getService(MineService.class.getSimpleName());
            if (mineService != null) {
                // The requestCode is passed through unchanged, so the caller's result handling
                // must match the value it supplied here.
                mineService.loginForResult(activity,requestCode);
            }
        } else {
            loginCallback.loginCallback();
        }
    }

    public static void loginWrapperForResult(Fragment fragment, LoginCallback loginCallback, int requestCode) {
        if (!UserData.isLogin()) {
            MineService mineService = (MineService) Router.getInstance().getService(MineService.class.getSimpleName());
            if (mineService != null) {
                // This is the same check as the Activity overload, but the login is launched from
                // the fragment so the result is tied to that fragment.
                mineService.loginForResult(fragment, requestCode);
            }
        } else {
            loginCallback.loginCallback();
        }
    }

    /**
     * 登录成功后处理业务逻辑
     */
    public interface LoginCallback {
        public void loginCallback();
    }

    /**
     * Both methods receive the login flag and the user bean; which one is called, and when, is
     * decided by the MineService implementation.
     */
    public interface Callback {

        void userLogin(boolean isLogin, UserBean user);

        void isLogin(boolean isLogin, UserBean user);

    }
}
