// Stand-in for the unserved vivo push SDK (obfuscated com.vivo.push.i, the push manager): written
// from the app's calls only. Keeps the push state of the app and the requests waiting for an
// answer; commands are applied to that state, as no vivo push service runs here.
package com.vivo.push;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.push.b.e;

import java.util.HashMap;
import java.util.Map;

public final class i {
    /** Smallest time between two requests. */
    private static final long REQUEST_INTERVAL_MS = 2000;
    private static final i INSTANCE = new i();

    /** Time of the last request (elapsed realtime). */
    public long c;
    /** Application context; null until the client is set up. */
    public Context d;
    /** Registration id given by the service; null until then. */
    public String g;
    /** The alias bound now. */
    public String h;
    /** Whether push is turned on. */
    public boolean i;
    /** Whether the vivo push service is there to answer requests. */
    public boolean j;

    private final Map<String, a_2> pending = new HashMap<>();
    private int nextRequestId;

    private i() {
    }

    public static i a() {
        return INSTANCE;
    }

    /** Whether a new request may be sent, given the time of the last one. */
    public static boolean a(long lastRequestTime) {
        return lastRequestTime == 0 || SystemClock.elapsedRealtime() - lastRequestTime >= REQUEST_INTERVAL_MS;
    }

    /** Keeps a request waiting for its answer; returns its id. */
    public synchronized String a(a_2 request) {
        String id = String.valueOf(++nextRequestId);
        pending.put(id, request);
        return id;
    }

    /** Answers the waiting request with the code. */
    public void a(String requestId, int code) {
        a_2 request;
        synchronized (this) {
            request = pending.remove(requestId);
        }
        if (request != null && request.b != null) {
            request.b.a(code);
        }
    }

    /** Carries out a command. */
    public void a(e command) {
        if (command instanceof com.vivo.push.b.a_2) {
            com.vivo.push.b.a_2 alias = (com.vivo.push.b.a_2) command;
            if (alias.aliases != null && !alias.aliases.isEmpty()) {
                if (alias.add) {
                    h = alias.aliases.get(0);
                } else if (alias.aliases.contains(h)) {
                    h = null;
                }
            }
        }
    }

    /** The command of the request has been carried out: its answer is success. */
    public void b(String requestId) {
        a(requestId, 0);
    }

    /** A request waiting for the answer to its command. */
    public static final class a_2 {
        public final e a;
        public final com.vivo.push.a_2 b;

        public a_2(e command, com.vivo.push.a_2 listener) {
            this.a = command;
            this.b = listener;
        }
    }
}
