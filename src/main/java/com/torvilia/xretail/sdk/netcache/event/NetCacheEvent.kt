package com.torvilia.xretail.sdk.netcache.event

/**
 * Posted after a cached API answer was written; updated tells whether it differs from the one
 * shown before.
 */
class NetCacheEvent(val updated: Boolean)
