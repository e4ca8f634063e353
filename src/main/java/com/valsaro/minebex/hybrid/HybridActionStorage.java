/*
 * Gives the page a small key-value store with four operations chosen by type: get, set, remove and
 * clear. The persist flag selects the store for each operation: shared preferences under
 * global_local_storage_sp, or the in-memory map held by the LocalStorage singleton. Null data
 * reports a failed error. An unrecognised type returns without calling the callback.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.beirong.beidai.storage.LocalStorage;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.PrefUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 数据缓存
 */
public class HybridActionStorage implements HybridAction {

    @Override
    public void doAction(JSONObject data, WebView webView, Context context, HybridCallback callback) {
        if (data == null) {
            callback.actionDidFinish(HybridActionError.getFailedError(), null);
            return;
        }
        String type = data.optString("type");
        if (TextUtils.equals(type, "get")) {
            LocalStorage localStorage = LocalStorage.getInstance();
            boolean persist = data.optBoolean("persist");
            String key = data.optString("key");
            String value = "";
            if (!TextUtils.isEmpty(key)) {
                if (persist) {
                    value = PrefUtils.getString(AppContext.getApplication(),
                            "global_local_storage_sp", key, "");
                } else if (localStorage.storage != null) {
                    value = localStorage.storage.get(key);
                }
            }
            // A missing or empty value is reported as boolean false rather than as a string.
            callback.actionDidFinish(null, TextUtils.isEmpty(value) ? false : value);
        } else if (TextUtils.equals(type, "set")) {
            LocalStorage localStorage = LocalStorage.getInstance();
            boolean persist = data.optBoolean("persist");
            String key = data.optString("key");
            String value = data.optString("data");
            boolean isSetSuccess = false;
            // Empty keys or values are rejected. Once the memory map exists, it accepts values of
            // at most 1500 characters, and a new key only while it holds fewer than 100 entries;
            // an existing key can always be overwritten. Example: with 100 entries, setting a new
            // key fails, but updating a present key succeeds.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if (persist) {
                    PrefUtils.putString(AppContext.getApplication(),
                            "global_local_storage_sp", key, value);
                    isSetSuccess = true;
                } else if (localStorage.storage == null) {
                    // The first in-memory write creates the map and stores the pair straight away.
                    localStorage.storage = new HashMap<>();
                    localStorage.storage.put(key, value);
                    isSetSuccess = true;
                } else if (value.length() <= 1500
                        && (localStorage.storage.size() < 100 || localStorage.storage.containsKey(key))) {
                    localStorage.storage.put(key, value);
                    isSetSuccess = true;
                }
            }
            callback.actionDidFinish(null, isSetSuccess);
        } else if (TextUtils.equals(type, "remove")) {
            LocalStorage localStorage = LocalStorage.getInstance();
            boolean persist = data.optBoolean("persist");
            String key = data.optString("key");
            if (!TextUtils.isEmpty(key)) {
                if (persist) {
                    PrefUtils.remove(AppContext.getApplication(),
                            "global_local_storage_sp", key);
                } else if (localStorage.storage != null) {
                    localStorage.storage.remove(key);
                }
            }
            // remove reports true whether or not the key existed.
            callback.actionDidFinish(null, true);
        } else if (TextUtils.equals(type, "clear")) {
            LocalStorage localStorage = LocalStorage.getInstance();
            boolean persist = data.optBoolean("persist");
            // The persist flag is passed straight to LocalStorage.clear, and the page always
            // receives true.
            localStorage.clear(persist);
            callback.actionDidFinish(null, true);
        }
    }

}
