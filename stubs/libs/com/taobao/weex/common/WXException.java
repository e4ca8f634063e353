// Stand-in for the unserved Weex SDK (com.taobao.weex): written from the app's calls only.
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
