package com.a10155.study.paymentcomponent.order.create;

import com.luojilab.component.componentlib.router.Router;

/**
 * Looks a component service up by name in the app's service registry; null when none is
 * registered under it.
 */
public final class ServiceManager {

    public static Object getService(String name) {
        return Router.getInstance().getService(name);
    }
}
