package com.luojilab.componentservice;

import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.component.basiclib.dao.FavBean;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.share.bean.GetUserResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The base layers as the app joins them: the HTTP layer against the server, and greenDAO. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest extends AppTestSupport {

    @Test
    public void aCodeZeroAnswerReachesOnSuccessAndAnErrorCodeReachesOnError() throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        ApiService.getSingleton().sendCode("13800000001", new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                body.set("error " + e.getCode());
            }

            @Override
            public void onSuccess(String s) {
                body.set(s);
            }
        });
        AppTestSupport.waitFor("sendCode", () -> body.get() != null);
        assertEquals(0, new JSONObject(body.get()).getInt("code"));

        AtomicReference<ApiException> error = new AtomicReference<>();
        // the server refuses a wrong sign-in code
        ApiService.getSingleton().login("13800000001", "wrong", new SimpleCallBack<GetUserResult>() {
            @Override
            public void onError(ApiException e) {
                error.set(e);
            }

            @Override
            public void onSuccess(GetUserResult result) {
                error.set(new ApiException(0, "signed in with a wrong code"));
            }
        });
        AppTestSupport.waitFor("login", () -> error.get() != null);
        assertTrue(error.get().getCode() != 0);
    }

    @Test
    public void aFavouriteIsStoredAndReadBack() {
        UserData data = UserData.getSingleton();
        assertFalse(data.isFav("7"));
        data.addFav(new FavBean(null, "7", "course seven", "1", "2", "slogan", "img", 0, "0", 0));
        assertTrue(data.isFav("7"));
        assertEquals("course seven", data.getFavs().get(0).getOc_name());
        assertEquals(1, data.removeFav("7"));
        assertFalse(data.isFav("7"));
        assertNull(UserData.getUserBean());
    }
}
