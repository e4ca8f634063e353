/*
 * Tracks HTTP-over-XMPP requests by stanza id and moves them through two worker threads.
 * sendRequest records a PendingRequest and queues the IQ, and a lazily started sender thread
 * waiting on lock passes each queued IQ to xmppManager.sendIQ in queue order. Incoming
 * HttpResponseIq stanzas arrive through receive, are timestamped for the monitor and go into a
 * bounded queue. A lazily started dispatcher thread drains that queue, stores each response in its
 * matching PendingRequest and wakes threads waiting on the request object. The caller then
 * collects the response with takeResponse, which also removes the entry; pendingRequests is
 * guarded by this object's monitor.
 */
package com.valsaro.minebex.msgchannel.iq;

import android.text.TextUtils;

import com.valsaro.minebex.msgchannel.exception.DemotionException;
import com.valsaro.minebex.msgchannel.model.ChannelIq;
import com.valsaro.minebex.msgchannel.model.HttpRequestIq;
import com.valsaro.minebex.msgchannel.model.HttpResponseIq;
import com.valsaro.minebex.msgchannel.model.PendingRequest;
import com.valsaro.minebex.msgchannel.monitor.RequestMonitor;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.im.xmppsdk.BXmppManager;
import com.valsaro.im.xmppsdk.msgchannel.StanzaReceiveListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

/**
 * 重要类：读写xmpp
 */
public final class XmppIqDispatcher implements StanzaReceiveListener {

    /**
     * Caps the entries in pendingRequests and sets the capacity of responseQueue; responseQueue is
     * sized from this value at construction, so changing it later does not resize that queue.
     */
    private int maxRequest = 16;

    private BXmppManager xmppManager;
    /**
     * Keyed by stanza id; an entry lives from sendRequest until takeResponse, whether or not a
     * response has arrived.
     */
    private final Map<String, PendingRequest> pendingRequests = new HashMap<>();

    /**
     * Not a concurrent queue: every access happens while holding lock.
     */
    private final Queue<ChannelIq> sendQueue = new LinkedList<>();
    private final BlockingQueue<ChannelIq> responseQueue = new LinkedBlockingQueue<>(maxRequest);

    private Thread senderThread;
    private Thread dispatcherThread;
    private Object lock = new Object();

    /**
     * Registers itself with the manager, so responses reach receive without a separate start call.
     */
    public XmppIqDispatcher(BXmppManager xmppManager) {
        this.xmppManager = xmppManager;
        xmppManager.addIQReceiveListener(this);
    }

    /**
     * Stays true from sendRequest until takeResponse, even after the response has been bound.
     */
    public final synchronized boolean isPending(String id) {
        return pendingRequests.containsKey(id);
    }

    /**
     * Records the request as pending, then hands it to the sender thread. The request object
     * itself is notified once its response is bound (see bindResponseToRequest).
     */
    public final synchronized void sendRequest(HttpRequestIq requestIq) throws DemotionException {
        // The size check runs before the null checks, so a full map throws even for a null
        // request; otherwise a null request or stanza id is dropped silently.
        if (pendingRequests.size() >= maxRequest) {
            throw new DemotionException("msgchannel:request count > maxRequest.");
        }
        if (requestIq == null || requestIq.getStanzaId() == null) {
            return;
        }
        // A repeated stanza id replaces the earlier entry.
        pendingRequests.put(requestIq.getStanzaId(), new PendingRequest(requestIq));

        synchronized (lock) {
            sendQueue.offer(requestIq);

            synchronized (lock) {
                // The first call starts the sender thread, which finds the queued item by itself;
                // later calls only notify it.
                if (senderThread == null) {
                    senderThread = new Thread(new RequestSendWorker(), "send_id_worker");
                    senderThread.start();
                } else {
                    lock.notifyAll();
                }
            }
        }
    }

    private synchronized void removePending(String sendId) {
        if (sendId != null) {
            pendingRequests.remove(sendId);
        }
    }

    public final synchronized boolean isFull() {
        return pendingRequests.size() >= maxRequest;
    }

