package com.torvilia.xretail.store.home.event

/** Posted when the store's data changed; the store home reloads (at once, or when shown again). */
class StoreRefreshEvent
