package com.luojilab.component.basicres;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates objects from the type arguments a class gives its generic superclass.
 */
public class CreateUtil {

    /**
     * A new instance, made with the no-argument constructor, of the i-th type argument of o's
     * generic superclass. For {@code class F extends BaseMvpFragment<P, M>}, getT(f, 0) is a new P
     * and getT(f, 1) a new M.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        Type type = ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[i];
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        try {
            return ((Class<T>) type).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Cannot create " + type + " for " + o.getClass().getName(), e);
        }
    }
}
