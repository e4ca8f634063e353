/*
 * Receives JSON messages from page script through sendMessage and hands each one to an action
 * object chosen by class name. The constructor registers two class-name prefixes, one built from
 * the app's package name and one fixed. It registers them both here and through
 * com.valsaro.android.hbhybrid.HybridBridge.addActionPrefix. sendMessage parses id, target and
 * data, and findActionClass maps the target onto a prefix. The new instance's request call is then
 * posted to the view's thread.
 */
package com.valsaro.minebex.pay.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.Alert;
import com.valsaro.minebex.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public final class HybridBridge {
    /**
     * Weak references keep the bridge from holding the view or context alive; sendMessage stops
     * early once the view has been collected.
     */
    WeakReference<Context> contextRef;
    WeakReference<WebView> webViewRef;
    /**
     * Static and shared by every bridge instance. The set drops repeats, so building many bridges
     * leaves one entry per prefix, as does a package name equal to the fixed one. Iteration order
     * is not defined.
     */
    private static Set<String> actionPrefixes = new HashSet<>();

    public HybridBridge(final WebView view, Context context) {
        this.contextRef = new WeakReference<>(context);
        this.webViewRef = new WeakReference<>(view);

        addActionPrefix(context.getPackageName() + ".hybrid");
        addActionPrefix("com.valsaro.minebex.hybrid");

        com.valsaro.android.hbhybrid.HybridBridge.addActionPrefix(context.getPackageName() + ".hybrid");
        com.valsaro.android.hbhybrid.HybridBridge.addActionPrefix("com.valsaro.minebex.hybrid");
    }

    private static void addActionPrefix(String prefix) {
        actionPrefixes.add(prefix + ".HybridAction");
    }

    /** Resolves an action class named after the capitalized target under one of the registered prefixes. */
    private static Class findActionClass(String target) {
        // Two targets are renamed before lookup. For example, "closePoplayer" becomes
        // "closePoplayerForPay", and with the stored prefix
        // "com.valsaro.minebex.hybrid.HybridAction" the class tried is
        // "com.valsaro.minebex.hybrid.HybridActionClosePoplayerForPay".
        if (TextUtils.equals("closePoplayer", target)) {
            target += "ForPay";
        }
        if (TextUtils.equals("tradeConfirm", target)) {
            target += "ForMemberCard";
        }
        // The first prefix whose class loads wins, and misses are printed and skipped. Null comes
        // back if none load, and an empty target throws from substring.
        for (String actionPrefix : actionPrefixes) {
            String className = actionPrefix + target.substring(0, 1).toUpperCase(Locale.ROOT) + target.substring(1);
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static class HybridException extends Exception {
        public HybridException(String detailMessage) {
            super(detailMessage);
        }
    }

    @SuppressWarnings({"unchecked", "JavaReflectionInvocation"})
    @JavascriptInterface
    public final void sendMessage(String message) {
        try {
            WebView webView = webViewRef.get();
            if (webView == null) {
                LogUtils.debug("Trade_HybridBridge", "webview is recycled....");
                return;
            }
            LogUtils.debug("Trade_HybridBridge", message);
            // id and target must be present or the parse throws. data falls back to an empty
            // object when it is missing or not an object.
            JSONObject rawJsonObject = new JSONObject(message);
            int id = rawJsonObject.getInt("id");
            String target = rawJsonObject.getString("target");
            JSONObject data;
            if (rawJsonObject.optJSONObject("data") != null) {
                data = rawJsonObject.optJSONObject("data");
            } else {
                data = new JSONObject();
            }
            LogUtils.debug("Trade_HybridBridge", "target: " + target + ", data: " + data.toString());
            Class actionClass = findActionClass(target);
            Alert action = (Alert) actionClass.newInstance();
            // JavascriptInterface calls arrive off the UI thread, so request is posted to the
            // view's thread. The weak reference is read again when the posted task runs.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    action.request(webViewRef.get(), data, id);
                }
            });
        } catch (Throwable e) {
            // Every failure ends here and the message is dropped with no reply, including a null
            // class from findActionClass and an instance that is not an Alert.
            e.printStackTrace();
        }
    }
}
