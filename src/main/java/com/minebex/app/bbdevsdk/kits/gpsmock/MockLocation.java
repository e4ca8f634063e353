/*
 * Process-wide singleton holding the mocked coordinates and the on flag, where -1.0 marks an unset
 * coordinate.
 */
package com.minebex.app.bbdevsdk.kits.gpsmock;

public final class MockLocation {

    boolean mockEnabled;

    double latitude = -1.0d;

    double longitude = -1.0d;

    private MockLocation() {
    }

    public static final class MockLocationHolder {
        private static MockLocation instance = new MockLocation();

        public static MockLocation getInstance() {
            return instance;
        }
    }

    /**
     * A coordinate of exactly -1.0 counts as unset, so entering -1 for either axis keeps this
     * false even while mocking is enabled.
     */
    public final boolean isValid() {
        return this.mockEnabled && this.longitude != -1.0d && this.latitude != -1.0d;
    }
}
