package com.valsaro.dns.dnscache;

/**
 * A host resolved by the cache: url is the base URL that reaches it by address
 * ("http://address/").
 */
public class DnsResult {
    public String host;
    public String url;
}
