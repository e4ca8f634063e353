/*
 * Base for home modules holding a context and a subclass-assigned itemView.
 */
package com.torvilia.xretail.store.home.module

import android.content.Context
import android.view.View

/**
 * description 模块基类
 */
abstract class BaseModule<out T>(val context: Context?) : ModuleLifecycle {
    lateinit var itemView: View
}
