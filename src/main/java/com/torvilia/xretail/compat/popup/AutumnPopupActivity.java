/*
 * Shows a routed popup window whose content is built from a template and a data map passed as
 * router extras. onCreate sizes and positions the window from the extras, registers an inline
 * template when no template name is given, then renders it into the container, finishing whenever
 * the template or view is missing. Listeners added by the hybrid layer are kept in a lazily
 * created list and receive permission results; onDestroy releases the view holder's engine.
 */
package com.torvilia.xretail.compat.popup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.minebex.android.hbautumn.template.TemplateManager;
import com.minebex.android.hbautumn.viewholder.AutumnViewHolder;
import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.compat.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.android.hbhybrid.HybridListener;
import com.valsaro.android.hbhybrid.HybridWebCallback;
import com.valsaro.minebex.activity.WebBaseActivity;
import com.valsaro.minebex.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Router(bundleName = "Compat", login = false, value = {"xr/autumn/popview", "bb/autumn/popview"})
public class AutumnPopupActivity extends WebBaseActivity implements HybridWebCallback {
    private AutumnViewHolder popupHolder;
    private FrameLayout container;
    private List<HybridListener> listeners;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mShowSwipGuide = false;
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        useToolBarHelper(false);
        try {
            // Window setup runs in a try block; a failure is printed and the popup is still built
            // with whatever settings already took effect.
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
            String animate = HBRouter.getString(getIntent().getExtras(), "animate");
            // The "sheet" animation anchors the popup to the bottom; any other or absent value
            // centers it.
            if(TextUtils.equals(animate,"sheet")){
                getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
                getWindow().setWindowAnimations(R.style.WindowDialogAnimation);
            }else {
                getWindow().setGravity(Gravity.CENTER);
                getWindow().setWindowAnimations(R.style.HBCustomContentDialogWindowAnimation);
            }
            int dismiss_when_back_clicked = HBRouter.getInt(getIntent().getExtras(), "dismiss_when_back_clicked", 0);
            setFinishOnTouchOutside(dismiss_when_back_clicked == 1);// 是否可以点击外部取消
            if(getIntent()!=null&&getIntent().getExtras()!=null){
                // Read directly from the extras rather than through HBRouter, defaulting to a 0.6
                // dim behind the window.
                float dimAlpha = getIntent().getExtras().getFloat("dark_bg_alpha", 0.6f);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.dimAmount = dimAlpha;
                getWindow().setAttributes(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.compat_activity_autumn_popup);
        container = findViewById(R.id.container);
        popupHolder = new AutumnViewHolder.Builder(this).build();
        String templateName = HBRouter.getString(getIntent().getExtras(), "template_name");
        // An explicit template name means the template is already registered; otherwise the inline
        // "template" JSON is registered first.
        if (TextUtils.isEmpty(templateName)) {
            String popupJson = HBRouter.getString(getIntent().getExtras(), "template");
            if (TextUtils.isEmpty(popupJson)) {
                finish();
                return;
            }
            JsonObject jsonObject = JsonUtils.fromJson(popupJson, JsonObject.class);
            if (jsonObject == null) {
                finish();
                return;
            }
            String assertPopupHtml = "android_autumn_popup_activity";
            templateName = assertPopupHtml;
            // A primitive "html" field marks a single template, which is wrapped under the fixed
            // name, e.g. {"html":"<div/>"} becomes
            // {"android_autumn_popup_activity":{"html":"<div/>"}}.
            if (jsonObject.has("html") && jsonObject.get("html").isJsonPrimitive()) {
                JsonObject item = new JsonObject();
                item.add(assertPopupHtml, jsonObject);
                jsonObject = item;
            } else {
                // Otherwise the object is taken as a map of names to templates and the first key
                // in its order is rendered, e.g. {"card":{...},"tip":{...}} registers both and
                // shows "card".
                Set<Map.Entry<String, JsonElement>> set = jsonObject.entrySet();
                if (set != null && set.size() > 0) {
                    Iterator<Map.Entry<String, JsonElement>> iterator = set.iterator();
                    if (iterator.hasNext()) {
                        templateName = iterator.next().getKey();
                    }
                }
            }
            TemplateManager.getInstance().addTemplates(jsonObject);
        }
        String dataJson = HBRouter.getString(getIntent().getExtras(), "data");
        // The data extra is parsed with fastjson into the map the template binds against.
        Map<String, Object> data = JSON.parseObject(dataJson, new TypeReference<Map<String, Object>>() {
        }.getType());
        // A null view means the template could not be rendered, so the empty window is closed.
        View popupView = popupHolder.createView(container, false, data, templateName);
        if (popupView == null) {
            finish();
            return;
        }
        container.addView(popupView);
    }

    @Override
    public void onBackPressed() {
        // Closes the popup directly without the superclass back handling.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the engine owned by the view holder built in onCreate.
        popupHolder.engine.destroy();
    }

    @Override
    public void addListener(HybridListener listener) {
        // Created on first use, so the other listener methods treat null as an empty list.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public void removeListener(HybridListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (listeners != null) {
            for (HybridListener listener : listeners) {
                // Only listeners implementing PermissionListener receive the result.
                if (listener instanceof HybridListener.PermissionListener) {
                    ((HybridListener.PermissionListener) listener).onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void removeAllSpecifyListener(Class clazz) {
        if (listeners == null) {
            return;
        }
        // Removes through the iterator to avoid a ConcurrentModificationException while scanning;
        // only exact class matches are removed, not subclasses.
        Iterator<HybridListener> listenerIterator = listeners.iterator();
        while (listenerIterator.hasNext()) {
            HybridListener listener = listenerIterator.next();
            if (listener.getClass().equals(clazz)) {
                listenerIterator.remove();
            }
        }
    }
}
