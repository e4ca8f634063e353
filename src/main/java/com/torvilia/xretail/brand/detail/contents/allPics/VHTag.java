package com.torvilia.xretail.brand.detail.contents.allPics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a detail content holder with the scene it shows in; read by reflection in
 * BaseBrandDetailProductContent. Holders without it show in every scene (ALL).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface VHTag {
    VHTagType type() default VHTagType.ALL;
}
