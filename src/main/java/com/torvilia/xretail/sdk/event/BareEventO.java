/*
 * Declares an empty final class whose only content is its type.
 */
package com.torvilia.xretail.sdk.event;

public final class BareEventO {}
