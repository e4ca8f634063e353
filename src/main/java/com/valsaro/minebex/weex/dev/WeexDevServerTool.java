package com.valsaro.minebex.weex.dev;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.minebex.android.hbrouter.HBRouter;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.PrefUtils;

/**
 * Debug builds: connects weex pages to a weex dev server whose address is scanned from a QR code, and shows a
 * small floating label over the current screen while the tool is on (tap it to scan a new address).
 */
public final class WeexDevServerTool {
    /** SharedPreferences file of the tool ("weex_dev_disable" there turns the floating label on). */
    public static final String WEEX_DEV_SERVER_SP_NAME = "weex_dev_server";
    static final String KEY_SERVER_URL = "weex_dev_server_url";
    /** Query parameter of a dev server QR code holding the debug socket address. */
    static final String PARAM_DEV_TOOL = "_wx_devtool";
    private static final int LABEL_ID = View.generateViewId();

    private static String sQRRouter;

    private WeexDevServerTool() {
    }

    /** The route that scans a QR code, opened from the floating label. */
    public static void setQRRouter(String route) {
        sQRRouter = route;
    }

    /** True for a scanned weex dev server address (it carries the _wx_devtool parameter). */
    public static boolean isWeexDevServerUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            return !TextUtils.isEmpty(Uri.parse(url).getQueryParameter(PARAM_DEV_TOOL));
        } catch (Exception e) {
            return false;
        }
    }

    /** The same for a scan result: its text is the address. */
    public static boolean isWeexDevServerUrl(Result result) {
        return result != null && isWeexDevServerUrl(result.getText());
    }

    public static void weexDevToolStart(Result result, Context context) {
        if (result != null) {
            weexDevToolStart(result.getText(), context);
        }
    }

    /** Stores the scanned dev server address and shows the floating label. */
    public static void weexDevToolStart(String url, Context context) {
        if (!isWeexDevServerUrl(url)) {
            return;
        }
        String server = Uri.parse(url).getQueryParameter(PARAM_DEV_TOOL);
        PrefUtils.putString(context, WEEX_DEV_SERVER_SP_NAME, KEY_SERVER_URL, server);
        showWeexDebugView();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    static String getServerUrl(Context context) {
        return PrefUtils.getString(context, WEEX_DEV_SERVER_SP_NAME, KEY_SERVER_URL, "");
    }

    public static void showWeexDebugView() {
        Activity activity = AppContext.getCurrentActivity();
        if (activity != null) {
            attach(activity);
        }
    }

    public static void hideWeexDebugView() {
        Activity activity = AppContext.getCurrentActivity();
        if (activity != null) {
            View label = activity.getWindow().getDecorView().findViewById(LABEL_ID);
            if (label != null && label.getParent() instanceof ViewGroup) {
                ((ViewGroup) label.getParent()).removeView(label);
            }
        }
    }

    private static void attach(final Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.findViewById(LABEL_ID) != null) {
            return;
        }
        TextView label = new TextView(activity);
        label.setId(LABEL_ID);
        String server = getServerUrl(activity);
        label.setText(TextUtils.isEmpty(server) ? "weex dev: scan" : "weex dev: " + server);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xCC333333);
        label.setPadding(16, 8, 16, 8);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(sQRRouter)) {
                    HBRouter.open(activity, sQRRouter);
                }
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        decor.addView(label, lp);
    }
}
