/*
 * Declares an empty final helper class that has no members.
 */
package com.torvilia.xretail.bargain.timelimit.util;

public final class TimeLimitHelper {
}
