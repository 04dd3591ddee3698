// Stand-in for the DDComponent router annotation RouteNode (not served by any registry): marks an
// Activity reachable at a path of its component's host. The routes themselves are listed in the
// generated com.luojilab.gen.router.*UiRouter classes.
package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RouteNode {

    String path();

    String desc() default "";
}
