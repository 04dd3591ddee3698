package com.luojilab.component.basicres;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.luojilab.component.basiclib.dao.DaoMaster;
import com.luojilab.component.basiclib.dao.DaoSession;
import com.luojilab.component.basicres.network.NetConfig;
import com.luojilab.component.basicres.network.http.EasyHttp;
import com.luojilab.component.componentlib.router.Router;

/**
 * The app's Application: builds the greenDAO session, points the HTTP layer at the server and
 * registers every component.
 */
public class BaseApplication extends Application {

    /**
     * System property naming the server every address of the app goes to, for example
     * http://127.0.0.1:8089 for the stand-in server. Unset, the addresses in NetConfig stay.
     */
    public static final String SERVER_PROPERTY = "study.server";

    private static final String DB_NAME = "study.db";

    private static final String[] COMPONENTS = {
            "com.a10155.study.brandcomponent.applike.BrandAppLike",
            "com.a10155.study.minecomponent.applike.MineAppLike",
            "com.a10155.study.paymentcomponent.applike.PaymentAppLike",
            "com.a10155.study.playercomponent.applike.PlayerAppLike",
    };

    private static BaseApplication sInstance;

    private DaoSession mDaoSession;

    public static BaseApplication getAppContext() {
        return sInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        DBOpenHelper helper = new DBOpenHelper(this, DB_NAME, null);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();

        String server = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(server)) {
            NetConfig.BASE_URL = onServer(server, NetConfig.BASE_URL);
            NetConfig.WEB_BASE_URL = onServer(server, NetConfig.WEB_BASE_URL);
        }
        EasyHttp.init(this);
        EasyHttp.getInstance().setBaseUrl(NetConfig.BASE_URL);
        if (!TextUtils.isEmpty(server)) {
            EasyHttp.getInstance().setServerHost(server);
        }

        for (String component : COMPONENTS) {
            Router.registerComponent(component);
        }
    }

    /** The address with its scheme, host and port taken from the server. */
    public static String onServer(String server, String address) {
        Uri from = Uri.parse(address);
        Uri to = Uri.parse(server);
        return from.buildUpon().scheme(to.getScheme()).encodedAuthority(to.getEncodedAuthority()).build().toString();
    }
}
