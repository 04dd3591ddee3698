// Stand-in for the DDComponent router annotation Autowired (not served by any registry): marks a
// field filled from the Intent extra of the same name by the generated *$$Router$$Autowired
// injector.
package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Autowired {

    String name() default "";

    boolean required() default false;

    String desc() default "";
}
