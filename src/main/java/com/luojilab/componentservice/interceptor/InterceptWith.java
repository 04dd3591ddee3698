/*
 * Runtime-retained, inherited type annotation that lists Interceptor classes, so subclasses of an
 * annotated class carry the same interceptor list.
 */
package com.luojilab.componentservice.interceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 作为动态拦截器注解，标注这个注解的类，都将经过所指定的多个拦截器
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InterceptWith {
    Class<? extends Interceptor>[] value();
}
