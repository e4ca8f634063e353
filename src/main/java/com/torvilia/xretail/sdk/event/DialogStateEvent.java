/*
 * Mutable holder for a title, a subtitle and a checked flag, all defaulted until assigned.
 */
package com.torvilia.xretail.sdk.event;

public final class DialogStateEvent {
    public String title;
    public String subtitle;
    public boolean checked;
}
