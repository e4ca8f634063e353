/*
 * Implements OkHttp's Dns on top of a per-host record cache. lookup goes through resolve, which
 * serves unexpired cached records, else tries the HTTP DNS endpoint when it is enabled and the
 * system resolver after it, and stores any non-empty answer. prefetch warms the cache on one
 * background thread. A refresh that finds nothing serves the old records even if expired, and
 * lookup falls back to Dns.SYSTEM when no usable address remains.
 */
package com.valsaro.dns.dnscache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.dns.dnscache.httpdns.HttpDnsSettings;
import com.valsaro.dns.dnscache.log.DnsLogManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Dns;

/**
 * Caches host addresses for the app's HTTP client. A host is resolved through the HTTP DNS
 * service when that is switched on and configured (see {@link DnsConfigurator}), else by the
 * system resolver; its addresses are kept for their TTL (10 minutes for system answers).
 */
public final class DnsCache implements Dns {
    private static final String TAG = "DnsCache";
    /**
     * 600,000 ms; also used for HTTP DNS answers without a ttl.
     */
    private static final long DEFAULT_TTL_MS = 10 * 60 * 1000L;
    /**
     * Volatile so the unsynchronized null check in getInstance sees the instance created inside
     * synchronized init.
     */
    private static volatile DnsCache instance;

    /** Hosts resolved ahead of use (see {@link #prefetch}). */
    public volatile Set<String> presetHosts = new HashSet<>();

    /**
     * All records of one host share one expiry time, so checking the first one is enough.
     */
    private final Map<String, DnsRecord[]> cache = new ConcurrentHashMap<>();
    /**
     * One thread, so prefetched hosts are resolved one after another in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DnsCache() {
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DnsCache();
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static DnsCache getInstance() {
        if (instance == null) {
            init(null);
        }
        return instance;
    }

    /** Resolves the hosts in the background, so later lookups find them cached. */
    public void prefetch(final String[] hosts) {
        // A null array schedules nothing; empty host names inside it are skipped.
        if (hosts == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (String host : hosts) {
                    if (!TextUtils.isEmpty(host)) {
                        resolve(host);
                    }
                }
            }
        });
    }

    /** The addresses of the host, from the cache or resolved now; an empty array when unknown. */
    public DnsRecord[] resolve(String host) {
        if (TextUtils.isEmpty(host)) {
            return new DnsRecord[0];
        }
        DnsRecord[] cached = cache.get(host);
        if (cached != null && cached.length > 0 && !cached[0].isExpired()) {
            return cached;
        }
        DnsRecord[] records = null;
        // An HTTP DNS answer that is null (not configured or failed) or empty falls through to the
        // system resolver.
        if (HttpDnsSettings.aliyunEnabled) {
            records = httpDnsLookup(host);
        }
        if (records == null || records.length == 0) {
            records = systemLookup(host);
        }
        // Only non-empty answers replace the cache, so a failed refresh returns the old, possibly
        // expired records instead of nothing.
        if (records.length > 0) {
            cache.put(host, records);
        } else if (cached != null) {
            return cached;
        }
        return records;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        DnsRecord[] records = resolve(hostname);
        List<InetAddress> addresses = new ArrayList<>();
        for (DnsRecord record : records) {
            try {
                // record.address is a numeric IP, so getByName only parses it; getByAddress then
                // ties it to the requested host name. Entries that fail to parse are dropped.
                addresses.add(InetAddress.getByAddress(hostname, InetAddress.getByName(record.address).getAddress()));
            } catch (UnknownHostException e) {
                // skip a malformed address
            }
        }
        if (addresses.isEmpty()) {
            // When nothing usable came back, OkHttp's system resolver decides, and its
            // UnknownHostException reaches the caller.
            return Dns.SYSTEM.lookup(hostname);
        }
        return addresses;
    }

    private DnsRecord[] systemLookup(String host) {
        try {
            InetAddress[] all = InetAddress.getAllByName(host);
            long expireAt = System.currentTimeMillis() + DEFAULT_TTL_MS;
            DnsRecord[] records = new DnsRecord[all.length];
            for (int i = 0; i < all.length; i++) {
                records[i] = new DnsRecord(host, all[i].getHostAddress(), expireAt);
            }
            return records;
        } catch (Exception e) {
            DnsLogManager.getInstance().log(TAG, "WARN", "system lookup of " + host + " failed: " + e);
            return new DnsRecord[0];
        }
    }

    /** Asks the configured HTTP DNS service: {"ips": [...], "ttl": seconds}. */
    private DnsRecord[] httpDnsLookup(String host) {
        DnsConfigurator.Config config = DnsConfigurator.getConfig();
        // Without a config or URL format, null tells resolve to use the system resolver.
        if (config == null || TextUtils.isEmpty(config.urlFormat)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            // t is a Unix time in seconds, ten minutes ahead; at 1000 s it would be 1600.
            long t = System.currentTimeMillis() / 1000L + 600;
            // The signature is the MD5 of host, secret and t joined by hyphens; the format string
            // takes account id, host, t and sign in that order.
            String sign = DnsUtils.md5(host + "-" + config.secret + "-" + t);
            String url = String.format(config.urlFormat, config.accountId, host, t, sign);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            // Any status other than 200 gives null and so a system lookup.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            // The \A delimiter makes next() return the whole body; an empty body is not a JSON
            // object and lands in the catch.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            String body = scanner.hasNext() ? scanner.next() : "";
            in.close();
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            JsonArray ips = json.has("ips") ? json.getAsJsonArray("ips") : new JsonArray();
            // ttl is in seconds; a ttl of 300 gives 300,000 ms before expiry.
            long ttl = json.has("ttl") ? json.get("ttl").getAsLong() * 1000L : DEFAULT_TTL_MS;
            long expireAt = System.currentTimeMillis() + ttl;
            List<DnsRecord> records = new ArrayList<>();
            // An empty ips array yields an empty result, and resolve then tries the system
            // resolver.
            for (JsonElement ip : ips) {
                records.add(new DnsRecord(host, ip.getAsString(), expireAt));
            }
            DnsLogManager.getInstance().log(TAG, "DEBUG", "http dns " + host + " -> " + records.size());
            return records.toArray(new DnsRecord[0]);
        } catch (Exception e) {
            DnsLogManager.getInstance().log(TAG, "WARN", "http dns lookup of " + host + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
