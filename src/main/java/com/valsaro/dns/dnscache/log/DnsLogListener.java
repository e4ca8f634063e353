package com.valsaro.dns.dnscache.log;

public interface DnsLogListener {
    /**
     * @param level "DEBUG", "INFO" or "WARN"
     */
    void onDnsLog(String tag, String level, String msg);
}
