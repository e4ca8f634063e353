package com.minebex.android.hbleaf.action

/**
 * Access to the app's leaf callbacks (the file-level [delegate]): the app sets its
 * implementation with [setDelegate]; leaf events read each callback from [getInstance].
 */
class LeafActionProvider private constructor() {

    val clickCallback: ClickCallback?
        get() = delegate?.getClickCallback()

    val exposeCallback: ExposeCallback?
        get() = delegate?.getExposeCallback()

    val actionTag: LeafActionTag?
        get() = delegate?.getActionTag()

    val viewActionCallback: ViewActionCallback?
        get() = delegate?.getViewActionCallback()

    val argsCallback: ArgsCallback?
        get() = delegate?.getArgsCallback()

    /** Set by an app that sends leaf requests itself; while set, RequestEvent sends nothing. */
    @Volatile
    var requestCallback: Any? = null

    companion object {
        private val instance = LeafActionProvider()

        @JvmStatic
        fun getInstance(): LeafActionProvider = instance

        @JvmStatic
        fun setDelegate(listeners: LeafActionListeners?) {
            delegate = listeners
        }
    }
}
