/*
 * Holds static strings for the OPPO push code: a public key name, plus the registration id and
 * token that init hands to the SDK, both starting as empty strings.
 */
package com.valsaro.android.uranus.oppo;

public final class OppoPushConfig {

    public static String pushDataKey = "push_data";

    private static String registrationId = "";
    static String getRegistrationId() {
        return registrationId;
    }

    private static String pushToken = "";
    static String getPushToken() {
        return pushToken;
    }
}