    /**
     * Returns null both for an unknown id and for a request whose response has not arrived. Either
     * way a known id is removed, so calling this too early frees the slot and a later response is
     * discarded by bindResponseToRequest.
     */
    public final synchronized HttpResponseIq takeResponse(String stanzaId) {
        if (stanzaId == null) {
            return null;
        }
        PendingRequest pending = pendingRequests.get(stanzaId);
        if (pending != null) {
            HttpResponseIq response = pending.response;
            removePending(stanzaId);
            return response;
        }
        return null;
    }


    @Override
    public final void receive(Stanza iq) {
        // Only HttpResponseIq stanzas are queued; every other stanza is ignored.
        if (iq != null && iq instanceof IQ && iq instanceof HttpResponseIq) {
            if (iq.toString() != null) {
                HttpResponseIq httpIq = (HttpResponseIq) iq;
                if (httpIq.body != null) {
                    String text = "XmppResponseIQ:" + iq.toString() + "; text:" + httpIq.body;
                }
            }
            enqueueResponseIq((HttpResponseIq) iq);
        }
    }

    private void enqueueResponseIq(HttpResponseIq iq) {
        String threadName = Thread.currentThread().getName();
        String text = "=========== enqueueResponseIq() Thread:" + threadName;

        try {
            // 服务器有返回即表示收到了响应，记录时间
            RequestMonitor monitor = RequestMonitor.Holder.INSTANCE;
            String stanzaId = iq.getStanzaId();
            long nanoTime = System.nanoTime();
            // The arrival time is stored only when monitoring is enabled, the id is non-empty and
            // the monitor already has a record for that id.
            if (DeviceUtils.isMonitorEnabled() && !TextUtils.isEmpty(stanzaId)) {
                RequestMonitor.RequestRecord record = monitor.requestRecords.get(stanzaId);
                if (record != null) {
                    if (nanoTime > 0L) {
                        record.responseTime = nanoTime;
                    } else {
                        record.responseTime = System.nanoTime();
                    }
                }
            }

            // put blocks while 16 responses are waiting, stalling the receiving thread until the
            // dispatcher catches up; an interrupt drops this response.
            responseQueue.put(iq);
            if (dispatcherThread == null) {
                dispatcherThread = new Thread(new ResponseDispatchWorker(), "dispatcher_id_worker");
                dispatcherThread.start();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The response is stored under this object's monitor, and notifyAll on the request object runs
     * after that lock is released, so a woken waiter can take it through takeResponse. A response
     * with no pending entry is discarded.
     */
    private void bindResponseToRequest(HttpResponseIq iq) {
        String text = "=========== bindResponseToRequest() Thread:" + Thread.currentThread().getName() + "; iq:" + iq;
        if (iq != null && iq.getStanzaId() != null) {
            PendingRequest pending;
            synchronized (this) {
                pending = pendingRequests.get(iq.getStanzaId());
                if (pending != null) {
                    pending.response = iq;
                }
            }
            if (pending != null) {
                HttpRequestIq requestIq = pending.request;
                if (requestIq != null) {
                    synchronized (requestIq) {
                        requestIq.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * Loops for the life of the thread, binding one response at a time; an interrupt is logged and
     * the loop goes on.
     */
    final class ResponseDispatchWorker implements Runnable {
        @Override
        public final void run() {
            while (true) {
                String threadName = Thread.currentThread().getName();
                String text = "=========== handleResonseIQ() Thread:" + threadName;
                try {
                    bindResponseToRequest((HttpResponseIq) responseQueue.take());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds lock while sending, so a sendRequest caller waits for lock until sendIQ returns; IQs
     * go out in the order they were queued.
     */
    final class RequestSendWorker implements Runnable {

        @Override
        public final void run() {
            while (true) {
                synchronized (lock) {
                    while (sendQueue.isEmpty()) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (xmppManager != null) {
                        xmppManager.sendIQ(sendQueue.poll());
                    }
                }
            }
        }
    }

}
