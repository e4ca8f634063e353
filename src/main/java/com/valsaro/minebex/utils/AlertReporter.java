package com.valsaro.minebex.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/** Fields that describe an alert (client info, channel ...), gathered by chained put calls. */
public final class AlertReporter {

    private AlertReporter() {
    }

    public static final class Alert<V> {
        private final Map<String, V> fields = new LinkedHashMap<>();

        public Alert<V> put(String key, V value) {
            fields.put(key, value);
            return this;
        }
    }
}
