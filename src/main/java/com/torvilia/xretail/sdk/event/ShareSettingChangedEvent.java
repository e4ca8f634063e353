package com.torvilia.xretail.sdk.event;

/**
 * Posted when the share settings were changed.
 */
public class ShareSettingChangedEvent {
}
