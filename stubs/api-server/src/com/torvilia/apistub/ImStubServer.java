/*
 * Stand-in for the shop's IM (XMPP) server, which carries the app's message channel: API requests
 * sent as IQs (<iq><msgchannel xmlns='urn:xmpp:businesshttp:query'>{"url","header","body"}</msgchannel></iq>,
 * each value URL-encoded) and answered as IQs of the same id whose msgchannel element has the
 * status code as its attribute and the body, URL-encoded then Base64, as its text.
 *
 * It is a plain local server for development and tests, not the real service: it speaks just the
 * part of XMPP the app's connection uses (stream, SASL PLAIN with any user and a non-empty token,
 * resource bind) and answers each channel request by sending it on to the API stand-in (the
 * request's own URL, which the app already points at the API stand-in) and wrapping the answer.
 * Only JDK classes and Gson are used.
 */
package com.torvilia.apistub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImStubServer {
    private static final Pattern IQ = Pattern.compile("<iq\\b[^>]*?\\bid=['\"]([^'\"]*)['\"][^>]*>(.*?)</iq>", Pattern.DOTALL);
    private static final Pattern CHANNEL = Pattern.compile("<msgchannel\\b[^>]*>(.*?)</msgchannel>", Pattern.DOTALL);

    private final ServerSocket server;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<Socket>());

    private ImStubServer(ServerSocket server) {
        this.server = server;
    }

    /** Starts on a free port (0) or the given one of 127.0.0.1. */
    public static ImStubServer start(int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        final ImStubServer im = new ImStubServer(socket);
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    im.clients.add(client);
                    new Thread(() -> im.serve(client), "im-stub-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-stub-accept");
        accept.setDaemon(true);
        accept.start();
        return im;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** What the app did so far, in order: "auth USER", "bind", and each channel request's API method (else its URL path). */
    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            Reader in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8);
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            StringBuilder buf = new StringBuilder();
            readUntil(in, buf, "<stream:stream", ">");
            send(out, header() + "<stream:features><mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'>"
                    + "<mechanism>PLAIN</mechanism></mechanisms></stream:features>");
            String auth = readUntil(in, buf, "<auth", "</auth>");
            String[] credentials = new String(Base64.getMimeDecoder().decode(
                    auth.substring(auth.indexOf('>') + 1, auth.lastIndexOf("</auth>")).trim()), StandardCharsets.UTF_8).split("\0", -1);
            if (credentials.length < 3 || credentials[2].isEmpty()) {
                send(out, "<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
                return;
            }
            log.add("auth " + credentials[1]);
            send(out, "<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
            readUntil(in, buf, "<stream:stream", ">");
            send(out, header() + "<stream:features><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/></stream:features>");
            String bind = readUntil(in, buf, "<iq", "</iq>");
            Matcher id = IQ.matcher(bind);
            log.add("bind");
            send(out, "<iq type='result' id='" + (id.find() ? id.group(1) : "bind_1") + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'>"
                    + "<jid>" + credentials[1] + "@im.stub/app</jid></bind></iq>");
            while (true) {
                String iq = readUntil(in, buf, "<iq", "</iq>");
                if (iq == null) {
                    return;
                }
                Matcher m = IQ.matcher(iq);
                if (m.find()) {
                    Matcher channel = CHANNEL.matcher(m.group(2));
                    if (channel.find()) {
                        send(out, answer(m.group(1), channel.group(1)));
                    }
                }
            }
        } catch (Exception e) {
            // the app closed the connection
        }
    }

    private static String header() {
        return "<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                + " id='im-stub' from='im.stub' version='1.0'>";
    }

    private static void send(Writer out, String xml) throws IOException {
        out.write(xml);
        out.flush();
    }

    /** Reads on until buf holds start and then end; returns that element and removes what precedes it. Null at the end. */
    private static String readUntil(Reader in, StringBuilder buf, String start, String end) throws IOException {
        char[] chunk = new char[4096];
        while (true) {
            int from = buf.indexOf(start);
            int to = from < 0 ? -1 : buf.indexOf(end, from + start.length());
            if (to >= 0) {
                String element = buf.substring(from, to + end.length());
                buf.delete(0, to + end.length());
                return element;
            }
            int n = in.read(chunk);
            if (n < 0) {
                return null;
            }
            buf.append(chunk, 0, n);
        }
    }

    /** Sends the channel request on over HTTP and wraps the answer as the IQ of the same id. */
    private String answer(String id, String json) throws IOException {
        JsonObject request = JsonParser.parseString(json.trim()).getAsJsonObject();
        String url = URLDecoder.decode(request.get("url").getAsString(), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        JsonObject headers = request.has("header")
                ? JsonParser.parseString(URLDecoder.decode(request.get("header").getAsString(), "UTF-8")).getAsJsonObject() : new JsonObject();
        log.add(headers.has("X-API-Method") ? headers.get("X-API-Method").getAsString() : new URL(url).getPath());
        for (Map.Entry<String, com.google.gson.JsonElement> h : headers.entrySet()) {
            connection.setRequestProperty(h.getKey(), h.getValue().getAsString());
        }
        if (request.has("body")) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream body = connection.getOutputStream()) {
                body.write(URLDecoder.decode(request.get("body").getAsString(), "UTF-8").getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (stream != null) {
            stream.transferTo(bytes);
            stream.close();
        }
        String body = URLEncoder.encode(new String(bytes.toByteArray(), StandardCharsets.UTF_8), "UTF-8");
        return "<iq type='result' id='" + id + "'><msgchannel xmlns='urn:xmpp:businesshttp:query' code='" + code + "'>"
                + Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8)) + "</msgchannel></iq>";
    }
}
