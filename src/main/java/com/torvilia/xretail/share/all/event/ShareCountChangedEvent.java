package com.torvilia.xretail.share.all.event;

/** Posted when a product is selected or unselected for sharing; the screen recounts. */
public class ShareCountChangedEvent {
}
