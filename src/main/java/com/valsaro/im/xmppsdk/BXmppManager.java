/*
 * Drives one connection attempt after another on a reader thread. start launches runConnection,
 * which calls connectOnce, resets state and waits before retrying, until stop, a refused token or
 * a newer thread ends it. connectOnce does the handshake and then reads stanzas until the stream
 * ends, while sendIQ on other threads writes through the shared writer. Socket, writer, started
 * and readerThread are changed under the instance lock, and isCurrent lets an older reader thread
 * see that it no longer owns them.
 */
package com.valsaro.im.xmppsdk;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsaro.im.xmppsdk.msgchannel.StanzaReceiveListener;
import com.valsaro.im.xmppsdk.statistics.TrackEventListener;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.packet.Bind;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one IM (XMPP) connection over TCP: opens the stream, signs in with SASL PLAIN (user
 * id and session token), binds a resource, then hands every stanza received to the listeners and
 * sends the IQs given to it. Its state goes out as local broadcasts: IM_logining, IM_onconnect,
 * IM_authenticated, IM_badToken, IM_disconnect, IM_disconnect_error and IM_reconnectiong (a lost
 * connection is tried again after RECONNECT_DELAY_MS while the manager is started).
 */
public final class BXmppManager {
    /**
     * Reported to the tracker as 10_000 / 1000 = 10 seconds.
     */
    public static final long RECONNECT_DELAY_MS = 10_000L;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static volatile BXmppManager instance;

    private final Context context;
    /**
     * Copy-on-write, so listeners can be added or removed while the reader thread iterates them.
     */
    private final List<StanzaReceiveListener> listeners = new CopyOnWriteArrayList<>();
    private TrackEventListener.Factory trackFactory;
    private volatile TrackEventListener tracker;

    private String host;
    private int port;
    private String user;
    private String token;
    private String deviceId;
    private volatile boolean started;
    private volatile boolean authenticated;
    /**
     * Set in connectOnce and cleared by closeSocket, both under the instance lock.
     */
    private Socket socket;
    private Writer writer;
    private Thread readerThread;

