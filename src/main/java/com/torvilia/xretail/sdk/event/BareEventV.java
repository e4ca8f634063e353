/*
 * An empty final class that carries nothing but its own type.
 */
package com.torvilia.xretail.sdk.event;

public final class BareEventV {}
