/*
 * Forwards a page's save-to-album request to the share page and waits for the outcome over the
 * EventBus. doAction encodes the whole request JSON into the share_info query parameter of a
 * router url and registers this instance with the host and the bus. onEventMainThread answers the
 * page with success true when a SaveToAlbumEvent arrives. onDestroy unregisters from the bus. Null
 * data returns without ever answering the callback.
 */
package com.valsaro.minebex.hybrid;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.sdk.event.SaveToAlbumEvent;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.android.hbhybrid.HybridListener;
import com.valsaro.android.hbhybrid.HybridWebCallback;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridActionSaveToAlbum implements HybridAction, HybridListener.DestroyListener {

    private HybridCallback mCallback;

    @Override
    public void doAction(JSONObject data, WebView webView, Context context, HybridCallback callback) {
        if (data == null) {
            return;
        }
        mCallback = callback;

        if (context instanceof HybridWebCallback) {
            ((HybridWebCallback)context).addListener(this);
        }
        // The isRegistered guard prevents a second register when the action runs again on the same
        // instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this /*默认优先级为0*/);
        }
        // Uri.encode escapes the JSON so that characters such as & and = cannot break the query
        // string.
        String shareInfo = Uri.encode(data.toString());
        String url = HBRouter.URL_SCHEME + "://xr/base/share?share_info=" + shareInfo;
        UrlRouter.openWithoutParams(url, context);
    }

    @Override
    public boolean onDestroy(Activity activity) {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        return false;
    }

    public void onEventMainThread(SaveToAlbumEvent event) {
        if (mCallback != null){
            JSONObject callbackData = new JSONObject();
            try {
                callbackData.put("success", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallback.actionDidFinish(null, callbackData);
        }
    }
}
