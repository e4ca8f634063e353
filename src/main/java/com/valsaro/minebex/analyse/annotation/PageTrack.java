package com.valsaro.minebex.analyse.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a page to track; the page name is value, name, pageName or a, whichever is set. The flags say whether and how it is tracked.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageTrack {
    String value() default "";
    String name() default "";
    String pageName() default "";
    String a() default "";
    boolean enabled() default true;
    boolean enable() default true;
    boolean b() default true;
    boolean autoTrack() default true;
    boolean referPage() default false;
    boolean isDialog() default false;
    boolean trackChildren() default false;
    boolean trackPage() default true;
}
