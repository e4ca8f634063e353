/*
 * Empty marker type that declares no members for implementers.
 */
package com.minebex.android.hbleaf.action

interface LeafActionTag {
}
