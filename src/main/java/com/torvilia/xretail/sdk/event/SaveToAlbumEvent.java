package com.torvilia.xretail.sdk.event;

/**
 * Posted when the share page saved its pictures to the album.
 */
public class SaveToAlbumEvent {
}
