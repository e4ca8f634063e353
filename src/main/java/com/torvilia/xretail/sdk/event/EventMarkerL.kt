/*
 * Declares an empty class; callers can use only its type identity.
 */
package com.torvilia.xretail.sdk.event

class EventMarkerL
