/*
 * Sends an HTTP request as an XMPP IQ stanza and turns the IQ reply back into an OkHttp Response.
 * sendRequest converts the request, dispatches it, blocks on the request IQ until notified or the
 * timeout passes, then takes any reply for its stanza id and hands it to buildResponse. The
 * outcome updates the monitor's reconnectCount and pending flag. In debug builds each stage writes
 * a timestamp into a RequestMonitor record keyed by stanza id. The singleton must be obtained
 * through getInstance, which sets the shared application context before construction.
 */
package com.valsaro.minebex.msgchannel;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.minebex.log.Log2;
import com.valsaro.minebex.msgchannel.converter.Converter;
import com.valsaro.minebex.msgchannel.converter.OkHttpConverter;
import com.valsaro.minebex.msgchannel.exception.DemotionException;
import com.valsaro.minebex.msgchannel.iq.XmppIqDispatcher;
import com.valsaro.minebex.msgchannel.model.HttpRequestInfo;
import com.valsaro.minebex.msgchannel.model.HttpRequestIq;
import com.valsaro.minebex.msgchannel.model.HttpResponseInfo;
import com.valsaro.minebex.msgchannel.model.HttpResponseIq;
import com.valsaro.minebex.msgchannel.monitor.MsgChannelMonitor;
import com.valsaro.minebex.msgchannel.monitor.RequestMonitor;
import com.valsaro.minebex.msgchannel.parser.HttpResponseIqProvider;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.im.xmppsdk.BXmppManager;
import com.valsaro.im.xmppsdk.IMXmlParseHelper;

import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

import org.jivesoftware.smack.provider.ProviderManager;

