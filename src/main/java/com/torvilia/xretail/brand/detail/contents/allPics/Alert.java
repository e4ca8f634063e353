/*
 * Marks a class with a VHTagType that is kept at runtime; the tag is ALL unless the class names
 * another.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Alert {
    VHTagType type() default VHTagType.ALL;
}
