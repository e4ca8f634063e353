/*
 * Base for web-container screens, adding swipe-back control from intent extras, URL query
 * forwarding and template rendering through one lazily built AutumnHost. onCreate disables swipe
 * back when the disablePanBack extra asks for it. getData copies the app_-prefixed query
 * parameters of the url extra into the extras under their bare names. createShareView registers a
 * template and renders it, with an optional QR code, into a shared AutumnImageRenderer whose
 * bitmaps getShareBitmap returns. createAtmnView renders a template into a given container through
 * a lazily built AutumnViewHolder on the same engine.
 */
package com.valsaro.minebex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.minebex.android.hbautumn.AutumnHost;
import com.minebex.android.hbautumn.image.AutumnImageCallback;
import com.minebex.android.hbautumn.image.AutumnImageRenderer;
import com.minebex.android.hbautumn.util.JsonUtils;
import com.minebex.android.hbautumn.viewholder.AutumnViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.DeviceUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class WebBaseActivity extends BaseSwipeBackActivity {
    protected static final String KEY_HIDDEN_NAV_BAR = "navigationBarHidden";
    @Deprecated
    protected static final String KEY_HIDDEN_NAV_BAR_OLD = "hide_nav_bar";
    protected static final String KEY_HIDDEN_STATUS_BAR = "statusBarHidden";
    @Deprecated
    protected static final String KEY_HIDDEN_STATUS_BAR_OLD = "hide_status_view";
    protected static final String KEY_OF_URL = "url";
    protected static final String KEY_STATUS_BAR_BLACK_ICON = "statusBarStyle";
    @Deprecated
    protected static final String KEY_STATUS_BAR_BLACK_ICON_OLD = "status_bar_style";
    /**
     * getData copies query parameters that start with this prefix into the extras, with the prefix
     * removed.
     */
    protected static final String PREFIX_JS_URL_PARAMS = "app_";
    protected static final String VALUE_HIDDEN_NAV_BAR = "true";
    protected static final String VALUE_HIDDEN_NAV_BAR_2 = "1";
    protected static final String VALUE_HIDDEN_STATUS_BAR = "true";
    protected static final String VALUE_HIDDEN_STATUS_BAR_2 = "1";
    protected static final String VALUE_STATUS_BAR_BLACK_ICON = "0";
    /**
     * Built on the first createAtmnView call and reused afterwards.
     */
    protected AutumnViewHolder mAtmnViewGenerator;
    /**
     * Created by initAutumnEngine on first use and shared by both renderers.
     */
    protected AutumnHost mAutumnEngine;
    /**
     * Created on the first createShareView call; until then the bitmap getters return null and
     * setAtmnRenderListener does nothing.
     */
    protected AutumnImageRenderer mShareAutumnImageManager;

    public void removeAllSpecifyListener(Class cls) {
    }

    protected void initAutumnEngine() {
        // Idempotent: later calls keep the existing engine.
        if (this.mAutumnEngine == null) {
            this.mAutumnEngine = new AutumnHost.Builder().build(this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            // The flag may arrive as a boolean or as the string "1" or "true"; either form turns
            // off swipe back, and a missing extra leaves it on.
            boolean booleanExtra = intent.getBooleanExtra("disablePanBack", false);
            String stringExtra = intent.getStringExtra("disablePanBack");
            if (booleanExtra || TextUtils.equals(stringExtra, "1") || TextUtils.equals(stringExtra, "true")) {
                setSwipeBackEnable(false);
            }
        }
    }

    protected Bundle getData() {
        // Uses a fresh empty Bundle when the intent has no extras, so callers always get a
        // non-null result.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        if (extras.containsKey("url")) {
            String url = extras.getString("url");
            try {
                Uri uri = Uri.parse(url);
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (queryParameterNames != null && queryParameterNames.size() > 0) {
                    for (String paramName : queryParameterNames) {
                        // For a url whose query is app_title=Hi&x=1, app_title becomes key title
                        // with value Hi and x is skipped; an existing non-empty title extra is
                        // kept.
                        if (paramName.startsWith(PREFIX_JS_URL_PARAMS)) {
                            String key = paramName.replaceFirst(PREFIX_JS_URL_PARAMS, "");
                            if (TextUtils.isEmpty(extras.getString(key))) {
                                extras.putString(key, uri.getQueryParameter(paramName));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A malformed url finishes the screen, with a toast only in debug builds, yet the
                // extras gathered so far are still returned.
                e.printStackTrace();
                finish();
                if (DeviceUtils.isDebugMode()) {
                    StringBuilder sb = new StringBuilder("url格式错误:");
                    sb.append(url);
                    Toast.makeText(AppContext.application, sb.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        return extras;
    }

    public void createShareView(JSONObject template, JSONObject data, List<String> qrCodeContents, int qrCodeSize, AutumnImageCallback autumnImageCallback) {
        initAutumnEngine();
        // One renderer is reused across calls, so the listener, QR contents and size set below
        // replace those of any earlier call.
        if (this.mShareAutumnImageManager == null) {
            this.mShareAutumnImageManager = new AutumnImageRenderer(this, this.mAutumnEngine);
        }
        AutumnImageRenderer autumnImageRenderer = this.mShareAutumnImageManager;
        autumnImageRenderer.renderListener = autumnImageCallback;
        autumnImageRenderer.qrCodeContents = qrCodeContents;
        autumnImageRenderer.qrCodeSize = qrCodeSize;
        String qrCodeImage = "";
        // Only the first QR content is drawn; a null or empty list leaves qrCodeImage empty and
        // the qrcode_image key unset.
        if (!(autumnImageRenderer.qrCodeContents == null || autumnImageRenderer.qrCodeContents.isEmpty())) {
            qrCodeImage = AutumnImageRenderer.buildQrCodeImage(autumnImageRenderer.context, autumnImageRenderer.qrCodeContents.get(0), qrCodeSize, autumnImageRenderer.context.getPackageName());
        }
        Map templateData = JsonUtils.toMap(data);
        if (!TextUtils.isEmpty(qrCodeImage)) {
            templateData.put("qrcode_image", qrCodeImage);
        }
        try {
            JSONObject wrapper = new JSONObject();
            // putOpt skips a null template and leaves the wrapper empty, and an empty object is
            // not registered; rendering below still runs under the same key.
            wrapper.putOpt("template_image_key", template);
            JsonObject asJsonObject = new JsonParser().parse(wrapper.toString()).getAsJsonObject();
            if (asJsonObject != null && asJsonObject.entrySet() != null && asJsonObject.entrySet().size() > 0) {
                AutumnHost.registerTemplates(asJsonObject);
            }
        } catch (Exception e) {
            // A registration failure is only printed; the render call still runs.
            e.printStackTrace();
        }
        autumnImageRenderer.render("template_image_key", templateData);
    }

    public void createShareView(JSONObject template, JSONObject data, List<String> qrCodeContents, int qrCodeSize) {
        // Same as the five-argument form, with no render callback.
        createShareView(template, data, qrCodeContents, qrCodeSize, null);
    }

    public Bitmap getShareBitmap() {
        AutumnImageRenderer autumnImageRenderer = this.mShareAutumnImageManager;
        if (autumnImageRenderer != null) {
            return autumnImageRenderer.getBitmap();
        }
        return null;
    }

    public Bitmap getShareBitmap(int index) {
        AutumnImageRenderer autumnImageRenderer = this.mShareAutumnImageManager;
        if (autumnImageRenderer != null) {
            return autumnImageRenderer.getBitmap(index);
        }
        return null;
    }

    public void createAtmnView(ViewGroup container, JSONObject template, JSONObject data) {
        // Any null argument makes the call do nothing.
        if (container != null && template != null && data != null) {
            initAutumnEngine();
            if (this.mAtmnViewGenerator == null) {
                AutumnViewHolder.Builder builder = new AutumnViewHolder.Builder(this);
                builder.autumnEngine = this.mAutumnEngine;
                this.mAtmnViewGenerator = builder.build();
            }
            try {
                JSONObject wrapper = new JSONObject();
                // Each call registers its template under the same fixed key that generateView
                // renders below.
                wrapper.putOpt("template_web_base", template);
                AutumnHost.registerTemplates(new JsonParser().parse(wrapper.toString()).getAsJsonObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mAtmnViewGenerator.generateView(container, data, "template_web_base");
        }
    }

    public void setAtmnRenderListener(AutumnImageCallback autumnImageCallback) {
        // Takes effect only after createShareView has built the renderer; the next createShareView
        // call overwrites this listener.
        AutumnImageRenderer autumnImageRenderer = this.mShareAutumnImageManager;
        if (autumnImageRenderer != null) {
            autumnImageRenderer.renderListener = autumnImageCallback;
        }
    }
}
