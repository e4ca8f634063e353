// Stand-in for the unserved Getui one-click login SDK (com.g.gysdk): written from the app's calls
// only. One-click login asks the mobile carrier for the phone number of the SIM; no carrier
// gateway is reachable here, so pre-login and login fail with CODE_NO_CARRIER and the app falls
// back to its other login. Init keeps the settings and tells the app's receiver (action
// "com.getui.gy.action." + the manifest's GY_APP_ID meta-data) that it is done, with the device's
// gyuid.
package com.g.gysdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.g.gysdk.cta.AuthPageListener;
import com.g.gysdk.cta.ELoginThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class GYManager {
    /** No carrier gateway answered. */
    public static final int CODE_NO_CARRIER = -20200;

    private static final GYManager INSTANCE = new GYManager();
    private static final String PREFS = "gysdk_stand_in";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, AuthRegisterViewConfig> registerViewConfigs = new LinkedHashMap<>();
    private Context context;
    private boolean debug;
    private boolean onlyUseELogin;
    private boolean strictModel;
    private AuthPageListener authPageListener;
    private String gyuid;

    private GYManager() {
    }

    public static GYManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setOnlyUseELogin(boolean onlyUseELogin) {
        this.onlyUseELogin = onlyUseELogin;
    }

    public void useStrictModel() {
        this.strictModel = true;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        SharedPreferences prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        gyuid = prefs.getString("gyuid", null);
        if (gyuid == null) {
            gyuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("gyuid", gyuid).apply();
        }
        String action = receiverAction();
        if (action == null) {
            return;
        }
        this.context.sendBroadcast(new Intent(action).setPackage(this.context.getPackageName())
                .putExtra(GyMessageReceiver.EXTRA_EVENT, GyMessageReceiver.EVENT_GYUID)
                .putExtra("gyuid", gyuid));
        this.context.sendBroadcast(new Intent(action).setPackage(this.context.getPackageName())
                .putExtra(GyMessageReceiver.EXTRA_EVENT, GyMessageReceiver.EVENT_INIT)
                .putExtra("success", true));
    }

    private String receiverAction() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object appId = info.metaData == null ? null : info.metaData.get("GY_APP_ID");
            return appId == null ? null : "com.getui.gy.action." + appId;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Asks the carrier for the phone number; the answer goes to callback on the main thread. */
    public void ePreLogin(int timeout, GyCallBack callback) {
        fail(callback);
    }

    /** Whether a pre-login answer that a login can use is at hand. */
    public boolean isPreLoginResultValid() {
        return false;
    }

    public void addRegisterViewConfig(String id, AuthRegisterViewConfig config) {
        registerViewConfigs.put(id, config);
    }

    public void setAuthPageListener(AuthPageListener listener) {
        this.authPageListener = listener;
    }

    /** Shows the login page; it needs a valid pre-login answer, so here it fails at once. */
    public void eAccountLogin(ELoginThemeConfig config, GyCallBack callback) {
        fail(callback);
    }

    /** Closes the login page; none is open here. */
    public void finishAuthActivity() {
    }

    private void fail(final GyCallBack callback) {
        if (callback == null) {
            return;
        }
        final GYResponse response;
        try {
            JSONObject msg = new JSONObject();
            msg.put("errorCode", CODE_NO_CARRIER);
            msg.put("errorMsg", "no carrier gateway reachable");
            response = new GYResponse(CODE_NO_CARRIER, msg.toString(), gyuid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(response);
            }
        });
    }
}
