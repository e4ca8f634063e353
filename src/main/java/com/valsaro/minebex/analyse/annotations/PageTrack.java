package com.valsaro.minebex.analyse.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a page to track; the page name is value, name or pageName, whichever is set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageTrack {
    String value() default "";
    String name() default "";
    String pageName() default "";
    String pageKey() default "";
    boolean enabled() default true;
    boolean trackEnabled() default true;
    boolean autoTrack() default true;
    boolean auto() default true;
}
