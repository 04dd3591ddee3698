/*
 * Exposes the mine component through MineService by handing out its main fragment and starting
 * login. Every login method except the callback variant starts LoginActivity with an explicit
 * intent, and the ForResult variants pass the caller's request code along.
 */
package com.a10155.study.minecomponent.serviceimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.a10155.study.minecomponent.MineMainFragment;
import com.a10155.study.minecomponent.login.LoginActivity;
import com.a10155.study.minecomponent.login.LoginPopupWindow;
import com.luojilab.component.basiclib.dao.UserBean;
import com.luojilab.componentservice.base.LoginUtil;
import com.luojilab.componentservice.mine.MineService;
import com.luojilab.componentservice.mine.UserData;

public class MineServiceImpl implements MineService {

    @Override
    public Fragment getFragment() {
        return new MineMainFragment();
    }

    @Override
    public void login(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public void login(Context context) {
        context.startActivity(new Intent(context,LoginActivity.class));
    }

    @Override
    public void loginForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    @Override
    public void loginForResult(Fragment fragment, int requestCode) {
        // The intent is built from the fragment's host activity, but the result returns to the
        // fragment's own onActivityResult with the given request code.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), requestCode);
    }

    @Override
    public void login(Context context, LoginUtil.Callback callback) {
        // An existing user in UserData goes straight to callback.isLogin(true, user); with no
        // user, the popup window receives the callback instead.
        UserBean userBean = UserData.getUserBean();
        if (userBean != null) {
            callback.isLogin(true, userBean);
        } else {
            LoginPopupWindow.showCommentPopWindow(context, callback);
        }
    }
}
