/*
 * Process-wide holder, created eagerly when the class loads, for the mock switch and the list of
 * service proxy handlers. The list starts with one LocationProxyHandler, and enabled starts false.
 */
package com.minebex.app.bbdevsdk.kits.gpsmock;

import java.util.ArrayList;
import java.util.List;

public final class MockConfig {
    public boolean enabled;
    public List<MockProxyHandler> handlers = new ArrayList<>();

    private MockConfig() {
        this.handlers.add(new LocationProxyHandler());
    }

    public static final class MockConfigHolder {
        private static MockConfig instance = new MockConfig();

        public static MockConfig getInstance() {
            return instance;
        }
    }
}
