/*
 * Opens a route through HBRouter, passing one Parcelable extra that is rebuilt from JSON into a
 * class the page names. It replies when the hosting activity next resumes. The page must supply
 * target, extra as JSON text, androidClass as a class name, and extraParamsKey as the bundle key.
 * After opening, the action registers itself as a resume listener on the HybridWebCallback context
 * and removes itself after replying. A wrong context or any missing field gives the failed error.
 * An unknown class, or a parsed object that is not Parcelable, gives an invalid-param error naming
 * androidClass.
 */
package com.valsaro.minebex.hybrid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.WebView;

import com.minebex.android.hbrouter.HBRouter;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.android.hbhybrid.HybridListener;
import com.valsaro.android.hbhybrid.HybridWebCallback;
import com.valsaro.minebex.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 混合开发，通过 target 跳转
 */

public class HybridActionOpenTarget implements HybridAction, HybridListener.ResumeListener {

    private HybridCallback callback;

    @Override
    public void doAction(JSONObject jsonObject, WebView webView, Context context, HybridCallback hybridCallback) {

        try {
            if (!(context instanceof HybridWebCallback)) {
                hybridCallback.actionDidFinish(HybridActionError.getFailedError(), null);
                return;
            }

            // 解析 target
            String target = jsonObject.getString("target");
            String extra = jsonObject.getString("extra");
            String androidClass = jsonObject.getString("androidClass");
            String extraParamsKey = jsonObject.getString("extraParamsKey");

            // A non-null parsed object that is not Parcelable makes the cast throw
            // ClassCastException, before the route is opened or the listener is added.
            Class clazz = Class.forName(androidClass);
            Bundle extras = new Bundle();
            extras.putParcelable(extraParamsKey, (Parcelable) JsonUtils.fromJson(extra, clazz));
            HBRouter.open(context, target, extras);
            callback = hybridCallback;
            ((HybridWebCallback) context).addListener(this);
        } catch (JSONException e) {
            hybridCallback.actionDidFinish(HybridActionError.getFailedError(), null);
        } catch (ClassNotFoundException e) {
            hybridCallback.actionDidFinish(HybridActionError.getInvalidParamError("androidClass"), null);
        } catch (ClassCastException e) {
            hybridCallback.actionDidFinish(HybridActionError.getInvalidParamError("androidClass"), null);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (callback != null) {
            callback.actionDidFinish(null, null);
            if (activity instanceof HybridWebCallback) {
                ((HybridWebCallback) activity).removeListener(this);
            }
        }
    }
}