    private BXmppManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BXmppManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BXmppManager.class) {
                if (instance == null) {
                    instance = new BXmppManager(context);
                }
            }
        }
        return instance;
    }

    public void addIQReceiveListener(StanzaReceiveListener listener) {
        listeners.add(listener);
    }

    public void removeIQReceiveListener(StanzaReceiveListener listener) {
        listeners.remove(listener);
    }

    /** Trackers made by the factory record each new connection. */
    public void setTrackFactory(TrackEventListener.Factory factory) {
        trackFactory = factory;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    /** Connects (on its own thread) and keeps the connection up until stop. */
    public synchronized void start(String host, int port, String user, String token, String deviceId) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.token = token;
        this.deviceId = deviceId;
        // The fields are replaced even while running; the loop reads them at its next attempt, so
        // a new token is used from the next reconnect on.
        if (started) {
            return;
        }
        started = true;
        // Smack's classes set each other up when first used; done on two threads at once (this
        // reader's parser and a provider registration on the caller's) they wait on each other.
        SmackConfiguration.getVersion();
        // The thread is remembered so isCurrent can tell it from older reader threads still
        // winding down after a stop and a new start.
        readerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runConnection();
            }
        }, "bxmpp_reader");
        readerThread.start();
    }

    public synchronized void stop() {
        // Clearing started ends the loop at its next isCurrent check, and closing the socket makes
        // a blocked read fail so that check comes soon; a thread in the pause between attempts
        // notices only when it wakes.
        started = false;
        closeSocket();
    }

    /** Sends the IQ; false when not signed in or the write failed. */
    public boolean sendIQ(IQ iq) {
        // authenticated holds only from a finished bind to the end of that connection.
        if (iq == null || !authenticated) {
            return false;
        }
        TrackEventListener t = tracker;
        if (t != null) {
            t.sendIQStart(iq);
        }
        return write(iq.toXML(null).toString());
    }

    private boolean write(String xml) {
        // Read once, so closeSocket clearing the field cannot cause a null dereference here;
        // writing to a closed socket throws and gives false.
        Writer w = writer;
        if (w == null) {
            return false;
        }
        try {
            // Keeps an IQ from another thread from interleaving with the reader thread's handshake
            // writes.
            synchronized (w) {
                w.write(xml);
                w.flush();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private synchronized boolean isCurrent() {
        return started && readerThread == Thread.currentThread();
    }

    private void runConnection() {
        while (isCurrent()) {
            tracker = trackFactory != null ? trackFactory.create() : null;
            try {
                connectOnce();
                if (tracker != null) {
                    tracker.connectionClosed();
                }
                broadcast("IM_disconnect");
            } catch (BadTokenException e) {
                broadcast("IM_badToken");
                synchronized (this) {
                    if (readerThread == Thread.currentThread()) {
                        started = false;
                    }
                }
            } catch (Exception e) {
                if (tracker != null) {
                    // Tells a connection lost after sign-in from one that never got that far.
                    if (authenticated) {
                        tracker.connectionClosedOnError(e);
                    } else {
                        tracker.connectFailure(e);
                    }
                }
                broadcast("IM_disconnect_error");
            } finally {
                // Only the owning thread resets state; an older thread would otherwise close a
                // newer connection's socket.
                synchronized (this) {
                    if (readerThread == Thread.currentThread()) {
                        authenticated = false;
                        closeSocket();
                    }
                }
            }
            if (!isCurrent()) {
                break;
            }
            broadcast("IM_reconnectiong");
            if (tracker != null) {
                tracker.reconnectingIn((int) (RECONNECT_DELAY_MS / 1000));
            }
            try {
                Thread.sleep(RECONNECT_DELAY_MS);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    private void connectOnce() throws Exception {
        broadcast("IM_logining");
        if (tracker != null) {
            tracker.connectStart(user, token, null, deviceId);
        }
        Socket s = new Socket();
        s.connect(new InetSocketAddress(host, port), 15_000);
        synchronized (this) {
            // stop may have run during the connect, before there was a socket for it to close;
            // this one is then dropped and the loop ends.
            if (!isCurrent()) {
                s.close();
                return;
            }
            socket = s;
            writer = new OutputStreamWriter(s.getOutputStream(), UTF8);
        }
        Reader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF8));
        if (tracker != null) {
            tracker.connected(null);
        }
        broadcast("IM_onconnect");

        XmlPullParser parser = openStream(reader);
        waitFor(parser, "features");
        // SASL PLAIN: an empty authorization id, then user and token, NUL-separated. Example: user
        // "42" and token "abc" give bytes 00 34 32 00 61 62 63, sent as "ADQyAGFiYw==".
        String credentials = "\0" + user + "\0" + token;
        write("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>"
                + Base64.encodeToString(credentials.getBytes(UTF8), Base64.NO_WRAP) + "</auth>");
        // Only a success element goes on; any other reply counts as a refused token, while a
        // closed stream is an ordinary failure and is retried.
        String answer = nextTopLevel(parser);
        if (answer == null) {
            throw new java.io.EOFException("stream closed");
        }
        if (!"success".equals(answer)) {
            throw new BadTokenException();
        }
        // After SASL success the stream restarts: a new header goes out and a fresh parser reads
        // the server's new header from the same reader.
        parser = openStream(reader);
        waitFor(parser, "features");
        write("<iq type='set' id='bind_1'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><resource>android_"
                + deviceId + "</resource></bind></iq>");
        // The bind reply is consumed whatever it is; only a Bind reaches the tracker.
        Stanza bindResult = readStanza(parser);
        if (bindResult instanceof Bind && tracker != null) {
            tracker.receiveBindMsg((Bind) bindResult);
        }
        // Set before the broadcast, so receivers of IM_authenticated can already send IQs.
        authenticated = true;
        if (tracker != null) {
            tracker.authenticated(null, false);
        }
        broadcast("IM_authenticated");

        // Listeners run on this thread in the order they were added; an exception from one leaves
        // connectOnce through the error path, which reconnects.
        while (true) {
            Stanza stanza = readStanza(parser);
            if (stanza == null) {
                return;
            }
            if (tracker != null) {
                tracker.receiveStanzaEnd(stanza);
            }
            for (StanzaReceiveListener listener : listeners) {
                listener.receive(stanza);
            }
        }
    }

    /** Sends a stream header and returns a parser standing after the server's own header. */
    private XmlPullParser openStream(Reader reader) throws Exception {
        write("<?xml version='1.0'?><stream:stream to='" + host + "' xmlns='jabber:client' "
                + "xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>");
        XmlPullParser parser = PacketParserUtils.newXmppParser(reader);
        int event = parser.getEventType();
        // Skips the XML declaration and anything else before the server's stream start tag.
        while (!(event == XmlPullParser.START_TAG && "stream".equals(parser.getName()))) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new java.io.EOFException("stream closed");
            }
            event = parser.next();
        }
        return parser;
    }

    private static void waitFor(XmlPullParser parser, String element) throws Exception {
        while (true) {
            String name = nextTopLevel(parser);
            if (name == null) {
                throw new java.io.EOFException("stream closed");
            }
            if (element.equals(name)) {
                return;
            }
        }
    }

    /** Name of the next child element of the stream, read to its end; null at the stream's end. */
    private static String nextTopLevel(XmlPullParser parser) throws Exception {
        // Depth 1 is the stream element, depth 2 its children. Example:
        // <stream:features><mechanisms/></stream:features> returns "features" with the parser on
        // its end tag; the stream's own end tag returns null.
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && parser.getDepth() == 1)) {
                return null;
            }
            if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                String name = parser.getName();
                int depth = parser.getDepth();
                while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                    if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                        return null;
                    }
                }
                return name;
            }
        }
    }

    /** The next stanza of the stream, or null at the stream's end. */
    private static Stanza readStanza(XmlPullParser parser) throws Exception {
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && parser.getDepth() == 1)) {
                return null;
            }
            if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                // Smack parses from the child's start tag, whatever stanza type it is.
                return PacketParserUtils.parseStanza(parser);
            }
        }
    }

    private synchronized void closeSocket() {
        Socket s = socket;
        // Clearing writer makes later writes return false at once; closing the socket makes the
        // reader thread's blocking read fail, which ends connectOnce.
        socket = null;
        writer = null;
        if (s != null) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
    }

    private void broadcast(String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /**
     * The one failure runConnection does not retry.
     */
    private static final class BadTokenException extends Exception {
    }
}
