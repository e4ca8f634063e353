package com.valsaro.minebex.globalmessage;

import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridBridge;
import com.valsaro.minebex.event.EventMessage;
import com.valsaro.minebex.globalmessage.model.GlobalMessageEntry;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Messages between pages by name: pages register for a name (message name -> page instance id ->
 * entry); sendMessage hands {name, object} to every registered web page that is still open and
 * posts it to the native pages as an {@link EventMessage}.
 */
public final class GlobalMessageCenter {
    private static GlobalMessageCenter instance;

    public final Map<String, Map<String, GlobalMessageEntry>> messageMap = new HashMap<>();

    public static synchronized GlobalMessageCenter getInstance() {
        if (instance == null) {
            instance = new GlobalMessageCenter();
        }
        return instance;
    }

    /**
     * @return how many web pages were told
     */
    public int sendMessage(String name, Object object) {
        JSONObject data = new JSONObject();
        try {
            data.put("name", name);
            data.put("object", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int count = 0;
        Map<String, GlobalMessageEntry> entries = messageMap.get(name);
        if (entries != null) {
            Iterator<Map.Entry<String, GlobalMessageEntry>> it = entries.entrySet().iterator();
            while (it.hasNext()) {
                GlobalMessageEntry entry = it.next().getValue();
                Object target = entry.target instanceof WeakReference
                        ? ((WeakReference<?>) entry.target).get() : entry.target;
                if (entry.targetType == 2) {
                    if (target instanceof WebView) {
                        HybridBridge.replyTo((WebView) target, entry.messageId).actionDidFinish(null, data);
                        count++;
                    } else {
                        // the page is gone
                        it.remove();
                    }
                }
            }
        }
        EventBus.getDefault().post(new EventMessage(data));
        return count;
    }
}
