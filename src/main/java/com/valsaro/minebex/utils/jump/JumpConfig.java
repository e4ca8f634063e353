package com.valsaro.minebex.utils.jump;

/** Jump settings from the app config. */
public final class JumpConfig {

    /** Hosts that links may open without a warning (a regex matched against the whole host). */
    public static String compatUrlRegex;

    private JumpConfig() {
    }
}
