/*
 * Sends the event ids held in PendingEventStore to a fixed logging endpoint, and only in debug
 * builds. The ids are turned into a JSON array of objects with an id field, then posted as a form
 * body on an AsyncTask. They are cleared from the store after every attempt, whether or not
 * anything was sent.
 */
package com.valsaro.minebex.analyse;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.minebex.common.analyse.PendingEventStore;
import com.google.gson.JsonObject;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.LogUtils;

import okhttp3.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventUploader {
    /**
     * Package-visible, and read by postEvents each time a request is built.
     */
    static String logEventUrl = "http://apollo.mall-cn.example/api/nezha/logEvent";

    private static EventUploader instance;

    /**
     * Lazily creates one shared instance with double-checked locking.
     */
    public static EventUploader getInstance() {
        if (instance == null) {
            synchronized (EventUploader.class) {
                if (instance == null) {
                    instance = new EventUploader();
                }
            }
        }
        return instance;
    }

    public static void uploadPendingEvents() {
        try {
            // Outside debug builds this returns at once, yet the finally block still clears the
            // ids, so they are dropped.
            if(!LogUtils.isDebug){
                return;
            }
            PendingEventStore manager = PendingEventStore.getInstance();
            String events = null;
            // An empty id set leaves events null, and the isEmpty check below then returns without
            // sending.
            if(!manager.ids.isEmpty()){
                List<JsonObject> events1 = new ArrayList<JsonObject>();
                Iterator<String> iterator = manager.ids.iterator();
                while (iterator.hasNext()) {
                    JsonObject id = new JsonObject();
                    id.addProperty("id", iterator.next());
                    events1.add(id);
                }
                // The string comes from ArrayList.toString, so ids a and b give [{"id":"a"},
                // {"id":"b"}], with a comma and a space between objects.
                events = !events1.isEmpty() ? events1.toString() : null;
            }
            if (TextUtils.isEmpty(events)) {
                return;
            }
            UploadTask uploadEventTask = new UploadTask();
            // AsyncTask.execute must be called on the main thread; the post itself runs in
            // doInBackground.
            uploadEventTask.execute(events);
        } catch (Exception e) {

        } finally {
            // Clearing here does not affect the queued task, because the ids were already copied
            // into the events string.
            PendingEventStore.getInstance().ids.clear();
        }
    }

    static final class UploadTask extends AsyncTask<String, Void, Response> {

        /**
         * Posts the first parameter as the events form field, plus a fixed platform field; any
         * exception while building or executing the request returns null.
         */
        private static Response postEvents(String... params) {
            try {
                Map<String, Object> args = new HashMap<String, Object>(2);
                args.put("events", params[0]);
                args.put("platform", "android");

                NetRequest request = new NetRequest();
                request.url(logEventUrl);
                request.addHeader("Content-Type", "application/x-www-form-urlencoded");
                request.addHeader("User-Agent", "shopapp-android/" + DeviceUtils.getVersionName(AppContext.getApplication()));
                request.type(NetRequest.RequestType.POST);
                request.body(args);

                return RequestExecutor.execute(request);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected final Response doInBackground(String... params) {
            Response response = postEvents(params);
            if (response != null && response.body() != null) {
                // The body is closed before returning, so the returned Response only carries
                // status and headers.
                response.body().close();
            }
            return response;
        }
    }

}
