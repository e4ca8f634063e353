package com.valsaro.minebex.globalmessage.model;

/**
 * One page registered for a global message: a web page (targetType 2, target a weak reference to
 * its WebView, messageId its callback id) or a weex instance (targetType 1, target its callback).
 */
public class GlobalMessageEntry {
    public int messageId;
    public int targetType;
    public Object target;
}
