/*
 * Singleton set of leaf action listeners. Its only non-null callback turns click arguments into an
 * analytics event; every other getter returns null.
 */
package com.valsaro.minebex.leaf

import com.minebex.android.hbleaf.action.ArgsCallback
import com.minebex.android.hbleaf.action.ClickCallback
import com.minebex.android.hbleaf.action.ExposeCallback
import com.minebex.android.hbleaf.action.LeafActionListeners
import com.minebex.android.hbleaf.action.LeafActionTag
import com.minebex.android.hbleaf.action.ViewActionCallback
import com.minebex.common.analyse.Analytics

/**
 * The app's leaf callbacks. Navigation, toasts, alerts and requests keep the leaf's own
 * handling (null callbacks); the key/value pairs a leaf click reports are tracked as an
 * event_click.
 */
class LeafActionConfigImp private constructor() : LeafActionListeners {

    private val argsCallback = object : ArgsCallback {
        override fun onArgs(vararg args: Any?) {
            val params = HashMap<String, Any?>()
            var i = 0
            // Arguments are read as key, value pairs: ("sku", 12, "pos") gives {sku=12}. An
            // unpaired last argument is dropped, a repeated key keeps its later value, and a null
            // key becomes "null".
            while (i + 1 < args.size) {
                params[args[i].toString()] = args[i + 1]
                i += 2
            }
            // Nothing is tracked when fewer than two arguments came in.
            if (params.isNotEmpty()) {
                Analytics.getInstance().track("event_click", params)
            }
        }
    }

    override fun getClickCallback(): ClickCallback? = null

    override fun getExposeCallback(): ExposeCallback? = null

    override fun getActionTag(): LeafActionTag? = null

    override fun getViewActionCallback(): ViewActionCallback? = null

    override fun getArgsCallback(): ArgsCallback? = argsCallback

    companion object {
        /**
         * Built once with the companion; the private constructor makes it the only instance.
         */
        private val instance = LeafActionConfigImp()

        fun getInstance(): LeafActionConfigImp = instance
    }
}
