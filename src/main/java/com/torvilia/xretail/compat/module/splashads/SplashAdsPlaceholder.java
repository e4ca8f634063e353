/*
 * Declares an empty final class with no fields or methods.
 */
package com.torvilia.xretail.compat.module.splashads;

public final class SplashAdsPlaceholder {
}
