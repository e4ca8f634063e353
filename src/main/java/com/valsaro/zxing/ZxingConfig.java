package com.valsaro.zxing;

/**
 * Look of the scan screen, set by the app: the tip image and tip text under the scan frame
 * (0: none).
 */
public final class ZxingConfig {
    public static int tipsImageRes;
    public static int tipsTextRes;

    private ZxingConfig() {
    }
}
