package com.minebex.android.ads;

/**
 * Receives the ads configuration (JSON text) when it arrives.
 *
 * @return whether the configuration was taken
 */
public interface AdsConfigListener {
    boolean onConfigReceived(String config);
}
