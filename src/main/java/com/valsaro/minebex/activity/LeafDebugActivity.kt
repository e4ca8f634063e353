/*
 * Registers the inherited leaf debug screen under the "xr/leaf/debug" route in the Compat bundle.
 */
package com.valsaro.minebex.activity

import com.minebex.android.hbrouter.annotations.Router

@Router(value = ["xr/leaf/debug"], bundleName = "Compat")
class LeafDebugActivity : com.minebex.android.hbleaf.debug.LeafDebugActivity()
