package com.valsaro.minebex.remotetest.manager;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mocked API answers pushed by the remote test tool, by API method. While enabled, the mock
 * interceptor answers a request whose method has a mock with that body instead of the network.
 */
public final class RemoteMockManager {
    private static volatile boolean enabled;
    private static volatile String scheme;
    private static final Map<String, String> mocks = new ConcurrentHashMap<>();

    private RemoteMockManager() {
    }

    /** Route of the QR scanner, opened to scan the remote tool's address. */
    public static void setScheme(String qrScheme) {
        scheme = qrScheme;
    }

    public static String getScheme() {
        return scheme;
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
        mocks.clear();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void putMock(String method, String body) {
        if (TextUtils.isEmpty(method)) {
            return;
        }
        if (body == null) {
            mocks.remove(method);
        } else {
            mocks.put(method, body);
        }
    }

    public static String getMock(String method) {
        return enabled && method != null ? mocks.get(method) : null;
    }

    public static void clearMocks() {
        mocks.clear();
    }
}
