package com.valsaro.dns.dnscache;

import android.content.Context;

/**
 * Holds the account of the HTTP DNS service the cache may ask.
 */
public final class DnsConfigurator {
    private static volatile Config config;

    private DnsConfigurator() {
    }

    public static void init(Context context, Config config) {
        DnsConfigurator.config = config;
    }

    public static Config getConfig() {
        return config;
    }

    public static final class Config {
        public String accountId;
        public String secret;
        /**
         * URL of the HTTP DNS query, filled by String.format with the account id, the host, the
         * expiry time in seconds and the signature; null when the service is not used.
         */
        public String urlFormat;

        private Config() {
        }

        public static Config create() {
            return new Config();
        }
    }
}
