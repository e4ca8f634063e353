/*
 * A single global on/off switch for the share module, off by default.
 */
package com.torvilia.xretail.sdk.share

/**
 * 分享子模块的运行开关，默认关闭。
 */
object ShareConfig {
    @JvmField
    var enabled: Boolean = false
}
