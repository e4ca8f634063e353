package com.torvilia.xretail.sdk.netcache.b

/**
 * 网络连接状态改变的事件
 */
class NetworkStateEvent constructor(var connected: Boolean)
