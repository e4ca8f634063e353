// Stand-in for the unserved Weex SDK (com.taobao.weex): written from the app's calls only.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}
