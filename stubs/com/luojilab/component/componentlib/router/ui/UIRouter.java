// Stand-in for the DDComponent componentlib's UIRouter (not served by any registry): the
// process-wide URI router. registerUI(host) loads the generated
// com.luojilab.gen.router.<Host>UiRouter, and openUri hands a DDComp://host/path URI to the
// registered router that maps it.
package com.luojilab.component.componentlib.router.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class UIRouter {

    private static final String ROUTER_PACKAGE = "com.luojilab.gen.router.";
    private static final String ROUTER_SUFFIX = "UiRouter";

    private static volatile UIRouter instance;

    private final Map<String, BaseCompRouter> routers = new LinkedHashMap<>();

    private UIRouter() {
    }

    public static UIRouter getInstance() {
        if (instance == null) {
            synchronized (UIRouter.class) {
                if (instance == null) {
                    instance = new UIRouter();
                }
            }
        }
        return instance;
    }

    /** Loads and registers the generated router of the host, for example "brand" -> BrandUiRouter. */
    public synchronized void registerUI(String host) {
        if (routers.containsKey(host)) {
            return;
        }
        String className = ROUTER_PACKAGE + host.substring(0, 1).toUpperCase() + host.substring(1)
                + ROUTER_SUFFIX;
        try {
            BaseCompRouter router = (BaseCompRouter) Class.forName(className).getDeclaredConstructor().newInstance();
            routers.put(host, router);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public synchronized void unregisterUI(String host) {
        routers.remove(host);
    }

    public boolean openUri(Context context, String url, Bundle bundle) {
        return openUri(context, url, bundle, 0);
    }

    /** Returns false when no registered router maps the URI. */
    public boolean openUri(Context context, String url, Bundle bundle, Integer requestCode) {
        Uri uri = Uri.parse(url.trim());
        BaseCompRouter[] registered;
        synchronized (this) {
            registered = routers.values().toArray(new BaseCompRouter[0]);
        }
        for (BaseCompRouter router : registered) {
            if (router.openUri(context, uri, bundle, requestCode)) {
                return true;
            }
        }
        return false;
    }
}