public final class MsgChannelManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * manager.
     */
    private static volatile MsgChannelManager instance;

    /**
     * Application context stored by getInstance before the constructor reads it. It is static
     * because the private constructor takes no arguments.
     */
    private static Context appContext;
    private BXmppManager xmppManager;
    private XmppIqDispatcher sender;
    /**
     * Package-visible so MsgChannelInterceptor can check isReady, while this class updates its
     * failure counters.
     */
    MsgChannelMonitor monitor;
    private Converter<HttpRequestInfo, HttpResponseInfo> cache;
    private long timeoutMs;

    /**
     * Builds the dispatcher over the XMPP manager and the monitor over that dispatcher. It then
     * registers HttpResponseIqProvider with Smack for IQ elements named msgchannel in the
     * urn:xmpp:businesshttp:query namespace.
     */
    private MsgChannelManager() {
        if (xmppManager == null) {
            xmppManager = BXmppManager.getInstance(appContext);
            sender = new XmppIqDispatcher(xmppManager);
            monitor = new MsgChannelMonitor(sender, appContext);
            cache = new OkHttpConverter();
            timeoutMs = MsgChannelConfig.getTimeoutMs();
            ProviderManager.addIQProvider(
                    "msgchannel",
                    "urn:xmpp:businesshttp:query",
                    new HttpResponseIqProvider()
            );
        }
    }

    public static MsgChannelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MsgChannelManager.class) {
                if (instance == null) {
                    // The application context is kept instead of the caller's, so an Activity
                    // passed in is not held by the singleton.
                    appContext = context.getApplicationContext();
                    instance = new MsgChannelManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the Response built from the channel reply. It returns null on the main thread, when
     * the request can't be converted, when no reply arrives within timeoutMs, or when the reply
     * can't be built; the interceptor then falls back to the network.
     */
    public final Response sendRequest(Request request, String method) {
        String sid = generateStanzaId();
        new StringBuilder("sendRequest send start time:").append(System.nanoTime()).append("; id:").append(sid);
        // per-request timings are only recorded in debug mode
        RequestMonitor requestMonitor = RequestMonitor.Holder.INSTANCE;
        long sendStartTime = System.nanoTime();
        // In debug builds a timing record is created under the stanza id, and later stages look it
        // up by the same id. A non-positive clock reading is replaced by a fresh one.
        if (DeviceUtils.isDebug() && !TextUtils.isEmpty(sid)) {
            RequestMonitor.Record record = requestMonitor.new Record();
            if (sendStartTime > 0L) {
                record.sendStartTime = sendStartTime;
            } else {
                record.sendStartTime = System.nanoTime();
            }
            record.method = method;
            requestMonitor.records.put(sid, record);
        }

        Response response = null;

        // Waiting below could block for up to timeoutMs, so calls from the main thread return null
        // at once.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            return response;
        }

        HttpRequestInfo requestInfo = null;
        if (cache != null) {
            requestInfo = cache.fromHttpRequest(request);
            // A request the converter can't express yields null, letting the interceptor send it
            // normally.
            if (requestInfo == null) {
                return response;
            }
        }
        HttpRequestIq requestIq = new HttpRequestIq(requestInfo, sid);

        // The monitor on requestIq is held from before sending until wait releases it. Another
        // thread's notifyAll on requestIq therefore can't run in between and be missed.
        synchronized (requestIq) {
            boolean demoted = false;
            try {
                if (xmppManager != null && sender != null) {
                    try {
                        sender.sendRequest(requestIq);
                    } catch (DemotionException e) {
                        e.printStackTrace();
                        // A demoted send skips the wait, so the call returns without the timeout
                        // delay.
                        demoted = true;
                        requestIq.notifyAll();
                    }
                }
                if (!demoted) {
                    // Returns when notified or after timeoutMs, which MsgChannelConfig fixes at
                    // 1000 ms. An interrupt is logged and treated the same as a timeout.
                    requestIq.wait(timeoutMs);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        long queryStartTime = System.nanoTime();
        if (DeviceUtils.isDebug() && !TextUtils.isEmpty(sid)) {
            RequestMonitor.Record record = RequestMonitor.Holder.INSTANCE.records.get(sid);
            if (record != null) {
                if (queryStartTime > 0L) {
                    record.queryStartTime = queryStartTime;
                } else {
                    record.queryStartTime = System.nanoTime();
                }
            }
        }

        HttpResponseIq responseIq = null;
        if (sender != null) {
            // The reply is looked up by stanza id whether or not the wait ended in a notify. A
            // null reply leaves response null.
            responseIq = sender.takeResponse(requestIq.getStanzaId());
        }

        long queryEndTime = System.nanoTime();
        if (DeviceUtils.isDebug() && !TextUtils.isEmpty(sid)) {
            RequestMonitor.Record record = RequestMonitor.Holder.INSTANCE.records.get(sid);
            if (record != null) {
                if (queryEndTime > 0L) {
                    record.queryEndTime = queryEndTime;
                } else {
                    record.queryEndTime = System.nanoTime();
                }
            }
        }

        // Only replies that fail to convert count as failures. Each null build increments
        // reconnectCount, so counts 1, 2 and 3 set monitor.pending on the third. Any successful
        // build resets the count to 0. Requests with no reply leave the count unchanged.
        if (responseIq != null) {
            response = buildResponse(responseIq, request);
            if (response == null) {
                if (monitor != null) {
                    int continuousExceptionPeriod = monitor.reconnectCount.incrementAndGet();
                    if (continuousExceptionPeriod >= 3) {
                        monitor.pending.set(true);
                        Log2.get("MsgChannelInfo").e("continuous exception more than 3 times!");
                    }
                }
            } else {
                if (monitor != null) {
                    monitor.reconnectCount.set(0);
                }
            }
        }
        new StringBuilder("sendRequest receive end time:").append(System.nanoTime()).append("; id:").append(sid);

        long receiveEndTime = System.nanoTime();
        if (DeviceUtils.isDebug() && !TextUtils.isEmpty(sid)) {
            RequestMonitor.Record record = RequestMonitor.Holder.INSTANCE.records.get(sid);
            if (record != null) {
                if (receiveEndTime > 0L) {
                    record.receiveEndTime = receiveEndTime;
                } else {
                    record.receiveEndTime = System.nanoTime();
                }
                new StringBuilder("id:").append(sid).append("; method:").append(record.method);
                new StringBuilder("send time:").append((record.sendEndTime - record.sendStartTime) / 1000000L)
                        .append("; receive time:").append((record.receiveEndTime - record.receiveStartTime) / 1000000L)
                        .append("; cm time:").append((record.receiveStartTime - record.sendEndTime) / 1000000L)
                        .append("; total time:").append((record.receiveEndTime - record.sendStartTime) / 1000000L);
                new StringBuilder("enqueue -> receive:").append((record.enqueueTime - record.receiveStartTime) / 1000000L)
                        .append("; query -> enqueue:").append((record.queryStartTime - record.enqueueTime) / 1000000L)
                        .append("; query end -> query:").append((record.queryEndTime - record.queryStartTime) / 1000000L)
                        .append("; transform time:").append((record.receiveEndTime - record.queryEndTime) / 1000000L);
                new StringBuilder("decode time:").append((record.decodeEndTime - record.decodeStartTime) / 1000000L)
                        .append("; parse time:").append((record.parseEndTime - record.parseStartTime) / 1000000L)
                        .append("; set response time:").append((record.setResponseTime - record.parseEndTime) / 1000000L)
                        .append("; response code time:").append((record.responseCodeTime - record.parseEndTime) / 1000000L)
                        .append("; response msg time:").append((record.responseMessageTime - record.responseCodeTime) / 1000000L)
                        .append("; response content time:").append((record.responseContentTime - record.responseMessageTime) / 1000000L)
                        .append("; create response:").append((record.createResponseEndTime - record.setResponseTime) / 1000000L);
            }
        }
        return response;
    }

    /**
     * Decodes the reply body and copies code and body into a HttpResponseInfo tied to the original
     * request, then converts it with the converter. If decoding throws, neither code nor body is
     * set, but conversion still runs on the bare info. A null from the converter is passed back to
     * sendRequest.
     */
    private Response buildResponse(HttpResponseIq responseIq, Request request) {
        if (responseIq == null) {
            return null;
        }

        HttpResponseInfo responseInfo = new HttpResponseInfo(request);
        try {
            String encodedBody = responseIq.body;
            String decodeStartId = responseIq.getStanzaId();
            long decodeStartTime = System.nanoTime();
            if (DeviceUtils.isDebug() && !TextUtils.isEmpty(decodeStartId)) {
                RequestMonitor.Record record = RequestMonitor.Holder.INSTANCE.records.get(decodeStartId);
                if (record != null) {
                    if (decodeStartTime > 0L) {
                        record.decodeStartTime = decodeStartTime;
                    } else {
                        record.decodeStartTime = System.nanoTime();
                    }
                }
            }
            String body = IMXmlParseHelper.txtDecode(encodedBody);
            String decodeEndId = responseIq.getStanzaId();
            long decodeEndTime = System.nanoTime();
            if (DeviceUtils.isDebug() && !TextUtils.isEmpty(decodeEndId)) {
                RequestMonitor.Record record = RequestMonitor.Holder.INSTANCE.records.get(decodeEndId);
                if (record != null) {
                    if (decodeEndTime > 0L) {
                        record.decodeEndTime = decodeEndTime;
                    } else {
                        record.decodeEndTime = System.nanoTime();
                    }
                }
            }
            responseInfo.code = responseIq.code;
            responseInfo.body = body;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String setResponseId = responseIq.getStanzaId();
        long setResponseTime = System.nanoTime();
        if (DeviceUtils.isDebug() && !TextUtils.isEmpty(setResponseId)) {
            RequestMonitor.Record record = RequestMonitor.Holder.INSTANCE.records.get(setResponseId);
            if (record != null) {
                if (setResponseTime > 0L) {
                    record.setResponseTime = setResponseTime;
                } else {
                    record.setResponseTime = System.nanoTime();
                }
            }
        }
        Response okResponse = cache.toHttpResponse(responseInfo);
        String createResponseId = responseIq.getStanzaId();
        long createResponseEndTime = System.nanoTime();
        if (DeviceUtils.isDebug() && !TextUtils.isEmpty(createResponseId)) {
            RequestMonitor.Record record = RequestMonitor.Holder.INSTANCE.records.get(createResponseId);
            if (record != null) {
                if (createResponseEndTime > 0L) {
                    record.createResponseEndTime = createResponseEndTime;
                } else {
                    record.createResponseEndTime = System.nanoTime();
                }
            }
        }

        return okResponse;
    }

    /**
     * Returns a random UUID string, drawing again while the dispatcher reports the id as pending,
     * so a new id doesn't match one still in flight there.
     */
    private String generateStanzaId() {
        String id = UUID.randomUUID().toString();
        if (sender != null && sender.isPending(id)) {
            id = generateStanzaId();
        }

        return id;
    }
}
