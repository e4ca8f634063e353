/*
 * Records XMPP connection and request timings for diagnostics, and writes them to the
 * "MsgChannelInfo" log. Lifecycle callbacks stamp System.nanoTime() values and close details into
 * this instance's XmppTrack. For each HttpRequestIq sent, an RT entry is stored under the stanza
 * id, and a received stanza with the same id sets its end time. When the shared RequestMonitor is
 * enabled, the send and receive hooks also fill in any RequestTiming already registered for that
 * id. A report is written and the RT map cleared when the connection closes, closes on error, or
 * every fifth received stanza that has an id.
 */
package com.valsaro.minebex.msgchannel.monitor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.minebex.log.Log2;
import com.valsaro.minebex.msgchannel.model.HttpRequestIq;
import com.valsaro.minebex.msgchannel.model.HttpRequestInfo;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.im.xmppsdk.bean.ChatMessage;
import com.valsaro.im.xmppsdk.statistics.RT;
import com.valsaro.im.xmppsdk.statistics.TrackEventListener;
import com.valsaro.im.xmppsdk.statistics.XmppTrack;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Bind;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

public final class MsgChannelTracker extends TrackEventListener {

    /**
     * Each create() call returns a new tracker, so each tracker has its own XmppTrack.
     */
    public static final Factory factory = new Factory() {
        @Override
        public final TrackEventListener create() {
            return new MsgChannelTracker();
        }
    };

    /**
     * Static, so the count of five is shared by every tracker instance, and a report from any
     * instance resets it for all of them.
     */
    private static AtomicInteger eventCount = new AtomicInteger(0);

    private XmppTrack xmppTrack = new XmppTrack();

    @Override
    public final void connectStart(String userName, String token, String pushToken, String deviceId) {
        super.connectStart(userName, token, pushToken, deviceId);
        this.xmppTrack.connStartTime = System.nanoTime();
    }

    @Override
    public final void connectFailure(Exception e) {
        super.connectFailure(e);
        if (e != null) {
            // String concatenation turns a missing message or cause into "null", for example
            // "timeout; null".
            this.xmppTrack.closeException = e.getMessage() + "; " + e.getCause();
        }
        // closeReason is 1 after a connect failure and 0 after a normal close, and
        // connectionClosedOnError leaves it unchanged.
        this.xmppTrack.closeReason = 1;
    }

    @Override
    public final void receiveBindMsg(Bind bind) {
        super.receiveBindMsg(bind);
        // The id is a fresh random UUID for each bind, not a value taken from the Bind packet.
        this.xmppTrack.xmppId = UUID.randomUUID().toString();
    }

    @Override
    public final void connected(XMPPConnection xmppConnection) {
        super.connected(xmppConnection);
        this.xmppTrack.connectedTime = System.nanoTime();
    }

    @Override
    public final void authenticated(XMPPConnection xmppConnection, boolean isResumed) {
        super.authenticated(xmppConnection, isResumed);
        this.xmppTrack.authEndTime = System.nanoTime();
    }

    @Override
    public final void connectionClosed() {
        super.connectionClosed();
        this.xmppTrack.closeReason = 0;
        this.xmppTrack.connClosedTime = System.nanoTime();
        reportAndReset();
    }

    @Override
    public final void connectionClosedOnError(Exception e) {
        super.connectionClosedOnError(e);
        if (e != null) {
            this.xmppTrack.closeException = e.getMessage() + "; " + e.getCause();
        }
        reportAndReset();
    }

    @Override
    public final void reconnectionSuccessful() {
        super.reconnectionSuccessful();
        //do nothing
    }

    @Override
    public final void reconnectingIn(int seconds) {
        super.reconnectingIn(seconds);
        //do nothing
    }

    @Override
    public final void reconnectionFailed(Exception e) {
        super.reconnectionFailed(e);
        //do nothing
    }

    //================ iq events =================//

    @Override
    public final void sendIQStart(IQ iq) {
        // 记录请求的发送时间
        RequestMonitor monitor = RequestMonitor.MonitorHolder.INSTANCE;
        String stanzaId = iq.getStanzaId();
        long nanoTime = System.nanoTime();
        if (DeviceUtils.isMonitorEnabled() && !TextUtils.isEmpty(stanzaId)) {
            // RequestTiming entries are only updated here and never created, so ids that
            // RequestMonitor does not track are skipped.
            RequestMonitor.RequestTiming timing = monitor.timings.get(stanzaId);
            if (timing != null) {
                // A non-positive reading is replaced by a second System.nanoTime() call.
                if (nanoTime > 0L) {
                    timing.sendStartTime = nanoTime;
                } else {
                    timing.sendStartTime = System.nanoTime();
                }
            }
        }
        super.sendIQStart(iq);
        if (iq != null) {
            try {
                if (iq instanceof HttpRequestIq) {
                    RT rt = new RT();
                    HttpRequestInfo httpRequestInfo = ((HttpRequestIq) iq).requestInfo;
                    if (httpRequestInfo != null) {
                        JSONObject headers = httpRequestInfo.headers;
                        if (headers != null) {
                            // If the header is missing, getString returns null and the RT gets a
                            // null method.
                            String method = headers.getString("X-API-Method");
                            rt.setMethod(method);
                        }
                    }
                    rt.setRtId(iq.getStanzaId());
                    rt.setStartTime(System.nanoTime());

                    // The RT is keyed by stanza id so that receiveStanzaEnd can find it when the
                    // response with the same id arrives.
                    xmppTrack.putRt(iq.getStanzaId(), rt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void sendMsgStart(ChatMessage msg) {
        super.sendMsgStart(msg);
    }

    @Override
    public final void receiveStanzaEnd(Stanza stanza) {
        // 记录响应的接收时间
        RequestMonitor monitor = RequestMonitor.MonitorHolder.INSTANCE;
        String stanzaId = stanza.getStanzaId();
        long nanoTime = System.nanoTime();
        if (DeviceUtils.isMonitorEnabled() && !TextUtils.isEmpty(stanzaId)) {
            RequestMonitor.RequestTiming timing = monitor.timings.get(stanzaId);
            if (timing != null) {
                if (nanoTime > 0L) {
                    timing.receiveEndTime = nanoTime;
                } else {
                    timing.receiveEndTime = System.nanoTime();
                }
            }
        }
        super.receiveStanzaEnd(stanza);
        if (stanza != null) {
            try {
                String xmppId = stanza.getStanzaId();
                if (xmppId != null && !"".equals(xmppId)) {
                    // Stanzas with no matching RT, such as non-HTTP IQs or messages, still count
                    // toward the report threshold.
                    RT rt = this.xmppTrack.getRt(xmppId);
                    if (rt != null) {
                        rt.setEndTime(System.nanoTime());
                    }
                    // For example, counts 1 through 4 do nothing, the fifth stanza triggers a
                    // report, and reportAndReset sets the count back to 0.
                    if (eventCount.incrementAndGet() >= 5) {
                        reportAndReset();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the RT map and the counter are reset here. The connection timestamps and close fields
     * stay in xmppTrack and appear in later reports until overwritten.
     */
    private void reportAndReset() {
        Log2.get("MsgChannelInfo").log(this.xmppTrack.formatReportStr());
        this.xmppTrack.clearRtMap();
        eventCount.set(0);
    }
}
