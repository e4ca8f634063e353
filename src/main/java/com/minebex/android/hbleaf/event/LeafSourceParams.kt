package com.minebex.android.hbleaf.event

import com.minebex.android.hbleaf.action.LeafClickSource
import com.minebex.android.hbleaf.action.LeafEventSource
import com.minebex.android.hbleaf.action.LeafExposeSource
import com.minebex.android.hbleaf.action.LeafLoadSource

// The parameters an action proxy on a view supplies, under the names the events read them by.
val LeafClickSource.hbLeafClickParams: UrlEvent? get() = getClickParams()
val LeafEventSource.hbLeafEventParams: LeafEvent? get() = getEventParams()
val LeafExposeSource.hbLeafExposeParams: RequestEvent? get() = getExposeParams()
val LeafLoadSource.hbLeafLoadParams: ToastEvent? get() = getLoadParams()
