/*
 * Resume, pause and destroy callbacks that BaseModule subclasses must implement.
 */
package com.torvilia.xretail.store.home.module

interface ModuleLifecycle {
    fun onResume()
    fun onPause()
    fun onDestroy()
}
