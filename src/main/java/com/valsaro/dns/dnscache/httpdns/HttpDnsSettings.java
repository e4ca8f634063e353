package com.valsaro.dns.dnscache.httpdns;

/**
 * Switches of the HTTP DNS lookup.
 */
public final class HttpDnsSettings {
    /** When true, hosts are resolved through the HTTP DNS service set in DnsConfigurator first. */
    public static volatile boolean aliyunEnabled = false;

    private HttpDnsSettings() {
    }
}
