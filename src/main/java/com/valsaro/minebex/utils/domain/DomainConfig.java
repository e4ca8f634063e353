package com.valsaro.minebex.utils.domain;

/** The shop's base domain, set at start-up. */
public final class DomainConfig {

    public static String domain;

    private DomainConfig() {
    }
}
