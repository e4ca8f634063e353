package com.valsaro.android.hbhybrid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.console.HybridConsole;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The bridge from a web page to the app, added to a WebView as "WebViewJavascriptBridge". The page calls
 * {@code WebViewJavascriptBridge.sendMessage('{"id":7,"target":"showToast","data":{"title":"Hi"}}')}; the bridge
 * finds the action class for the target name, runs its doAction on the main thread, and answers the page with
 * {@code hybrid_DidFinish(7, error, result)} (error null on success).
 * <p>
 * Name rule: target "showToast" is the class {@code <package>.HybridActionShowToast} in the first registered
 * action package that has it. The app's actions are in com.valsaro.minebex.hybrid; the host's
 * {@code <application package>.hybrid} is added by each bridge, others by {@link #addActionPackage}.
 */
public class HybridBridge {
    private static final String TAG = "HybridBridge";
    static final String APP_ACTION_PACKAGE = "com.valsaro.minebex.hybrid";
    private static final String CLASS_PREFIX = "HybridAction";
    private static final Set<String> sActionPackages = new LinkedHashSet<>();

    static {
        sActionPackages.add(APP_ACTION_PACKAGE);
    }

    private final WeakReference<WebView> webViewRef;
    private final WeakReference<Context> contextRef;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HybridBridge(WebView webView, Context context) {
        this.webViewRef = new WeakReference<>(webView);
        this.contextRef = new WeakReference<>(context);
        if (context != null) {
            addActionPackage(context.getPackageName() + ".hybrid");
        }
    }

    /** Adds a package whose HybridAction* classes the bridge finds; "" is the default package. */
    public static void addActionPackage(String packageName) {
        if (packageName == null) {
            return;
        }
        synchronized (sActionPackages) {
            sActionPackages.add(packageName);
        }
    }

    /** Same as {@link #addActionPackage}. */
    public static void addActionPrefix(String packageName) {
        addActionPackage(packageName);
    }

    /** The HybridAction class for an action name, or null when no action package has it. */
    public static Class<?> getActionClass(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String simpleName = CLASS_PREFIX + name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
        List<String> packages;
        synchronized (sActionPackages) {
            packages = new ArrayList<>(sActionPackages);
        }
        for (String pkg : packages) {
            String className = TextUtils.isEmpty(pkg) ? simpleName : pkg + "." + simpleName;
            try {
                Class<?> cls = Class.forName(className);
                if (HybridAction.class.isAssignableFrom(cls)) {
                    return cls;
                }
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        return null;
    }

    /** A new instance of the action for a name, or null. */
    public static HybridAction getAction(String name) {
        Class<?> cls = getActionClass(name);
        if (cls == null) {
            return null;
        }
        try {
            return (HybridAction) cls.newInstance();
        } catch (Exception e) {
            HybridConsole.getInstance().log(TAG, "cannot create " + cls.getName() + ": " + e);
            return null;
        }
    }

    @JavascriptInterface
    public void sendMessage(String message) {
        final WebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        HybridConsole.getInstance().log(TAG, message);
        final int id;
        final String target;
        final JSONObject data;
        try {
            JSONObject json = new JSONObject(message);
            id = json.getInt("id");
            target = json.getString("target");
            JSONObject d = json.optJSONObject("data");
            data = d != null ? d : new JSONObject();
        } catch (JSONException e) {
            HybridConsole.getInstance().log(TAG, "bad message: " + message);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WebView view = webViewRef.get();
                if (view == null) {
                    return;
                }
                HybridCallback callback = replyTo(view, id);
                HybridAction action = getAction(target);
                if (action == null) {
                    callback.actionDidFinish(HybridActionError.getActionNotFoundError(target), null);
                    return;
                }
                Context context = contextRef.get();
                action.doAction(data, view, context != null ? context : view.getContext(), callback);
            }
        });
    }

    /** A callback answering call id in the page: hybrid_DidFinish(id, error) or hybrid_DidFinish(id, null, ret). */
    public static HybridCallback replyTo(WebView webView, final int id) {
        final WeakReference<WebView> ref = new WeakReference<>(webView);
        return new HybridCallback() {
            @Override
            public void actionDidFinish(HybridActionError error, Object ret) {
                final WebView view = ref.get();
                if (view == null) {
                    return;
                }
                final String script = "javascript:hybrid_DidFinish" + replyArguments(id, error, ret);
                HybridConsole.getInstance().log(TAG, script);
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    view.loadUrl(script);
                } else {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(script);
                        }
                    });
                }
            }
        };
    }

    /** The argument list of the reply: (id, {"code":..,"message":..}) or (id, null, result). */
    static String replyArguments(int id, HybridActionError error, Object ret) {
        if (error != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("code", error.code);
                json.put("message", error.message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return String.format("(%s, %s)", id, json);
        }
        if (ret instanceof String) {
            String literal = JSONObject.quote((String) ret)
                    .replace("\u2028", "\\u2028")
                    .replace("\u2029", "\\u2029");
            return String.format("(%s, null, %s)", id, literal);
        }
        return String.format("(%s, null, %s)", id, ret);
    }
}
