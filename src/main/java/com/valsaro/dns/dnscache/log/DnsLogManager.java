package com.valsaro.dns.dnscache.log;

/**
 * Where the DNS cache's log lines go: the logger the app sets, or nowhere.
 */
public final class DnsLogManager {
    private static final DnsLogManager INSTANCE = new DnsLogManager();

    public volatile DnsLogListener logger;

    private DnsLogManager() {
    }

    public static DnsLogManager getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String level, String msg) {
        DnsLogListener listener = logger;
        if (listener != null) {
            listener.onDnsLog(tag, level, msg);
        }
    }
}
