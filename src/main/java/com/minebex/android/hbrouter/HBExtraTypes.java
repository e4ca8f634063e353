package com.minebex.android.hbrouter;

import java.util.Map;

/**
 * Per-route handling of the parameters passed to a screen. The transfer map renames parameters: key = name in
 * the URL, value = name of the extra the activity reads (from @Router transfer "eventId=>event_id").
 */
public final class HBExtraTypes {
    private Map<String, String> transfer;

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    public Map<String, String> getTransfer() {
        return transfer;
    }

    /** The extra name for a URL parameter: its transfer target, or the name itself. */
    public String transfer(String name) {
        if (transfer != null) {
            String to = transfer.get(name);
            if (to != null && to.length() > 0) {
                return to;
            }
        }
        return name;
    }
}
