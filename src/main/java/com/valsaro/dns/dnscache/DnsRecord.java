package com.valsaro.dns.dnscache;

/**
 * One address of a host in the cache, valid until expireAt (ms).
 */
public class DnsRecord extends DnsResult {
    public String address;
    public long expireAt;

    public DnsRecord(String host, String address, long expireAt) {
        this.host = host;
        this.address = address;
        this.expireAt = expireAt;
        this.url = "http://" + (address.indexOf(':') >= 0 ? "[" + address + "]" : address) + "/";
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > expireAt;
    }
}
