/*
 * Read by PageTracker: value names the page only when no PageTrack gives a name, and enabled
 * decides tracking only without any PageTrack.
 */
package com.valsaro.minebex.analyse.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a page for tracking.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageTag {
    String value() default "";
    boolean enabled() default true;
}
