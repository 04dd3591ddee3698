// Stand-in for the DDComponent componentlib's Router (not served by any registry): a process-wide
// registry of component services keyed by name, and the hook that starts or stops a component's
// AppLike by class name.
package com.luojilab.component.componentlib.router;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;

import java.util.HashMap;
import java.util.Map;

public class Router {

    private static volatile Router instance;

    private final Map<String, Object> services = new HashMap<>();

    private static final Map<String, IApplicationLike> components = new HashMap<>();

    private Router() {
    }

    public static Router getInstance() {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    public synchronized void addService(String serviceName, Object serviceImpl) {
        services.put(serviceName, serviceImpl);
    }

    /** Returns the service registered under the name, or null when there is none. */
    public synchronized Object getService(String serviceName) {
        return services.get(serviceName);
    }

    public synchronized void removeService(String serviceName) {
        services.remove(serviceName);
    }

    /**
     * Instantiates the AppLike class by reflection and calls its onCreate. A component already
     * registered under that class name is not started twice.
     */
    public static void registerComponent(String classname) {
        if (classname == null) {
            return;
        }
        synchronized (components) {
            if (components.containsKey(classname)) {
                return;
            }
            try {
                Class<?> clazz = Class.forName(classname);
                IApplicationLike applicationLike = (IApplicationLike) clazz.getDeclaredConstructor().newInstance();
                applicationLike.onCreate();
                components.put(classname, applicationLike);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
    }

    /** Calls onStop on the AppLike started by registerComponent and forgets it. */
    public static void unregisterComponent(String classname) {
        if (classname == null) {
            return;
        }
        IApplicationLike applicationLike;
        synchronized (components) {
            applicationLike = components.remove(classname);
        }
        if (applicationLike != null) {
            applicationLike.onStop();
        }
    }
}
