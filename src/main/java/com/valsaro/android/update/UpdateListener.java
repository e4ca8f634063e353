package com.valsaro.android.update;

import com.valsaro.android.update.model.UpdateResponse;

/**
 * Result of an update check, on the main thread. Codes: 0 a newer version (its dialog is shown),
 * 10 a newer version the user asked not to be reminded of, 1 already the newest, -1 the check
 * failed (network).
 */
public interface UpdateListener {
    void onUpdateReturned(int errorCode, UpdateResponse updateResponseInfo);
}
