// Stand-in for the DDComponent componentlib's AutowiredService (not served by any registry):
// autowire(target) runs the generated <target class>$$Router$$Autowired injector, which copies
// the Intent extras into the target's @Autowired fields. Classes without an injector are skipped.
package com.luojilab.component.componentlib.service;

import com.luojilab.component.componentlib.router.ISyringe;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public interface AutowiredService {

    void autowire(Object instance);

    class Factory {

        private static final Factory instance = new Factory();

        private final AutowiredService service = new AutowiredService() {

            private static final String SUFFIX = "$$Router$$Autowired";

            private final Map<String, ISyringe> injectors = new HashMap<>();

            private final Set<String> withoutInjector = new HashSet<>();

            @Override
            public synchronized void autowire(Object instance) {
                String className = instance.getClass().getName();
                if (withoutInjector.contains(className)) {
                    return;
                }
                ISyringe injector = injectors.get(className);
                if (injector == null) {
                    try {
                        injector = (ISyringe) Class.forName(className + SUFFIX)
                                .getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        withoutInjector.add(className);
                        return;
                    }
                    injectors.put(className, injector);
                }
                injector.inject(instance);
            }
        };

        private Factory() {
        }

        public static Factory getInstance() {
            return instance;
        }

        public AutowiredService create() {
            return service;
        }
    }
}
