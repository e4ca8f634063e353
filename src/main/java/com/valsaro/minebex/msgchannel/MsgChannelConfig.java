/*
 * Holds message-channel settings: an on/off switch persisted in preferences under
 * msg_channel_switch and defaulting to on, a fixed 1000 ms timeout, and an in-memory set of method
 * names checked by isBlocked. The set's methods are synchronized, so lookups and updates from
 * different threads don't overlap.
 */
package com.valsaro.minebex.msgchannel;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.PreferenceUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MsgChannelConfig {
    private static long timeoutMs = 1000L;
    private static Set<String> blockedMethods = new HashSet<>();

    public static boolean isSwitchOn() {
        return PreferenceUtils.getBoolean(AppContext.getApplication(), "msg_channel_switch", true);
    }

    public static void setSwitchOn(boolean switchOn) {
        PreferenceUtils.setBoolean(AppContext.getApplication(), "msg_channel_switch", switchOn);
    }

    public static long getTimeoutMs() {
        return timeoutMs;
    }

    public static synchronized void addBlockedMethods(List<String> blockedMethod) {
        blockedMethods.addAll(blockedMethod);
    }

    /**
     * Replaces the whole set. A null list just empties it, whereas addBlockedMethods needs a
     * non-null list.
     */
    public static synchronized void setMethodList(List<String> methods) {
        blockedMethods.clear();
        if (methods != null) {
            blockedMethods.addAll(methods);
        }
    }

    public static synchronized boolean isBlocked(String method) {
        return blockedMethods.contains(method);
    }
}
