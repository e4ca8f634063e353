/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.torvilia.xretail.home.ads;

public final class HomeAdToken {
}
