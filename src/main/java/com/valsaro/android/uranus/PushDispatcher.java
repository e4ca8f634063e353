package com.valsaro.android.uranus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.SparseArray;

import com.valsaro.android.uranus.gt.GetuiPushProvider;
import com.valsaro.android.uranus.hw.HuaweiPushProvider;
import com.valsaro.android.uranus.oppo.OppoPushHolder;
import com.valsaro.android.uranus.vivo.VivoPushHolder;
import com.valsaro.android.uranus.xg.NoopPushCallback;
import com.valsaro.android.uranus.xm.XiaomiPushHelper;

import java.util.Locale;

/**
 * Entry point of the push module. Each channel has a type: 0 Getui, 1 Xiaomi, 2 OPPO, 4 Xinge,
 * 5 vivo, 7 Huawei. The device's own vendor channel is used where there is one, Getui elsewhere
 * and whenever the vendor channel fails (fallback). Providers hand tokens, messages and taps back
 * here with their type, and they go to the listener registered for that type; type 0 also stands
 * for the main channel, so a listener registered under 0 receives the main channel's events.
 */
public final class PushDispatcher {

    /**
     * One push vendor. Providers implement either init/stop/bindAlias or the older
     * register/unregister/setAlias names; each pair maps to the other.
     */
    public interface PushProvider {
        default void init(Context context) {
            register(context);
        }

        default void register(Context context) {
        }

        default void stop(Context context) {
            unregister(context);
        }

        default void unregister(Context context) {
        }

        default void bindAlias(Context context, String alias) {
            setAlias(context, alias);
        }

        default void setAlias(Context context, String alias) {
        }

        void setTag(Context context, String tag);
    }

    private static final SparseArray<PushListener> listeners = new SparseArray<>();
    private static int pushType = -1;

    private PushDispatcher() {
    }

    /** The type of the channel in use: the device vendor's, or 0 (Getui). */
    public static synchronized int getPushType() {
        if (pushType < 0) {
            String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
            if (maker.contains("xiaomi")) {
                pushType = 1;
            } else if (maker.contains("huawei") || maker.contains("honor")) {
                pushType = 7;
            } else if (maker.contains("oppo")) {
                pushType = 2;
            } else if (maker.contains("vivo")) {
                pushType = 5;
            } else {
                pushType = 0;
            }
        }
        return pushType;
    }

    /** Channel name of a type; 0 gives the main channel's name. */
    public static String getChannel(int type) {
        switch (type == 0 ? getPushType() : type) {
            case 1:
                return "xiaomi";
            case 2:
                return "oppo";
            case 4:
                return "xinge_new";
            case 5:
                return "vivo";
            case 7:
                return "huawei";
            default:
                return "getui";
        }
    }

    static PushProvider getProvider(int type) {
        switch (type) {
            case 1:
                return XiaomiPushHelper.pushCallback;
            case 2:
                return OppoPushHolder.provider;
            case 4:
                return NoopPushCallback.emptyCallback;
            case 5:
                return VivoPushHolder.provider;
            case 7:
                return HuaweiPushProvider.provider;
            default:
                return GetuiPushProvider.provider;
        }
    }

    public static synchronized void registerCallback(int type, PushListener listener) {
        listeners.put(type, listener);
    }

    private static synchronized PushListener listenerFor(int type) {
        PushListener listener = listeners.get(type);
        if (listener == null && type == getPushType()) {
            listener = listeners.get(0);
        }
        return listener;
    }

    /** Starts the main channel. */
    public static void init(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        PushConfig.debug = debuggable;
        PushConfig.debugEnabled = debuggable;
        getProvider(getPushType()).init(context);
    }

    /** Binds the alias (the device id) on the main channel. */
    public static void register(Context context, String alias) {
        getProvider(getPushType()).bindAlias(context, alias);
    }

    public static void dispatchToken(Context context, int type, String token) {
        PushListener listener = listenerFor(type);
        if (listener != null) {
            listener.onToken(token);
        }
    }

    public static void handleRegId(Context context, int type, String regId) {
        dispatchToken(context, type, regId);
    }

    public static void dispatchMessage(int type, String message) {
        PushListener listener = listenerFor(type);
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    public static void dispatchClick(int type, String content) {
        PushListener listener = listenerFor(type);
        if (listener != null) {
            listener.onClick(content);
        }
    }

    public static void handleClick(int type, String content) {
        dispatchClick(type, content);
    }

    /** The vendor channel could not connect: Getui takes over. */
    public static void dispatchError(Context context, int code) {
        if (PushConfig.debug) {
            UranusLogger.log(context, "push error " + code);
        }
        dispatchFallback(context);
    }

    /** Switches the main channel to Getui and starts it, once. */
    public static void dispatchFallback(Context context) {
        synchronized (PushDispatcher.class) {
            if (getPushType() == 0) {
                return;
            }
            pushType = 0;
        }
        getProvider(0).init(context);
    }

    public static void fallbackPush(Context context) {
        dispatchFallback(context);
    }
}
