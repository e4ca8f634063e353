package com.torvilia.xretail.sdk.model;

/**
 * Flag with enable disable holder.
 */
public final class FlagHolder {
    /**
     * Starts false, and anyone holding the same instance sees later changes.
     */
    public boolean enabled;

    public FlagHolder() {

    }
}
