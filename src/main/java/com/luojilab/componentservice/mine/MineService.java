/*
 * Login contract exposed through the Router: a plain login from a context or an activity, a login
 * that reports through LoginUtil.Callback, and a login started for a result from an activity or a
 * fragment with a request code.
 */
package com.luojilab.componentservice.mine;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.luojilab.componentservice.base.BaseService;
import com.luojilab.componentservice.base.LoginUtil;

public interface MineService extends BaseService {

    void login(Context context);

    void login(Activity activity);

    void login(Context context, LoginUtil.Callback callback);

    void loginForResult(Activity activity, int requestCode);

    void loginForResult(Fragment fragment, int requestCode);
}
