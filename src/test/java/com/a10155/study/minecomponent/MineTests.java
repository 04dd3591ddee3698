package com.a10155.study.minecomponent;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.mine.MineService;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.share.bean.UserDataBean;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

/** What the mine tests share: the mine tab opened from the app's start, and a signed-in user. */
final class MineTests {

    private MineTests() {
    }

    /** Shows the mine tab the way the launcher does: the fragment MineService hands out. */
    static AppCompatActivity openMineTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = ((MineService) Router.getInstance().getService(MineService.class.getSimpleName())).getFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppTestSupport.idle();
        return host;
    }

    /** Signs the phone in through the app's own SMS calls, with the code the server logged. */
    static void signIn(String phone) {
        AtomicReference<Object> sent = new AtomicReference<>();
        ApiService.getSingleton().sendCode(phone, callback(sent));
        AppTestSupport.waitFor("the code", () -> sent.get() != null);
        AtomicReference<Object> user = new AtomicReference<>();
        ApiService.getSingleton().codeLogin(phone, AppTestSupport.SERVER.lastCode(phone), new SimpleCallBack<UserDataBean>() {
            @Override
            public void onError(ApiException e) {
                user.set(e);
            }

            @Override
            public void onSuccess(UserDataBean bean) {
                UserData.updateUserBean(null, bean.getUserBean());
                user.set(bean);
            }
        });
        AppTestSupport.waitFor("the sign-in", () -> user.get() != null);
        if (!(user.get() instanceof UserDataBean)) {
            throw new AssertionError("sign-in failed: " + user.get());
        }
    }

    static <T> SimpleCallBack<T> callback(AtomicReference<Object> into) {
        return new SimpleCallBack<T>() {
            @Override
            public void onError(ApiException e) {
                into.set(e);
            }

            @Override
            public void onSuccess(T t) {
                into.set(t == null ? "" : t);
            }
        };
    }
}
